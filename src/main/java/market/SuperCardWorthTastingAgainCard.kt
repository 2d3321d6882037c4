/*
 * Super card for wines worth tasting again. It supplies only the section, the card type and fixed
 * title and subtitle strings for the base adapter.
 */
package market

import androidx.fragment.app.FragmentActivity
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import app.useranalysis.SectionType2
import com.soltator.jsonModels.CardTypeText
import com.soltator.elbevik.R
import com.soltator.retrofit.SoltatorGoRestInterface

class SuperCardWorthTastingAgainCard(
    adapter: EnumMapBindAdapter,
    activity: FragmentActivity,
    showHeader: Boolean,
    vgri: SoltatorGoRestInterface,
    kvs: KeyValueStore
) : SuperCardAdapter(adapter, activity, showHeader, vgri, kvs) {

    override fun getBandSource(): SectionType2 = SectionType2.SUPER_CARD_WORTH_TASTING_AGAIN

    override fun getCardType(): CardTypeText = CardTypeText.SUPER_CARD_WORTH_TASTING_AGAIN

    /**
     * Headline shown under the title.
     */
    override fun getSubtitle(): String =
        activity.getString(R.string.supercard_headline_worth_tasting_again)

    override fun getTitle(): String =
        activity.getString(R.string.supercard_title_worth_tasting_again)
}
