/*
 * Saves the text typed into a tweak's override field into the use case's overrides under that
 * row's key. Edits made while the adapter is binding are skipped.
 */
package app.feed2

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soltator.CoreApplication

class TweakTextWatcher(
  private val adapter: OverrideTweaksAdapter,
  private val holder: OverrideTweaksAdapter.OverrideTweaksViewHolder
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
  override fun afterTextChanged(editable: Editable) {
    if (adapter.binding) {
      return
    }
    val newValue = holder.keyOverride.text.toString()
    // Only tweaks whose current value is a number reject non-numeric input
    var isNumberTweak = false
    // If the current value is 42 and the input is abc, the flag is set, the second parse fails and
    // the toast shows. If the current value is on, the first parse fails, so abc is saved. Empty
    // input is always saved.
    try {
      holder.keyValue.text.toString().toLong()
      isNumberTweak = true
      newValue.toLong()
    } catch (e: NumberFormatException) {
      if (isNumberTweak && !TextUtils.isEmpty(newValue)) {
        CoreApplication.showToast("Unable to set a non-number value to a number tweak!")
        return
      }
    }
    val key = adapter.getKey(holder.bindingAdapterPosition)
    val useCase = adapter.useCase
    val overrides = useCase.getOverrides()
    overrides[key] = newValue
    useCase.saveOverrides(overrides)
  }
}
