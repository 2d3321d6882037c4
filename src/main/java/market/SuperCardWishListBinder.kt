/*
 * Sets up the shared super-card band for the wish-list card. Card type and band source both use
 * SUPER_CARD_BEST_FROM_YOUR_WISH_LIST, and the title and subtitle are wish-list strings.
 * Everything else comes from SuperCardAdapter.
 */
package market

import adapters.EnumMapBindAdapter
import androidx.fragment.app.FragmentActivity
import com.soltator.jsonModels.CardTypeText
import com.soltator.elbevik.R
import com.soltator.retrofit.SoltatorGoRestInterface
import app.api.KeyValueStore
import app.useranalysis.SectionType2

class SuperCardWishListBinder(
    dataBindAdapter: EnumMapBindAdapter,
    activity: FragmentActivity,
    showPremiumBadge: Boolean,
    api: SoltatorGoRestInterface,
    kvs: KeyValueStore
) :
    SuperCardAdapter(dataBindAdapter, activity, showPremiumBadge, api, kvs) {

    override fun getCardType(): CardTypeText {
        return CardTypeText.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST
    }

    override fun getBandSource(): SectionType2 =
        SectionType2.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST


    /**
     * Title and subtitle are resolved through the activity on every call, not stored.
     */
    override fun getTitle(): String =
        activity.getString(R.string.supercard_title_best_from_your_wish_list)

    override fun getSubtitle(): String =
        activity.getString(R.string.supercard_headline_best_from_your_wish_list)

}
