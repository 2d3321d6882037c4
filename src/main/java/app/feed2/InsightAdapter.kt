/*
 * Shows wine insights in a RecyclerView built on StableMultiAdapter, with two row kinds:
 * categorized insight rows and a drinking-window row. onCreateViewHolder uses each holder's layout
 * id as the view type to decide which holder to build. Each item gets a stable id from IdGenerator
 * when it is created, and binding uses only the fields of that item.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.TypeOf
import com.soltator.helpers.DialogHelper
import com.soltator.helpers.InsightHelper
import com.soltator.views.R
import com.soltator.views.databinding.DrinkingWindowInsightLayoutBinding
import com.soltator.views.databinding.InsightItemBinding
import androidx.core.content.ContextCompat
import errors.UnknownViewTypeException
import ids.IdGenerator

class InsightAdapter: StableMultiAdapter() {

    /**
     * The shared base lets both row kinds sit in one StableMultiAdapter item list.
     */
    abstract class BaseInsightItem: StableMultiAdapter.StableItem

    class InsightItem: BaseInsightItem() {
        /**
         * The id is drawn once per instance, so it stays stable while the object is reused. Two
         * separate instances with equal data still get different ids.
         */
        override val itemId: Long = IdGenerator.instance.nextId()
        var title: String? = null
        var type: TypeOf? = null
        var category: String? = null
        /**
         * Only true selects a positive icon, so a null value is drawn like false.
         */
        var positive: Boolean? = null
    }

    class InsightDataItem: BaseInsightItem() {
        override val itemId: Long = IdGenerator.instance.nextId()
        /**
         * These defaults (0, 0, -1) reach DialogHelper.bindDrinkingWindow unchanged unless the
         * caller sets them.
         */
        var minValue: Int? = 0
        var maxValue: Int? = 0
        var selectedIndex: Int? = -1
        var expanded: Boolean = false
    }

    class InsightViewHolder(adapter: InsightAdapter, parent: ViewGroup)
        : StableMultiAdapter.MultiViewHolder<InsightItem, InsightItemBinding>(adapter, InsightItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

        companion object {
            /**
             * onCreateViewHolder compares viewType against this value to pick this holder.
             */
            val layoutId = R.layout.insight_item
        }

        override fun bindItem(data: InsightItem) {
            val item = data as InsightItem
            val binding = binding as InsightItemBinding

            binding.tvInsightTitle.text = item.title
            binding.ivInsightIcon.apply {
                // The icon depends on both category and flag. For example, GRAPE with positive
                // null shows the negative grape icon, and an unknown or null category always shows
                // the positive style icon.
                setImageDrawable(when(item.category) {
                    "REGION" -> if(item.positive == true) {
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_region_insight_positive)
                    } else {
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_region_insight_negative)
                    }
                    "GRAPE" -> if(item.positive == true) {
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_grape_insight_positive)
                    } else {
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_grape_insight_negative)
                    }
                    "STYLE" -> if(item.positive == true) {
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_style_insight_positive)
                    } else {
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_style_insight_negative)
                    }
                    else -> ContextCompat.getDrawable(binding.root.context, R.drawable.ic_style_insight_positive)
                })
            }
            // The detail text is produced by InsightHelper from the same category, type and flag
            // that chose the icon.
            InsightHelper.setInsightDetailText(binding.tvInsightDetail, item.category, item.type, item.positive, binding.root.context)

        }
    }

    class DrinkingWindowViewHolder(adapter: InsightAdapter, parent: ViewGroup)
        : StableMultiAdapter.MultiViewHolder<InsightDataItem, DrinkingWindowInsightLayoutBinding>(adapter, DrinkingWindowInsightLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

        companion object {
            val layoutId = R.layout.drinking_window_insight_layout
        }

        override fun bindItem(data: InsightDataItem) {
            val item = data as InsightDataItem
            val binding = binding as DrinkingWindowInsightLayoutBinding
            // Period, advice and icon are all filled from the item's min, max and selected index
            // by DialogHelper.
            DialogHelper.bindDrinkingWindow(item, binding.tvDwPeriod, binding.tvDwAdvice, binding.ivDwIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<out StableMultiAdapter.StableItem, out androidx.viewbinding.ViewBinding> {
        return when (viewType) {
            // A view type other than these two layout ids throws UnknownViewTypeException.
            InsightViewHolder.layoutId -> InsightViewHolder(this, parent)
            DrinkingWindowViewHolder.layoutId -> DrinkingWindowViewHolder(this, parent)
            else -> throw UnknownViewTypeException("Undefined View Type!")
        }
    }

}
