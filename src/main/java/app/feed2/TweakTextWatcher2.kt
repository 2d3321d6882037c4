/*
 * Saves the edited JSON text of a tweak row into the override store after each change, and does
 * nothing while owner.binding is true.
 */
package app.feed2

import android.text.Editable
import android.text.TextWatcher
import com.soltator.helpers.OverriddenTweaksUseCase

class TweakTextWatcher2(
    private val owner: OverrideTweaksAdapter,
    private val holder: OverrideTweaksAdapter.OverrideTweaksViewHolder
) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        if (owner.binding) return
        val json = holder.jsonOverride.text.toString()
        // The key is the row's key plus json, so key foo is stored as foojson. The whole override
        // map is read, updated and saved back.
        val key = "${owner.getKey(holder.bindingAdapterPosition)}json"
        owner.useCase.run {
            val newValues = getOverrides()
            newValues[key] = json
            saveOverrides(newValues)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

}
