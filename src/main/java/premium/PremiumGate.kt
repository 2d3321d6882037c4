package premium

/** A feature that only premium members may use. */
interface PremiumGate {
    interface Callback {
        /** The user passed the gate. */
        fun onSuccess()
    }
}
