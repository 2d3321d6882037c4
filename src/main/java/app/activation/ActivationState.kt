package app.activation

/** Whether a one-time start-up step (such as the measurement set-up) has run. */
class ActivationState {
    @Volatile
    var isActive: Boolean = false
}
