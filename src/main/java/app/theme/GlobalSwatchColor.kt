/*
 * Holds the theme's full color ramp: darkest, seven grays and six steps for each of five hues,
 * with getters that name section accents by reading two steps of each hue. The no-argument
 * constructor fills all 38 fields with default literals, while the primary constructor lets a
 * caller supply a whole alternative palette. equals, hashCode and toString each go over the same
 * 38 fields in declaration order, so two palettes compare equal exactly when every stored color
 * matches, and their derived accents then match as well.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * All 38 fields are immutable vals, so a built palette never changes; a different palette means
 * constructing a new instance.
 */
class GlobalSwatchColor(
  val darkest: Color,
  val gray100: Color,
  val gray200: Color,
  val gray300: Color,
  val gray400: Color,
  val gray500: Color,
  val gray600: Color,
  val gray700: Color,
  val red200: Color,
  val red300: Color,
  val red400: Color,
  val red500: Color,
  val red600: Color,
  val red700: Color,
  val yellow200: Color,
  val yellow300: Color,
  val yellow400: Color,
  val yellow500: Color,
  val yellow600: Color,
  val yellow700: Color,
  val green200: Color,
  val green300: Color,
  val green400: Color,
  val green500: Color,
  val green600: Color,
  val green700: Color,
  val blue200: Color,
  val blue300: Color,
  val blue400: Color,
  val blue500: Color,
  val blue600: Color,
  val blue700: Color,
  val orange200: Color,
  val orange300: Color,
  val orange400: Color,
  val orange500: Color,
  val orange600: Color,
  val orange700: Color
) {
  /**
   * These 38 arguments are positional and must line up one for one with the primary constructor:
   * darkest, seven grays, then six steps each of red, yellow, green, blue and orange. A value
   * dropped or swapped shifts every later color into the wrong field without a compile error,
   * since all are Color. Many values reappear elsewhere. green500, blue500, yellow500 and red500
   * equal BaseColor positive, info, warning and critical. Most grays equal BorderColor fields.
   * Changing one here does not update those copies.
   */
  // Accent of each home section (shop, social, food pairing, location, learning) and its paler
  // variant, taken from the hue ramps so that they follow the dark palette too.
  val shopAccent: Color get() = orange500
  /**
   * Every accent reads the 500 step of its hue and every variant reads the 200 step, on each
   * access, so a palette built with other ramps changes both without any extra field.
   */
  val shopAccentVariant: Color get() = orange200
  val socialAccent: Color get() = blue500
  val socialAccentVariant: Color get() = blue200
  val pairingAccent: Color get() = red500
  val pairingAccentVariant: Color get() = red200
  val locationAccent: Color get() = green500
  val locationAccentVariant: Color get() = green200
  val learnAccent: Color get() = yellow500
  val learnAccentVariant: Color get() = yellow200

  /**
   * In this list red fills arguments 9 to 14, yellow 15 to 20, green 21 to 26, blue 27 to 32 and
   * orange 33 to 38, each running from 200 to 700. gray700, gray400, gray300 and gray200 match
   * BorderColor bold, medium, subdued and disabled; darkest, gray500 and gray600 match its
   * inverseBold, inverseSubdued and inverseDisabled; yellow400 matches BorderColor.yellow.
   */
  constructor() : this(
    Color(0xFFFFFFFF),
    Color(0xFFFAFAFA),
    Color(0xFFF0F0F0),
    Color(0xFFD9D9D9),
    Color(0xFFBFBFBF),
    Color(0xFF757575),
    Color(0xFF575757),
    Color(0xFF1E1E1E),
    Color(0xFFFDEDEF),
    Color(0xFFFFD1D8),
    Color(0xFFF77985),
    Color(0xFFBA1628),
    Color(0xFF800F1C),
    Color(0xFF3B070D),
    Color(0xFFFCFADA),
    Color(0xFFF3EFAF),
    Color(0xFFF5D267),
    Color(0xFFB98C04),
    Color(0xFF986801),
    Color(0xFF332C19),
    Color(0xFFE9F7EF),
    Color(0xFFC5E8D5),
    Color(0xFF5AAF89),
    Color(0xFF00845F),
    Color(0xFF006B4D),
    Color(0xFF002E21),
    Color(0xFFE2F5FD),
    Color(0xFFCFEFFC),
    Color(0xFF60ABE6),
    Color(0xFF007AC4),
    Color(0xFF00598F),
    Color(0xFF0E283F),
    Color(0xFFFFEBDA),
    Color(0xFFFFD7B5),
    Color(0xFFFCBF98),
    Color(0xFFEE803E),
    Color(0xFF804928),
    Color(0xFF3F2E23)
  )
  
  /**
   * Checks all 38 stored colors in declaration order and returns false at the first mismatch; two
   * palettes that differ only in orange700 pass 37 checks before failing. The accent getters are
   * not compared, but they read these fields, so equal palettes always give equal accents.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    // The class is final, so this is check admits only GlobalSwatchColor instances, which keeps
    // equals symmetric.
    if(other !is GlobalSwatchColor) return false
    
    if(!darkest.equals(other.darkest)) return false
    if(!gray100.equals(other.gray100)) return false
    if(!gray200.equals(other.gray200)) return false
    if(!gray300.equals(other.gray300)) return false
    if(!gray400.equals(other.gray400)) return false
    if(!gray500.equals(other.gray500)) return false
    if(!gray600.equals(other.gray600)) return false
    if(!gray700.equals(other.gray700)) return false
    if(!red200.equals(other.red200)) return false
    if(!red300.equals(other.red300)) return false
    if(!red400.equals(other.red400)) return false
    if(!red500.equals(other.red500)) return false
    if(!red600.equals(other.red600)) return false
    if(!red700.equals(other.red700)) return false
    if(!yellow200.equals(other.yellow200)) return false
    if(!yellow300.equals(other.yellow300)) return false
    if(!yellow400.equals(other.yellow400)) return false
    if(!yellow500.equals(other.yellow500)) return false
    if(!yellow600.equals(other.yellow600)) return false
    if(!yellow700.equals(other.yellow700)) return false
    if(!green200.equals(other.green200)) return false
    if(!green300.equals(other.green300)) return false
    if(!green400.equals(other.green400)) return false
    if(!green500.equals(other.green500)) return false
    if(!green600.equals(other.green600)) return false
    if(!green700.equals(other.green700)) return false
    if(!blue200.equals(other.blue200)) return false
    if(!blue300.equals(other.blue300)) return false
    if(!blue400.equals(other.blue400)) return false
    if(!blue500.equals(other.blue500)) return false
    if(!blue600.equals(other.blue600)) return false
    if(!blue700.equals(other.blue700)) return false
    if(!orange200.equals(other.orange200)) return false
    if(!orange300.equals(other.orange300)) return false
    if(!orange400.equals(other.orange400)) return false
    if(!orange500.equals(other.orange500)) return false
    if(!orange600.equals(other.orange600)) return false
    if(!orange700.equals(other.orange700)) return false
    
    return true
  }
  
  /**
   * Folds every field as result = 31 * result + hash, starting from darkest. With three fields of
   * hashes a, b and c this gives 31 * 31 * a + 31 * b + c, so a field's position weights its hash,
   * and swapping two different values usually changes the result. Int overflow wraps around
   * without an error, and since the fields match those in equals, equal palettes always hash
   * alike.
   */
  override fun hashCode(): Int {
    var result = darkest.hashCode()
    result = 31 * result + gray100.hashCode()
    result = 31 * result + gray200.hashCode()
    result = 31 * result + gray300.hashCode()
    result = 31 * result + gray400.hashCode()
    result = 31 * result + gray500.hashCode()
    result = 31 * result + gray600.hashCode()
    result = 31 * result + gray700.hashCode()
    result = 31 * result + red200.hashCode()
    result = 31 * result + red300.hashCode()
    result = 31 * result + red400.hashCode()
    result = 31 * result + red500.hashCode()
    result = 31 * result + red600.hashCode()
    result = 31 * result + red700.hashCode()
    result = 31 * result + yellow200.hashCode()
    result = 31 * result + yellow300.hashCode()
    result = 31 * result + yellow400.hashCode()
    result = 31 * result + yellow500.hashCode()
    result = 31 * result + yellow600.hashCode()
    result = 31 * result + yellow700.hashCode()
    result = 31 * result + green200.hashCode()
    result = 31 * result + green300.hashCode()
    result = 31 * result + green400.hashCode()
    result = 31 * result + green500.hashCode()
    result = 31 * result + green600.hashCode()
    result = 31 * result + green700.hashCode()
    result = 31 * result + blue200.hashCode()
    result = 31 * result + blue300.hashCode()
    result = 31 * result + blue400.hashCode()
    result = 31 * result + blue500.hashCode()
    result = 31 * result + blue600.hashCode()
    result = 31 * result + blue700.hashCode()
    result = 31 * result + orange200.hashCode()
    result = 31 * result + orange300.hashCode()
    result = 31 * result + orange400.hashCode()
    result = 31 * result + orange500.hashCode()
    result = 31 * result + orange600.hashCode()
    result = 31 * result + orange700.hashCode()
    return result
  }
  
  /**
   * Writes each stored field as name=value in declaration order inside GlobalSwatchColor( and );
   * the accent getters are left out, and each value's text comes from Color's own toString.
   */
  override fun toString(): String {
    val sb = StringBuilder("GlobalSwatchColor(")
    sb.append("darkest=").append(darkest)
    sb.append(", ").append("gray100=").append(gray100)
    sb.append(", ").append("gray200=").append(gray200)
    sb.append(", ").append("gray300=").append(gray300)
    sb.append(", ").append("gray400=").append(gray400)
    sb.append(", ").append("gray500=").append(gray500)
    sb.append(", ").append("gray600=").append(gray600)
    sb.append(", ").append("gray700=").append(gray700)
    sb.append(", ").append("red200=").append(red200)
    sb.append(", ").append("red300=").append(red300)
    sb.append(", ").append("red400=").append(red400)
    sb.append(", ").append("red500=").append(red500)
    sb.append(", ").append("red600=").append(red600)
    sb.append(", ").append("red700=").append(red700)
    sb.append(", ").append("yellow200=").append(yellow200)
    sb.append(", ").append("yellow300=").append(yellow300)
    sb.append(", ").append("yellow400=").append(yellow400)
    sb.append(", ").append("yellow500=").append(yellow500)
    sb.append(", ").append("yellow600=").append(yellow600)
    sb.append(", ").append("yellow700=").append(yellow700)
    sb.append(", ").append("green200=").append(green200)
    sb.append(", ").append("green300=").append(green300)
    sb.append(", ").append("green400=").append(green400)
    sb.append(", ").append("green500=").append(green500)
    sb.append(", ").append("green600=").append(green600)
    sb.append(", ").append("green700=").append(green700)
    sb.append(", ").append("blue200=").append(blue200)
    sb.append(", ").append("blue300=").append(blue300)
    sb.append(", ").append("blue400=").append(blue400)
    sb.append(", ").append("blue500=").append(blue500)
    sb.append(", ").append("blue600=").append(blue600)
    sb.append(", ").append("blue700=").append(blue700)
    sb.append(", ").append("orange200=").append(orange200)
    sb.append(", ").append("orange300=").append(orange300)
    sb.append(", ").append("orange400=").append(orange400)
    sb.append(", ").append("orange500=").append(orange500)
    sb.append(", ").append("orange600=").append(orange600)
    sb.append(", ").append("orange700=").append(orange700)
    sb.append(")")
    return sb.toString()
  }
  
  companion object {
    init {
      // Composition local that defaults to this palette
      staticCompositionLocalOf { GlobalSwatchColor() }
    }
  }
}
