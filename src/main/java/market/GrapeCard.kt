/*
 * Recommendation card for the grape taste category: the reason text is the name of the grape
 * stored under objectId, and the bubble colour scheme follows the grape's colour code.
 */
package market

import androidx.fragment.app.FragmentActivity
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import database.DatabaseHelper
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.BubblesTextureView

class GrapeCard(
    activity: FragmentActivity?,
    kvs: KeyValueStore,
    vgri: SoltatorGoRestInterface,
    adapter: EnumMapBindAdapter?,
    showHeader: Boolean
) : TastePreferenceRecommendation(
    adapter, activity, vgri, kvs, TastePreferenceRecommendation.TasteCategory.GRAPE, showHeader
) {

    /**
     * Gives an empty string when no grape is stored under objectId.
     */
    override fun getRecommendationReason(): String = DatabaseHelper.getGrapeDao2().load(objectId)?.name ?: ""

    /**
     * Example: colour 2 gives CASH, 3 and 4 both give RUBY, and an unlisted code gives GOLDEN.
     * When `grape` is null, the result is RUBY.
     */
    override fun getScheme(): BubblesTextureView.Scheme {
        grape?.let {
            return when(it.color) {
                1 -> BubblesTextureView.Scheme.GOLDEN
                2 -> BubblesTextureView.Scheme.CASH
                3, 4 -> BubblesTextureView.Scheme.RUBY
                5 -> BubblesTextureView.Scheme.CASETTA
                else -> BubblesTextureView.Scheme.GOLDEN
            }
        } ?: return BubblesTextureView.Scheme.RUBY
    }
}
