package kotlin.jvm.internal

import containers.DeclarationContainer

/**
 * Declaration container that can also return its backing Java class.
 */
interface e_2 : DeclarationContainer {
    /**
     * Returns the [Class] instance for this container.
     */
    fun c(): Class<*>
}
