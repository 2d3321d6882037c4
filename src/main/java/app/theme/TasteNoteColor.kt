/*
 * Collects twenty-five colors into one immutable value that compares by content: fourteen taste
 * notes, six backgrounds and five grape slots. Callers pass every color by position or use the
 * no-argument constructor, whose literals fill the slots in declaration order. equals, hashCode
 * and toString each visit the same twenty-five fields in that order, so equal instances also hash
 * and print alike.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf

class TasteNoteColor(
    oaky: Color,
    ageing: Color,
    spices: Color,
    earthy: Color,
    blackFruit: Color,
    plums: Color,
    treeFruit: Color,
    vegetal: Color,
    redFruit: Color,
    driedFruit: Color,
    floral: Color,
    yeasty: Color,
    citrus: Color,
    tropical: Color,
    backgroundYellow: Color,
    backgroundOrange: Color,
    backgroundRed: Color,
    backgroundGreen: Color,
    backgroundBlue: Color,
    backgroundPurple: Color,
    grape1: Color,
    grape2: Color,
    grape3: Color,
    grape4: Color,
    grape5: Color,
) {
    /**
     * Each property stores its constructor argument as given. No getter derives one color from
     * another, so every slot can be set on its own.
     */
    val oaky = oaky
    val ageing = ageing
    val spices = spices
    val earthy = earthy
    val blackFruit = blackFruit
    val plums = plums
    val treeFruit = treeFruit
    val vegetal = vegetal
    val redFruit = redFruit
    val driedFruit = driedFruit
    val floral = floral
    val yeasty = yeasty
    val citrus = citrus
    val tropical = tropical
    /**
     * backgroundYellow through backgroundPurple are independent stored colors. Their default
     * literals match none of the note or grape literals.
     */
    val backgroundYellow = backgroundYellow
    val backgroundOrange = backgroundOrange
    val backgroundRed = backgroundRed
    val backgroundGreen = backgroundGreen
    val backgroundBlue = backgroundBlue
    val backgroundPurple = backgroundPurple
    /**
     * grape1 to grape5 are plain stored colors like the rest. Nothing ties them to the note
     * properties, even where the default literals coincide.
     */
    val grape1 = grape1
    val grape2 = grape2
    val grape3 = grape3
    val grape4 = grape4
    val grape5 = grape5

    /**
     * Order matters here, because the fifth literal goes to blackFruit and the eighth to vegetal.
     * The grape literals reuse earlier constants: grape1 repeats RatingSystemColor's star1, and
     * grape2 to grape5 repeat vegetal, floral, redFruit and blackFruit. They are copies of the
     * literals, not references, so a default instance has grape2 equal to vegetal, yet editing
     * vegetal's literal leaves grape2 unchanged.
     */
    constructor() : this(
        Color(4287386675L),
        Color(4288572992L),
        Color(4289827159L),
        Color(4290091887L),
        Color(4281089664L),
        Color(4285489560L),
        Color(4286682674L),
        Color(4288453162L),
        Color(4291246641L),
        Color(4290340189L),
        Color(4294469238L),
        Color(4291003209L),
        Color(4293820478L),
        Color(4293497384L),
        Color(4294899164L),
        Color(4294962138L),
        Color(4294566874L),
        Color(4293323478L),
        Color(4293586162L),
        Color(4293519344L),
        Color(4294692686L),
        Color(4288453162L),
        Color(4294469238L),
        Color(4291246641L),
        Color(4281089664L),
    )

    companion object {
        init {
            staticCompositionLocalOf { TasteNoteColor() }
        }
    }

    /**
     * Compares the fields in declaration order and returns at the first mismatch. The cost
     * therefore grows with how many leading fields agree, and the is check also returns false for
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TasteNoteColor) return false

        if (this.oaky != other.oaky) return false
        if (this.ageing != other.ageing) return false
        if (this.spices != other.spices) return false
        if (this.earthy != other.earthy) return false
        if (this.blackFruit != other.blackFruit) return false
        if (this.plums != other.plums) return false
        if (this.treeFruit != other.treeFruit) return false
        if (this.vegetal != other.vegetal) return false
        if (this.redFruit != other.redFruit) return false
        if (this.driedFruit != other.driedFruit) return false
        if (this.floral != other.floral) return false
        if (this.yeasty != other.yeasty) return false
        if (this.citrus != other.citrus) return false
        if (this.tropical != other.tropical) return false
        if (this.backgroundYellow != other.backgroundYellow) return false
        if (this.backgroundOrange != other.backgroundOrange) return false
        if (this.backgroundRed != other.backgroundRed) return false
        if (this.backgroundGreen != other.backgroundGreen) return false
        if (this.backgroundBlue != other.backgroundBlue) return false
        if (this.backgroundPurple != other.backgroundPurple) return false
        if (this.grape1 != other.grape1) return false
        if (this.grape2 != other.grape2) return false
        if (this.grape3 != other.grape3) return false
        if (this.grape4 != other.grape4) return false
        if (this.grape5 != other.grape5) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold over the twenty-five fields, in equals' order, so equal
     * instances hash alike. For two fields a and b the fold would give 31*a + b. Here oaky's hash
     * is scaled by 31^24, and Int arithmetic wraps without error.
     */
    override fun hashCode(): Int {
        var result = oaky.hashCode()
        result = 31 * result + ageing.hashCode()
        result = 31 * result + spices.hashCode()
        result = 31 * result + earthy.hashCode()
        result = 31 * result + blackFruit.hashCode()
        result = 31 * result + plums.hashCode()
        result = 31 * result + treeFruit.hashCode()
        result = 31 * result + vegetal.hashCode()
        result = 31 * result + redFruit.hashCode()
        result = 31 * result + driedFruit.hashCode()
        result = 31 * result + floral.hashCode()
        result = 31 * result + yeasty.hashCode()
        result = 31 * result + citrus.hashCode()
        result = 31 * result + tropical.hashCode()
        result = 31 * result + backgroundYellow.hashCode()
        result = 31 * result + backgroundOrange.hashCode()
        result = 31 * result + backgroundRed.hashCode()
        result = 31 * result + backgroundGreen.hashCode()
        result = 31 * result + backgroundBlue.hashCode()
        result = 31 * result + backgroundPurple.hashCode()
        result = 31 * result + grape1.hashCode()
        result = 31 * result + grape2.hashCode()
        result = 31 * result + grape3.hashCode()
        result = 31 * result + grape4.hashCode()
        result = 31 * result + grape5.hashCode()
        return result
    }

    /**
     * Builds text such as TasteNoteColor(oaky=..., ageing=..., ..., grape5=...), with one
     * name=value entry per field joined by a comma and a space.
     */
    override fun toString(): String {
        val parts = arrayOf(
            "oaky=${this.oaky.toString()}",
            "ageing=${this.ageing.toString()}",
            "spices=${this.spices.toString()}",
            "earthy=${this.earthy.toString()}",
            "blackFruit=${this.blackFruit.toString()}",
            "plums=${this.plums.toString()}",
            "treeFruit=${this.treeFruit.toString()}",
            "vegetal=${this.vegetal.toString()}",
            "redFruit=${this.redFruit.toString()}",
            "driedFruit=${this.driedFruit.toString()}",
            "floral=${this.floral.toString()}",
            "yeasty=${this.yeasty.toString()}",
            "citrus=${this.citrus.toString()}",
            "tropical=${this.tropical.toString()}",
            "backgroundYellow=${this.backgroundYellow.toString()}",
            "backgroundOrange=${this.backgroundOrange.toString()}",
            "backgroundRed=${this.backgroundRed.toString()}",
            "backgroundGreen=${this.backgroundGreen.toString()}",
            "backgroundBlue=${this.backgroundBlue.toString()}",
            "backgroundPurple=${this.backgroundPurple.toString()}",
            "grape1=${this.grape1.toString()}",
            "grape2=${this.grape2.toString()}",
            "grape3=${this.grape3.toString()}",
            "grape4=${this.grape4.toString()}",
            "grape5=${this.grape5.toString()}",
        )
        return "TasteNoteColor(${parts.joinToString(", ")})"
    }
}
