/*
 * Pairs a light and a dark color with a resources test, and the factory uses the night-mode check.
 */
package androidx.activity

import android.content.res.Resources

class k0_2(
    @JvmField val a: Int,
    @JvmField val b: Int,
    @JvmField val c: (Resources) -> Boolean
) {
    companion object a_2 {
        fun a(
            lightColor: Int,
            darkColor: Int
        ): k0_2 {
            return k0_2(lightColor, darkColor, j0_2.h)
        }
    }
}
