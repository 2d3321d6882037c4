package shape

/** Outline shape of a themed button or chip; the default is the pill outline. */
enum class ButtonShape {
    Default
}
