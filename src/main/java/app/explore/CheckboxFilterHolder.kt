/*
 * Shows one switch row in the explore filter list. Its checked state comes from
 * CheckboxFilterData, and its toggles reach FilterCallbacks.setFiltersEnabled through
 * SwitchCheckListener. The inflated layout's root must be the SwitchCompat itself, which is used
 * as both the root and the switch.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.api.AnalyticsTracker
import app.databinding.CheckboxBinding
import app.discover.FilterCallbacks
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.wineexplorer.R

class CheckboxFilterHolder(adapter: StableMultiAdapter,
                       parent: ViewGroup,
                       tracker: AnalyticsTracker,
                       val helper: FilterCallbacks
) : FilterViewHolder<CheckboxBinding>(tracker, adapter, createBinding(parent)) {

    override fun bindItem(data: StableItem) {
        data as CheckboxFilterData
        with(binding as CheckboxBinding){
            filterSwitch.text = root.context.getText(R.string.filter_grape_switch)
            // The old listener is removed before isChecked is set, so restoring the bound state on
            // a recycled view does not report a toggle to the callbacks. The new listener is
            // attached only afterwards.
            filterSwitch.setOnCheckedChangeListener(null)
            filterSwitch.isChecked = data.checked
            filterSwitch.setOnCheckedChangeListener(SwitchCheckListener(this@CheckboxFilterHolder, data))
        }

    }

    class CheckboxFilterData(val checked: Boolean) : FilterViewHolder.FilterModel()

    companion object {
        val layoutId = R.layout.explore_filter_checkbox_item
        fun createBinding(parent: ViewGroup): CheckboxBinding {
            val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                    ?: throw NullPointerException("rootView")
            // A root of any other view type makes this cast throw.
            val filterSwitch = root as SwitchCompat
            return CheckboxBinding(filterSwitch, filterSwitch)
        }
    }
}
