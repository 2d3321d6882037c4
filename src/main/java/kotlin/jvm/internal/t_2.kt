package kotlin.jvm.internal

/**
 * Wraps a Java [Class] for use where Kotlin reflection is not available.
 */
class t_2(@JvmField val jClass: Class<*>) : e_2 {
    override fun c(): Class<*> = jClass

    override val members: Collection<kotlin.reflect.KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    /**
     * Two wrappers are equal when they wrap the same Class, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean =
        other is t_2 && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
