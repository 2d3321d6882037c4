/*
 * Holds six theme colors, with a no-argument constructor for the defaults and getters that alias
 * stored fields; equals and hashCode compare the six stored colors in declaration order, so equal
 * palettes hash alike.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

class BaseColor(
  val positive: Color,
  val info: Color,
  val warning: Color,
  val critical: Color,
  val primaryA: Color,
  val primaryB: Color
) {
  /**
   * These three store nothing: icon, iconTint and badge reread primaryB, primaryA and critical on
   * each access, so they follow any custom palette.
   */
  val icon: Color get() = primaryB
  val iconTint: Color get() = primaryA
  val badge: Color get() = critical

  /**
   * Order is positive, info, warning, critical, primaryA, primaryB; all are Color, so a swap still
   * compiles. primaryA reuses GlobalSwatchColor's darkest literal, while primaryB matches none of
   * its defaults.
   */
  constructor() : this(
    Color(0xFF00845F),
    Color(0xFF007AC4),
    Color(0xFFB98C04),
    Color(0xFFBA1628),
    Color(0xFFFFFFFF),
    Color(0xFF121212)
  )
  
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other !is BaseColor) return false
    
    if(!positive.equals(other.positive)) return false
    if(!info.equals(other.info)) return false
    if(!warning.equals(other.warning)) return false
    if(!critical.equals(other.critical)) return false
    if(!primaryA.equals(other.primaryA)) return false
    if(!primaryB.equals(other.primaryB)) return false
    
    return true
  }
  
  override fun hashCode(): Int {
    var result = positive.hashCode()
    result = 31 * result + info.hashCode()
    result = 31 * result + warning.hashCode()
    result = 31 * result + critical.hashCode()
    result = 31 * result + primaryA.hashCode()
    result = 31 * result + primaryB.hashCode()
    return result
  }
  
  override fun toString(): String {
    val sb = StringBuilder("BaseColor(")
    sb.append("positive=").append(positive)
    sb.append(", ").append("info=").append(info)
    sb.append(", ").append("warning=").append(warning)
    sb.append(", ").append("critical=").append(critical)
    sb.append(", ").append("primaryA=").append(primaryA)
    sb.append(", ").append("primaryB=").append(primaryB)
    sb.append(")")
    return sb.toString()
  }
  
  companion object {
    init {
      // Composition local that defaults to this palette
      staticCompositionLocalOf { BaseColor() }
    }
  }
}
