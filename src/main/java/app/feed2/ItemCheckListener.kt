/*
 * When the user presses an answer's check box, adds or removes the answer in the holder adapter's
 * selected answers to match, then tells the holder's listener, if there is one, which answer
 * changed.
 */
package app.feed2

import android.widget.CompoundButton

class ItemCheckListener(val owner: MultiChoiceViewHolder, val item: AnswerItem) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
		if (button.isPressed) {
			val answerPickerAdapter = owner.answerPickerAdapter

			if (isChecked) {
				answerPickerAdapter.selectedAnswers.add(item)
			} else {
				answerPickerAdapter.selectedAnswers.remove(item)
			}

			val listener = owner.listener
			if (listener != null) {
				listener.onAnswerPicked(item)
			}
		}
	}
}
