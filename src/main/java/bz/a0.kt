package bz

import app.dish.Range
import app.wine.RangeItem

/** The backend's min/max range as the item the detail screen shows. */
fun Range.a0(): RangeItem = RangeItem(min, max)
