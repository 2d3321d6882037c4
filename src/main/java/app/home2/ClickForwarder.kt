package app.home2

/** Forwards calls to [onClick]; remembered as the camera button's click handler. */
internal class ClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
