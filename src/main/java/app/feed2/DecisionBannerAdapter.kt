/*
 * Supplies a single feed row holding an ad from a decision response. onCreateViewHolder gets a
 * holder from DecisionAdHelper and empties its container. onBindViewHolder passes the stored
 * decision to the helper's bind, swapping in null for premium users unless the decision is a
 * banner or image.
 */
package app.feed2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.KeyValueStore
import app.defaults.UserHelper
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.jsonModels.DecisionResponse
import adapters.AdapterItem

class DecisionBannerAdapter(
    dataBinderAdapter: StableIdAdapter,
    private val adHelper: DecisionAdHelper,
    private val billingHelper: PremiumBillingManager,
    private val keyValueStore: KeyValueStore
) : AdapterItem<RecyclerView.ViewHolder>(dataBinderAdapter) {
    /**
     * Set from outside and read at each bind; when null, the type check fails and bind receives
     * null on both branches.
     */
    var decision: DecisionResponse? = null

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val adHolder = holder as DecisionAdHelper.AdViewHolder
        val isAdForCurrentBanner = (
                    DecisionRequestBody.Companion.Type.BANNER.value == decision?.type ||
                            DecisionRequestBody.Companion.Type.IMAGE.value == decision?.type
                    )
        if (isAdForCurrentBanner) {
            adHelper.bind(adHolder, decision)

        } else {
            UserHelper.getUserId(keyValueStore)
            val isPremiumUser = billingHelper.isPremium()
            if (isPremiumUser) {
                adHelper.bind(adHolder, null)

            } else {
                adHelper.bind(adHolder, decision)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val holder = DecisionAdHelper.createViewHolder(parent!!)
        // Clears any views the new holder's container already holds.
        holder.container.removeAllViews()
        return holder
    }
}
