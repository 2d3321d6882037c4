package checkout.viewmodels

import android.view.View
import app.di2.DebouncedClickListener

class PremiumSignUpItemClickListener(
    private val holder: PremiumSignUpViewHolder,
    private val model: PremiumSignUpViewHolder.Model
): DebouncedClickListener() {

    /**
     * Does nothing when the holder was created without onItemClick.
     */
    override fun onSingleClick(v: View) {
        holder.onItemClick?.invoke(model.data.type)
    }
}
