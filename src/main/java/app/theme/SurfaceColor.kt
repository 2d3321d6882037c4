package app.theme

import i2.a0_2
import i2.y_2
import q1.w_2

/**
 * Twelve read-only slots fixed at construction.
 */
class SurfaceColor(
    bold: y_2,
    medium: y_2,
    subdued: y_2,
    defaultValue: y_2,
    criticalMedium: y_2,
    criticalSubdued: y_2,
    positiveMedium: y_2,
    positiveSubdued: y_2,
    warningMedium: y_2,
    warningSubdued: y_2,
    infoMedium: y_2,
    infoSubdued: y_2,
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
    constructor() : this(
        a0_2.c(4280163870L),
        a0_2.c(4293980400L),
        a0_2.c(4294638330L),
        a0_2.c(4294967295L),
        a0_2.c(4294955480L),
        a0_2.c(4294831599L),
        a0_2.c(4291160277L),
        a0_2.c(4293523439L),
        a0_2.c(4294176687L),
        a0_2.c(4294769370L),
        a0_2.c(4291817468L),
        a0_2.c(4293064189L),
    )

    companion object {
        init {
            // Runs once, when the class is first initialized.
            w_2.d { SurfaceColor() }
        }
    }

    /**
     * Twelve field comparisons, returning false at the first difference.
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
     * Uses the same 31-based, overflow-wrapping fold as the other theme classes, over the fields
     * in declaration order. It must hash exactly the fields equals compares.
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
     * defaultValue is labelled "default=" in the output, so the text does not match the property
     * name. Anything that parses this string depends on that label.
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
