/*
 * Super card for machine-learning recommendations. It supplies only the section, the card type and
 * a fixed title and subtitle from string resources, and the base adapter does the rest.
 */
package market

import androidx.fragment.app.FragmentActivity
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import app.useranalysis.SectionType2
import com.soltator.jsonModels.CardTypeText
import com.soltator.elbevik.R
import com.soltator.retrofit.SoltatorGoRestInterface

class SuperCardMlRecommendationCard(
    adapter: EnumMapBindAdapter,
    activity: FragmentActivity,
    showHeader: Boolean,
    vgri: SoltatorGoRestInterface,
    kvs: KeyValueStore
) : SuperCardAdapter(adapter, activity, showHeader, vgri, kvs) {

    override fun getBandSource(): SectionType2 = SectionType2.SUPER_CARD_ML_RECOMMENDATION

    override fun getCardType(): CardTypeText = CardTypeText.SUPER_CARD_ML_RECOMMENDATION

    override fun getSubtitle(): String = activity.getString(R.string.supercard_headline_ml_recommendation)

    override fun getTitle(): String = activity.getString(R.string.supercard_title_ml_recommendation)
}
