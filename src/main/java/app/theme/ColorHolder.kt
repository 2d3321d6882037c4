package app.theme

import i2.a0_2
import i2.y_2
import q1.w_2

/**
 * Has no equals override, so two holders with the same value still compare unequal.
 */
class ColorHolder(value: y_2) {
    val value = value

    constructor() : this(a0_2.c(2149457438L))

    companion object {
        init {
            w_2.d { ColorHolder() }
        }
    }

}
