/*
 * Sets up the shared super-card band for the best-deal card by supplying its card type, band
 * source, title and subtitle. All other behaviour is inherited from SuperCardAdapter.
 */
package market

import adapters.EnumMapBindAdapter
import androidx.fragment.app.FragmentActivity
import com.soltator.jsonModels.CardTypeText
import com.soltator.elbevik.R
import com.soltator.retrofit.SoltatorGoRestInterface
import app.api.KeyValueStore
import app.useranalysis.SectionType2

/**
 * Best-deal super card. The card type and band source both use SUPER_CARD_BEST_SOLTATOR_DEAL.
 */
class SuperCardBestDealBinder(
    dataBindAdapter: EnumMapBindAdapter,
    activity: FragmentActivity,
    showPremiumBadge: Boolean,
    api: SoltatorGoRestInterface,
    kvs: KeyValueStore,
) :
    SuperCardAdapter(dataBindAdapter, activity, showPremiumBadge, api, kvs) {

    override fun getCardType(): CardTypeText {
        return CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL
    }

    override fun getBandSource(): SectionType2 =
        SectionType2.SUPER_CARD_BEST_SOLTATOR_DEAL


    /**
     * Title and subtitle are read from the activity's resources on every call rather than stored.
     */
    override fun getTitle(): String =
        activity.getString(R.string.supercard_title_best_pick)

    override fun getSubtitle(): String =
        activity.getString(R.string.supercard_headline_pick_of_the_day)
}
