package app.checkout2

/** The rows of a tick-box answer list; each change of a box reaches the listener with its new state. */
class AnswerPickerAdapter(val checkListener: CheckListener) {

    interface CheckListener {
        fun onCheckedChange(isChecked: Boolean)

        fun onCheckedChanged(checked: Boolean) = onCheckedChange(checked)
    }

    /** The listener as the row click handler reaches it. */
    val callback: CheckListener get() = checkListener
}
