/*
 * Holds twelve surface colors together with computed role aliases, as one immutable value that
 * compares by content. The twelve stored colors come either from the constructor or, in the
 * no-argument form, from fixed literals. The aliases read those fields on every access, so they
 * can never drift from the stored values. equals, hashCode and toString cover only the twelve
 * stored fields, in declaration order, which is enough because every alias is derived from them.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

class SurfaceColor(
    bold: Color,
    medium: Color,
    subdued: Color,
    defaultValue: Color,
    criticalMedium: Color,
    criticalSubdued: Color,
    positiveMedium: Color,
    positiveSubdued: Color,
    warningMedium: Color,
    warningSubdued: Color,
    infoMedium: Color,
    infoSubdued: Color,
) {
    val bold = bold
    val medium = medium
    val subdued = subdued
    val defaultValue = defaultValue
    val criticalMedium = criticalMedium
    val criticalSubdued = criticalSubdued
    val positiveMedium = positiveMedium
    val positiveSubdued = positiveSubdued
    val warningMedium = warningMedium
    val warningSubdued = warningSubdued
    val infoMedium = infoMedium
    val infoSubdued = infoSubdued

    /**
     * Positional defaults must follow the parameter order. bold, medium and defaultValue repeat
     * the literals of InteractiveColor.primaryDefault, defaultPressed and defaultDefault. Changing
     * one here does not change those.
     */
    // Role names some screens use for the surfaces above.
    val base: Color get() = defaultValue
    /**
     * primary, container, elevated and icon return defaultValue just as base does. Changing
     * defaultValue therefore moves all five at once.
     */
    val primary: Color get() = defaultValue
    /**
     * secondary, border and accent all read medium, so they cannot be styled apart unless these
     * getters change.
     */
    val secondary: Color get() = medium
    val container: Color get() = defaultValue
    val elevated: Color get() = defaultValue
    /**
     * copy keeps defaultValue's color channels and replaces only its alpha. The result always has
     * opacity 0.4, whatever alpha defaultValue carries.
     */
    val interactive: Color get() = defaultValue.copy(alpha = 0.4f)
    val icon: Color get() = defaultValue
    /**
     * highlight is the only alias drawn from a status color, warningSubdued. The others use
     * defaultValue or medium.
     */
    val highlight: Color get() = warningSubdued
    val border: Color get() = medium
    val accent: Color get() = medium

    constructor() : this(
        Color(4280163870L),
        Color(4293980400L),
        Color(4294638330L),
        Color(4294967295L),
        Color(4294955480L),
        Color(4294831599L),
        Color(4291160277L),
        Color(4293523439L),
        Color(4294176687L),
        Color(4294769370L),
        Color(4291817468L),
        Color(4293064189L),
    )

    companion object {
        init {
            staticCompositionLocalOf { SurfaceColor() }
        }
    }

    /**
     * Compares the twelve stored fields in order and stops at the first mismatch. The is check
     * also returns false for null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurfaceColor) return false

        if (this.bold != other.bold) return false
        if (this.medium != other.medium) return false
        if (this.subdued != other.subdued) return false
        if (this.defaultValue != other.defaultValue) return false
        if (this.criticalMedium != other.criticalMedium) return false
        if (this.criticalSubdued != other.criticalSubdued) return false
        if (this.positiveMedium != other.positiveMedium) return false
        if (this.positiveSubdued != other.positiveSubdued) return false
        if (this.warningMedium != other.warningMedium) return false
        if (this.warningSubdued != other.warningSubdued) return false
        if (this.infoMedium != other.infoMedium) return false
        if (this.infoSubdued != other.infoSubdued) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold, in equals' field order, so equal instances hash alike.
     * bold's hash ends up scaled by 31^11, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = bold.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + subdued.hashCode()
        result = 31 * result + defaultValue.hashCode()
        result = 31 * result + criticalMedium.hashCode()
        result = 31 * result + criticalSubdued.hashCode()
        result = 31 * result + positiveMedium.hashCode()
        result = 31 * result + positiveSubdued.hashCode()
        result = 31 * result + warningMedium.hashCode()
        result = 31 * result + warningSubdued.hashCode()
        result = 31 * result + infoMedium.hashCode()
        result = 31 * result + infoSubdued.hashCode()
        return result
    }

    /**
     * defaultValue is labelled default, so the text does not match the property name. Example:
     * SurfaceColor(bold=..., medium=..., subdued=..., default=..., ...).
     */
    override fun toString(): String {
        val parts = arrayOf(
            "bold=${this.bold.toString()}",
            "medium=${this.medium.toString()}",
            "subdued=${this.subdued.toString()}",
            "default=${this.defaultValue.toString()}",
            "criticalMedium=${this.criticalMedium.toString()}",
            "criticalSubdued=${this.criticalSubdued.toString()}",
            "positiveMedium=${this.positiveMedium.toString()}",
            "positiveSubdued=${this.positiveSubdued.toString()}",
            "warningMedium=${this.warningMedium.toString()}",
            "warningSubdued=${this.warningSubdued.toString()}",
            "infoMedium=${this.infoMedium.toString()}",
            "infoSubdued=${this.infoSubdued.toString()}",
        )
        return "SurfaceColor(${parts.joinToString(", ")})"
    }
}
