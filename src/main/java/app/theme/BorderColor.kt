/*
 * Holds ten border colors, a normal set and an inverse set, plus getters that map other role names
 * onto them. equals, hashCode and toString all walk the same ten stored fields in declaration
 * order, so they stay consistent.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

class BorderColor(
  val bold: Color,
  val medium: Color,
  val subdued: Color,
  val disabled: Color,
  val critical: Color,
  val inverseBold: Color,
  val inverseMedium: Color,
  val inverseSubdued: Color,
  val inverseDisabled: Color,
  val inverseCritical: Color
) {
  /**
   * These getters only forward: subtle and tertiary return subdued, normal and secondary return
   * medium, and pressed and strong return bold, so a custom palette changes them too.
   */
  val subtle: Color get() = subdued
  val normal: Color get() = medium
  val secondary: Color get() = medium
  val tertiary: Color get() = subdued
  val pressed: Color get() = bold
  val strong: Color get() = bold
  /**
   * yellow is a fixed literal tied to no argument, so no constructor can change it, and equals,
   * hashCode and toString ignore it; it matches yellow400 in GlobalSwatchColor's defaults.
   */
  val yellow: Color get() = Color(0xFFF5D267)

  /**
   * The first five arguments fill bold through critical and the last five the inverse set;
   * critical and inverseCritical get the same literal, so they differ only when passed explicitly.
   */
  constructor() : this(
    Color(0xFF1E1E1E),
    Color(0xFFBFBFBF),
    Color(0xFFD9D9D9),
    Color(0xFFF0F0F0),
    Color(0xFFBA1628),
    Color(0xFFFFFFFF),
    Color(0xFFBFBFBF),
    Color(0xFF757575),
    Color(0xFF575757),
    Color(0xFFBA1628)
  )
  
  /**
   * Returns at the first differing field; the derived getters need no check since they only read
   * these fields.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other !is BorderColor) return false
    
    if(!bold.equals(other.bold)) return false
    if(!medium.equals(other.medium)) return false
    if(!subdued.equals(other.subdued)) return false
    if(!disabled.equals(other.disabled)) return false
    if(!critical.equals(other.critical)) return false
    if(!inverseBold.equals(other.inverseBold)) return false
    if(!inverseMedium.equals(other.inverseMedium)) return false
    if(!inverseSubdued.equals(other.inverseSubdued)) return false
    if(!inverseDisabled.equals(other.inverseDisabled)) return false
    if(!inverseCritical.equals(other.inverseCritical)) return false
    
    return true
  }
  
  override fun hashCode(): Int {
    var result = bold.hashCode()
    result = 31 * result + medium.hashCode()
    result = 31 * result + subdued.hashCode()
    result = 31 * result + disabled.hashCode()
    result = 31 * result + critical.hashCode()
    result = 31 * result + inverseBold.hashCode()
    result = 31 * result + inverseMedium.hashCode()
    result = 31 * result + inverseSubdued.hashCode()
    result = 31 * result + inverseDisabled.hashCode()
    result = 31 * result + inverseCritical.hashCode()
    return result
  }
  
  override fun toString(): String {
    val sb = StringBuilder("BorderColor(")
    sb.append("bold=").append(bold)
    sb.append(", ").append("medium=").append(medium)
    sb.append(", ").append("subdued=").append(subdued)
    sb.append(", ").append("disabled=").append(disabled)
    sb.append(", ").append("critical=").append(critical)
    sb.append(", ").append("inverseBold=").append(inverseBold)
    sb.append(", ").append("inverseMedium=").append(inverseMedium)
    sb.append(", ").append("inverseSubdued=").append(inverseSubdued)
    sb.append(", ").append("inverseDisabled=").append(inverseDisabled)
    sb.append(", ").append("inverseCritical=").append(inverseCritical)
    sb.append(")")
    return sb.toString()
  }
  
  companion object {
    init {
      // Composition local that defaults to this palette
      staticCompositionLocalOf { BorderColor() }
    }
  }
}
