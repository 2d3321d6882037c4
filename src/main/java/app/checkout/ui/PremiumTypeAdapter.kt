/*
 * Feeds premium sign-up rows to StableMultiAdapter, creating one kind of view holder and styling
 * it from the current type before each bind.
 */
package app.checkout.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.feed2.StableMultiAdapter
import app.styles.ItemStyle
import app.useranalysis.OnboardingId
import checkout.viewmodels.PremiumSignUpViewHolder
import errors.UnknownViewTypeException
import premium.PremiumType

class PremiumTypeAdapter(private val onItemClick: (OnboardingId) -> Unit) : StableMultiAdapter() {

    var type: PremiumType = PremiumType.PREMIUM

    override fun onBindViewHolder(
        holder: MultiViewHolder<out StableMultiAdapter.StableItem, out ViewBinding>,
        position: Int
    ) {
        if (holder is PremiumSignUpViewHolder) {
            // The style is set before the base bind so that binding sees it. ItemStyle.valueOf
            // throws IllegalArgumentException unless ItemStyle has a constant with the same name
            // as the current PremiumType.
            holder.style = ItemStyle.valueOf(type.name)
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<out StableMultiAdapter.StableItem, out ViewBinding> =
        when (viewType) {
            // The only view type accepted; any other throws.
            PremiumSignUpViewHolder.layoutId -> PremiumSignUpViewHolder(this, parent, onItemClick)
            else -> throw UnknownViewTypeException("Undefined View Type!")
        }
}
