package paybutton

/**
 * Defines the color scheme for the PayButton.
 */
public enum class ButtonTheme(public val b: Int) {
    /** A dark-themed button. */
    Dark(1),
    /** A light-themed button. */
    Light(2),
}
