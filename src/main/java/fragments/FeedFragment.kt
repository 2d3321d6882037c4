package fragments

import adapters.FeedAdapter
import androidx.fragment.app.Fragment

/**
 * The feed tab. Its view model keeps the card kinds in show order and the loaded cards; removing
 * the onboarding card (CampaignCallback task 16) clears and reloads the cards.
 */
class FeedFragment : Fragment() {
    lateinit var viewModel: FeedViewModel

    /** Loaded cards; [reload] asks the loader again, which refills [cards]. */
    class CardStore(private val loader: (MutableList<Any>) -> Unit) {
        val cards = ArrayList<Any>()

        fun reload() = synchronized(this) { loader(cards) }
    }

    class FeedViewModel(val cardStore: CardStore, private val onChanged: () -> Unit) {
        val cardTypes: MutableList<FeedAdapter.CardType> = ArrayList()

        fun notifyDataSetChanged() = onChanged()
    }
}
