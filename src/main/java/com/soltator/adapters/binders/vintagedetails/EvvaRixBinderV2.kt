package com.soltator.adapters.binders.vintagedetails

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import adapters.BaseAdapter2
import app.analytics.AnalyticsTracker
import app.binding.WineCardBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.soltator.activities.BaseActivity
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.SessionPrefs
import com.soltator.jsonModels.DishScoreModel
import soltator.web.app.R
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.views.ViewUtils

/**
 * The foods the wine goes with, at most five (a tap on one opens its food pairing), and the dishes
 * scored against the wine: a pager of dish cards with a tab strip, or for non-premium users the
 * dish names as chips.
 */
class EvvaRixBinderV2(host: BaseAdapter2, val activity: AppCompatActivity, private val callback: EvvaRixInterface) : VisibleBinder(host) {

    /** The views of the dish part. */
    class Views(
        val foods: LinearLayout,
        val appBar: MaterialButton,
        val toolbar: WineCardBinding,
        val searchView: ViewPager2,
        val flipper: TabLayout,
        val results: Results,
        val chips: ChipGroup
    )

    class Results(val evvaRixLoadingView: View)

    /**
     * The section's views, made with the binder (the page creates it hidden: its dish parts start
     * hidden and the dish observers fade in the ones that apply), so that the dish scores, which
     * WineDetailObserver2 drops while there is no binding, land before the row scrolls into view.
     */
    private val section = LinearLayout(activity)

    var binding: Views? = null

    var dishes: List<DishScoreModel> = emptyList()

    /** Names of the dishes shown as chips to users who cannot open the scores. */
    val placeholderTags = ArrayList<String>()

    val sessionPrefs = SessionPrefs()

    val accountHelper: PremiumBillingManager get() = (activity as BaseActivity).billingManager

    val featureHelper: AnalysisLogger get() = (activity as BaseActivity).analysisLogger

    fun addFoodChip(name: String) {
        val chips = binding?.chips ?: return
        chips.addView(Chip(activity).apply { text = name })
        chips.visibility = View.VISIBLE
    }

    /** searched tells a dish the user looked up from one of the wine's own dishes. */
    fun trackDishShown(dish: DishScoreModel, searched: Boolean) {
        (activity as BaseActivity).analytics.trackEvent(
            AnalyticsTracker.AnalyticsEvent.WINE_PAGE_FOOD_PAIRING_DISH_SHOW,
            "dish_id", dish.dish.id, "score", dish.score, "searched", searched
        )
    }

    interface EvvaRixInterface {
        fun onFoodPairingClicked(food: Food)
    }

    var vintage: Vintage? = null

    // getFoodList() resolves the wine's foods; the foodList field stays null until it has.
    private fun foods(): List<Food> = vintage?.local_wine?.getFoodList()?.take(MAX_FOODS) ?: emptyList()

    init {
        section.orientation = LinearLayout.VERTICAL
        val foods = LinearLayout(activity)
        foods.orientation = LinearLayout.VERTICAL
        section.addView(foods)
        // The dish parts start hidden; the dish observers fade in the ones that apply. The pager
        // shows the dishes they hand it, until a dish search fades it out. With a dish on show the
        // button changes it (DishSearchObserver labels it so after a search; with none, "Choose a dish").
        val appBar = MaterialButton(activity).apply { visibility = View.GONE; setText(R.string.change_dish) }
        section.addView(appBar)
        val card = WineCardBinding.bind(activity.layoutInflater.inflate(R.layout.fragment_food_pairing_score, section, false))
        card.getRoot().visibility = View.GONE
        section.addView(card.getRoot())
        val pager = ViewPager2(activity)
        section.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val tabs = TabLayout(activity).apply { visibility = View.GONE }
        section.addView(tabs)
        val loading = android.widget.ProgressBar(activity)
        section.addView(loading)
        val chips = ChipGroup(activity).apply { visibility = View.GONE }
        section.addView(chips)
        binding = Views(foods, appBar, card, pager, tabs, Results(loading), chips)
    }

    override fun getItemCount(): Int = if (foods().isNotEmpty() || dishes.isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val row = FrameLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The one set of views goes to the row being bound.
        (section.parent as? ViewGroup)?.removeView(section)
        (holder.itemView as ViewGroup).addView(section)
        val list = binding?.foods ?: return
        list.removeAllViews()
        val size = (40 * activity.resources.displayMetrics.density).toInt()
        for (food in foods()) {
            val row = LinearLayout(activity)
            row.orientation = LinearLayout.HORIZONTAL
            val image = ImageView(activity)
            image.setImageResource(ViewUtils.getFoodDrawableLarge(food.id))
            row.addView(image, LinearLayout.LayoutParams(size, size))
            val name: TextView = textRow(activity)
            name.text = food.name
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.setOnClickListener { callback.onFoodPairingClicked(food) }
            list.addView(row)
        }
    }

    companion object {
        private const val MAX_FOODS = 5
    }
}
