package app.adapters

import adapters.BaseAdapter2
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.helpers.DecisionAdHelper
import com.soltator.jsonModels.DecisionResponse

/**
 * One ad slot between the sections of a detail page. It stays hidden until the page shows it
 * for a loaded decision.
 */
class DecisionAdAdapter(host: BaseAdapter2, private val helper: DecisionAdHelper) : BaseRegionBinder(host) {

    var decision: DecisionResponse? = null

    init {
        isVisible = false
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DecisionAdHelper.createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        helper.bind(holder as DecisionAdHelper.AdViewHolder, decision)
    }
}
