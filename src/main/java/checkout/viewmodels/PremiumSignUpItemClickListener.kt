package checkout.viewmodels

import android.view.View
import app.di2.DebouncedClickListener

class PremiumSignUpItemClickListener(
    private val holder: PremiumSignUpViewHolder,
    private val model: PremiumSignUpViewHolder.Model
): DebouncedClickListener() {

    /**
     * Does nothing when the holder was created without onItemClick, or for a row without a type
     * (those rows show no chevron).
     */
    override fun onSingleClick(v: View) {
        model.data.type?.let { holder.onItemClick?.invoke(it) }
    }
}
