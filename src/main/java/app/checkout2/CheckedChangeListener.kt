/*
 * Routes checkbox changes to one of two targets chosen by type: 0 forwards taps to an
 * AnswerPickerAdapter's checkListener, and any other value relabels a WineActionsFragmentV2's
 * wishlist checkbox.
 */
package app.checkout2

import android.widget.CompoundButton
import com.soltator.winedetails.WineActionsFragmentV2
import soltator.web.app.R

class CheckedChangeListener(val target: Any, val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (this.type) {
            0 -> {
                val answerPickerAdapter = this.target as AnswerPickerAdapter
                // isPressed is false when setChecked is called from code, so only user taps reach
                // checkListener.
                if (buttonView.isPressed) {
                    answerPickerAdapter.checkListener.onCheckedChange(isChecked)
                    return
                }
                return
            }
            else -> {
                val fragment = this.target as WineActionsFragmentV2
                // The label names the action the next tap takes: remove when checked, add when
                // unchecked.
                fragment.binding.cbWishlist.setText(
                    if (isChecked) fragment.getString(R.string.remove_from_wishlist_action) else fragment.getString(
                        R.string.add_to_wishlist
                    )
                )
                return
            }
        }
    }
}
