package checkout.viewmodels

/**
 * Called when the sign-up screen's trial countdown reaches zero. The screen keeps showing the
 * last tick ("00:00:00"), so nothing else changes.
 */
internal object CountdownTimerCallback : () -> Unit {
    override fun invoke() = Unit
}
