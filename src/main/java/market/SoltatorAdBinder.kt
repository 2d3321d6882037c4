/*
 * Binds ad slots from the decisions held by DecisionAdHelper. Each bind maps the row position to a
 * decision index and looks that decision up. It binds the decision, or null when there is none or
 * DecisionAdHelper.shouldHide says to hide it.
 */
package market

import adapters.EnumMapBindAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.market.bands.BaseBandAdapter
import callbacks.ResultCallback
import com.soltator.helpers.DecisionAdHelper
import com.soltator.jsonModels.DecisionRequestBody
import app.api.KeyValueStore
import app.useranalysis.SectionType2

class SoltatorAdBinder(
    dataBindAdapter: EnumMapBindAdapter,
    val soltatorAdHelper: DecisionAdHelper,
    val kvs: KeyValueStore,
) : BaseBandAdapter<Any, RecyclerView.ViewHolder>(dataBindAdapter) {
    override fun getBandType(): String =
        "For you Soltator Ad"
    override fun getBandSource(): SectionType2 =
        SectionType2.SOLTATOR_AD

    /**
     * Answers a load error with onSuccess on a placeholder object, so the callback never receives
     * a failure from this band.
     */
    @Synchronized
    override fun onLoadError(callback: ResultCallback) {
        callback.onSuccess(Any())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as DecisionAdHelper.AdViewHolder
        // Because run is inline, the return inside it leaves onBindViewHolder. With a leading
        // non-banner decision, position 0 binds null, position 1 reads decision 0 and position 2
        // reads decision 1. With a banner first or no decisions, position n reads decision n.
        val adOffset = soltatorAdHelper.run {
            val firstDecision = decisions?.firstOrNull()
            if (firstDecision == null || DecisionRequestBody.Companion.Type.BANNER.value == firstDecision.type) position else {
                // A leading non-banner decision takes the first slot
                if (position == 0) {
                    soltatorAdHelper.bind(viewHolder, null)
                    return
                }
                position - 1
            }
        }

        // This is null when the decision list is null or the index is past its end, and that null
        // then goes to shouldHide and bind.
        val data = soltatorAdHelper.decisions?.getOrNull(adOffset)

        if (DecisionAdHelper.shouldHide(
                data,
                settingsHelper,
                kvs
            )
        ) {
            soltatorAdHelper.bind(viewHolder, null)
        } else {
            soltatorAdHelper.bind(viewHolder, data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val adViewHolder = DecisionAdHelper.createViewHolder(parent)
        // Clears the ad container so a new holder starts with no child views.
        adViewHolder.container.removeAllViews()
        return adViewHolder
    }
}
