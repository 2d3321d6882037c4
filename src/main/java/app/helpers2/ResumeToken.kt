package app.helpers2

/** A unique marker value, told apart by identity; its name is only for debugging. */
class ResumeToken(@JvmField val name: String) {
    override fun toString(): String = "<$name>"
}
