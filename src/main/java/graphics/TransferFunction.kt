package graphics

/** A colour space transfer curve: maps one channel value to another (an EOTF or its inverse). */
fun interface TransferFunction {
    fun transfer(x: Double): Double
}
