package bounds

/** How much one unit of each kind weighs in a common unit; a kind not listed weighs 1. */
class Scale(private val factors: Map<String, Double>) {
    fun factorOf(kind: String): Double = factors[kind] ?: 1.0
}
