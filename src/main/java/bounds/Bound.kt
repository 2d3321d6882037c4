package bounds

/** A limit on an amount of some kind: [Exact] holds it to that amount, [Unbounded] only from it. */
sealed class Bound(val kind: String, val amount: Long) {
    class Exact(kind: String, amount: Long) : Bound(kind, amount)

    class Unbounded(kind: String, amount: Long) : Bound(kind, amount)

    /** The amount in the common unit of [scale], so bounds of different kinds compare. */
    fun weight(scale: Scale): Double = amount * scale.factorOf(kind)
}
