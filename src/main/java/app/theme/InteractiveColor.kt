/*
 * Groups fifteen interaction-state colors into one immutable value that compares by content.
 * Callers either pass all fifteen colors by position or use the no-argument constructor, which
 * fills every slot from fixed literals. equals, hashCode and toString each walk the same fifteen
 * fields in declaration order, so two instances built from equal colors behave as one value in
 * sets and maps. base is only an alias for primaryDefault.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

class InteractiveColor(
    primaryDefault: Color,
    primaryPressed: Color,
    primarySubdued: Color,
    defaultDefault: Color,
    defaultPressed: Color,
    disabled: Color,
    disabledSelected: Color,
    accentDefault: Color,
    accentPressed: Color,
    infoDefault: Color,
    infoPressed: Color,
    warningDefault: Color,
    warningPressed: Color,
    criticalDefault: Color,
    criticalPressed: Color,
) {
    /**
     * Each property keeps its constructor argument as given, with no checks, so any Color is
     * stored unchanged, including an unspecified one.
     */
    val primaryDefault = primaryDefault
    val primaryPressed = primaryPressed
    val primarySubdued = primarySubdued
    val defaultDefault = defaultDefault
    val defaultPressed = defaultPressed
    val disabled = disabled
    val disabledSelected = disabledSelected
    val accentDefault = accentDefault
    val accentPressed = accentPressed
    val infoDefault = infoDefault
    val infoPressed = infoPressed
    val warningDefault = warningDefault
    val warningPressed = warningPressed
    val criticalDefault = criticalDefault
    val criticalPressed = criticalPressed

    /**
     * A getter rather than a stored field, so it always reads primaryDefault and plays no part in
     * equals or hashCode.
     */
    val base: Color get() = primaryDefault

    /**
     * Arguments bind by position in the primary constructor's order. defaultPressed and disabled
     * get the same literal, so a default instance reports them as equal, but editing one literal
     * leaves the other as it was. primarySubdued repeats RatingSystemColor's gray300 literal.
     */
    constructor() : this(
        Color(4280163870L),
        Color(4283914071L),
        Color(4292467161L),
        Color(4294967295L),
        Color(4293980400L),
        Color(4293980400L),
        Color(4290756543L),
        Color(4278223967L),
        Color(4278217549L),
        Color(4278221508L),
        Color(4278213007L),
        Color(4290350084L),
        Color(4288178177L),
        Color(4290385448L),
        Color(4286582556L),
    )

    companion object {
        init {
            staticCompositionLocalOf { InteractiveColor() }
        }
    }

    /**
     * Checks identity first, then type, where the is check also returns false for null. After that
     * it compares fields one by one and returns at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractiveColor) return false

        if (this.primaryDefault != other.primaryDefault) return false
        if (this.primaryPressed != other.primaryPressed) return false
        if (this.primarySubdued != other.primarySubdued) return false
        if (this.defaultDefault != other.defaultDefault) return false
        if (this.defaultPressed != other.defaultPressed) return false
        if (this.disabled != other.disabled) return false
        if (this.disabledSelected != other.disabledSelected) return false
        if (this.accentDefault != other.accentDefault) return false
        if (this.accentPressed != other.accentPressed) return false
        if (this.infoDefault != other.infoDefault) return false
        if (this.infoPressed != other.infoPressed) return false
        if (this.warningDefault != other.warningDefault) return false
        if (this.warningPressed != other.warningPressed) return false
        if (this.criticalDefault != other.criticalDefault) return false
        if (this.criticalPressed != other.criticalPressed) return false

        return true
    }

    /**
     * Folds the field hashes with multiplier 31 in the same order that equals compares them, so
     * equal instances get equal hashes. With two fields h1 and h2 the fold would give 31*h1 + h2.
     * Here the first field ends up scaled by 31 to the 14th power, and Int overflow wraps without
     * error.
     */
    override fun hashCode(): Int {
        var result = primaryDefault.hashCode()
        result = 31 * result + primaryPressed.hashCode()
        result = 31 * result + primarySubdued.hashCode()
        result = 31 * result + defaultDefault.hashCode()
        result = 31 * result + defaultPressed.hashCode()
        result = 31 * result + disabled.hashCode()
        result = 31 * result + disabledSelected.hashCode()
        result = 31 * result + accentDefault.hashCode()
        result = 31 * result + accentPressed.hashCode()
        result = 31 * result + infoDefault.hashCode()
        result = 31 * result + infoPressed.hashCode()
        result = 31 * result + warningDefault.hashCode()
        result = 31 * result + warningPressed.hashCode()
        result = 31 * result + criticalDefault.hashCode()
        result = 31 * result + criticalPressed.hashCode()
        return result
    }

    /**
     * Produces text such as InteractiveColor(primaryDefault=..., primaryPressed=..., ...). Each
     * label matches its property name, entries are joined by a comma and a space, and each value's
     * text comes from Color.toString.
     */
    override fun toString(): String {
        val parts = arrayOf(
            "primaryDefault=${this.primaryDefault.toString()}",
            "primaryPressed=${this.primaryPressed.toString()}",
            "primarySubdued=${this.primarySubdued.toString()}",
            "defaultDefault=${this.defaultDefault.toString()}",
            "defaultPressed=${this.defaultPressed.toString()}",
            "disabled=${this.disabled.toString()}",
            "disabledSelected=${this.disabledSelected.toString()}",
            "accentDefault=${this.accentDefault.toString()}",
            "accentPressed=${this.accentPressed.toString()}",
            "infoDefault=${this.infoDefault.toString()}",
            "infoPressed=${this.infoPressed.toString()}",
            "warningDefault=${this.warningDefault.toString()}",
            "warningPressed=${this.warningPressed.toString()}",
            "criticalDefault=${this.criticalDefault.toString()}",
            "criticalPressed=${this.criticalPressed.toString()}",
        )
        return "InteractiveColor(${parts.joinToString(", ")})"
    }
}
