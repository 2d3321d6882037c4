/*
 * Super card for the favourite regional style. Its subtitle puts the style name from the first
 * card item's metadata into a headline string.
 */
package market

import androidx.fragment.app.FragmentActivity
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import app.useranalysis.SectionType2
import com.soltator.jsonModels.CardTypeText
import com.soltator.elbevik.R
import com.soltator.retrofit.SoltatorGoRestInterface

class SuperCardFavoriteRegionalStyleCard(
    adapter: EnumMapBindAdapter,
    activity: FragmentActivity,
    showHeader: Boolean,
    vgri: SoltatorGoRestInterface,
    kvs: KeyValueStore
) : SuperCardAdapter(adapter, activity, showHeader, vgri, kvs) {

    override fun getBandSource(): SectionType2 = SectionType2.SUPER_CARD_FAVORITE_REGIONAL_STYLE

    override fun getCardType(): CardTypeText = CardTypeText.SUPER_CARD_FAVORITE_REGIONAL_STYLE

    override fun getSubtitle(): String {
        // Requires item 0 to be a SuperCardAdapter.CardItem; any other type makes the cast throw.
        val metadata = (getItem(0) as SuperCardAdapter.CardItem).metadata

        // Gives an empty subtitle when the metadata or its wine style is null.
        return metadata?.wine_style?.let {
            activity.getString(R.string.supercard_headline_favourite_regional_style, it.name)
        } ?: ""
    }

    override fun getTitle(): String = activity.getString(R.string.supercard_title_favourite_regional_style)
}
