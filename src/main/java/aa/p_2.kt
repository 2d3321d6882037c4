package aa

/** A value kept by name in a [da.b_2] store. */
interface p_2
