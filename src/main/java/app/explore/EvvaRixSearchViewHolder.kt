/*
 * Binds a search entry row. The new label shows only when the configured string is exactly "on",
 * and a tap on the main view goes to an OnboardingClickListener built from this holder.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.ui.OnboardingClickListener
import app.extensions.setVisibleAnimated
import com.soltator.views.databinding.EvvaRixSearchItemBinding
import com.soltator.wineexplorer.R
import countryfilter.WineExplorerAdapter
import kotlin.random.Random

class EvvaRixSearchViewHolder(adapter: StableMultiAdapter, parent: ViewGroup,
                                  val isShowEvvaRixSearchSectionNewLabel: String, val callBack: WineExplorerAdapter.WineExplorerCallback
) : StableMultiAdapter.MultiViewHolder<StableMultiAdapter.StableItem, EvvaRixSearchItemBinding>(adapter,
    EvvaRixSearchItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) {

    /**
     * Exposes the callback passed to the constructor under a second name.
     */
    val callback: WineExplorerAdapter.WineExplorerCallback get() = callBack

    override fun bindItem(data: StableItem) {
        val data = data as Model

        binding.newTextView.setVisibleAnimated(isShowEvvaRixSearchSectionNewLabel == "on")

        binding.main.setOnClickListener(OnboardingClickListener(this,5))
    }

    /**
     * Each Model made without an explicit id gets a random one.
     */
    data class Model(override val itemId: Long = Random.nextLong()): StableItem

    companion object{
        @LayoutRes val pairingLayoutId = R.layout.food_pairing_search_item
    }

}
