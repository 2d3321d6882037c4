package market

import adapters.AdapterContext
import androidx.fragment.app.FragmentActivity
import com.soltator.jsonModels.CardTypeText
import com.soltator.elbevik.R
import com.soltator.retrofit.SoltatorGoRestInterface
import app.api.KeyValueStore
import app.useranalysis.SectionType2

/**
 * Wish-list super card. Only the card type, band source and texts differ from SuperCardAdapter.
 */
class SuperCardWishListBinder(
    dataBindAdapter: AdapterContext,
    activity: FragmentActivity,
    showPremiumBadge: Boolean,
    api: SoltatorGoRestInterface,
    kvs: KeyValueStore
) :
    SuperCardAdapter(dataBindAdapter, activity, showPremiumBadge, api, kvs) {

    override val cardType: CardTypeText
        get() {
            return CardTypeText.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST
        }

    override val bandSource: SectionType2
        get() = SectionType2.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST


    /**
     * Title and subtitle are read from the activity's resources on every access and are not
     * cached.
     */
    override val title: String
        get() = activity.getString(R.string.supercard_title_best_from_your_wish_list)

    override val subtitle: String
        get() = activity.getString(R.string.supercard_headline_best_from_your_wish_list)

}
