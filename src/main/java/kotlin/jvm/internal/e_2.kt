package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer

/**
 * Declaration container that can also return its backing Java class.
 */
interface e_2 : KDeclarationContainer {
    /**
     * Returns the [Class] instance for this container.
     */
    fun c(): Class<*>
}
