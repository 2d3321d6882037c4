/*
 * Drives three detail sections of HomeActivity3 from LiveData, chosen by kind. Kind 0 fills the
 * region sponsorship section and tracks it. Kind 1 builds the dish pager and tabs, or an empty
 * state. Any other kind swaps the winery fallback for the winery card. The tab mediator and tab
 * listener live in fields, so the next dish emission detaches and removes the previous ones before
 * attaching new ones.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.adapters.DishTabSelectedListener
import app.adapters.EvvaRixAdapter2
import app.analytics.AnalyticsTracker
import app.defaults.UserHelper
import app.extensions.fadeIn
import app.extensions.fadeOut
import reporting.ErrorReporter
import androidx.core.content.ContextCompat
import app.util2.TabConfigStrategy
import com.google.android.material.tabs.TabLayoutMediator
import com.soltator.activities.HomeActivity3
import com.soltator.jsonModels.DishScoreModel
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import soltator.web.app.R

class WineDetailObserver2(
    val activity: HomeActivity3,
    val kind: Int
) : Observer<Any?> {
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: DishTabSelectedListener? = null

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val s = value as RegionSponsorshipBackend
                val regionBinder = activity.detailsAdapter.regionSponsorshipBinder
                regionBinder.sponsorship = s
                regionBinder.vintage = activity.vintage
                regionBinder.domainItems = activity.domainItems
                // The binder gets sponsorship, vintage and domain items before updateSection, so
                // the section redraws with all three set.
                activity.updateSection(regionBinder)
                activity.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WINE_MEET_REGION_SHOW,
                    "region_id", s.regionId, "vintage_id", activity.vintageId
                )
            }

            1 -> {
                val list = value as List<DishScoreModel>
                val binderV2 = activity.detailsAdapter.evvaRixV2Binder
                // With no binding, the whole emission is dropped, including the empty-list
                // handling.
                val b = binderV2.binding ?: return
                val ctx = binderV2.activity


                if (list.isNotEmpty()) {
                    binderV2.dishes = list
                    // Only the first three dishes feed the pager and tabs. For example, five
                    // dishes become dishes 0 to 2.
                    if (binderV2.dishes.size > 3) {
                        binderV2.dishes = binderV2.dishes.subList(0, 3)
                    }
                    b.searchView.adapter = EvvaRixAdapter2.DishPagerAdapter(ctx, binderV2.dishes)

                    // The old mediator is detached and the old listener removed before new ones
                    // attach. Each emission therefore leaves exactly one of each on the same
                    // views.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(
                        b.flipper,
                        b.searchView,
                        TabConfigStrategy()
                    ).also { it.attach() }

                    tabListener?.let { b.flipper.removeOnTabSelectedListener(it) }
                    tabListener = DishTabSelectedListener(binderV2).also { b.flipper.addOnTabSelectedListener(it) }

                    val me = UserHelper.loadCurrentUser()
                    // A loaded user with an id and premium status sees the dishes directly. A
                    // default first dish is tracked only when no dish was searched this session,
                    // and tabs fade in only for two or more dishes.
                    if (me?.id != null && binderV2.accountHelper.isPremium()) {
                        b.results.evvaRixLoadingView.fadeOut(false)
                        b.appBar.fadeIn(false)
                        if (!binderV2.sessionPrefs.contains("searched_dish_for_session")) {
                            binderV2.trackDishShown(binderV2.dishes[0], false)
                            if (binderV2.dishes.size > 1) {
                                b.flipper.fadeIn(false)
                            }
                        }
                    } else {
                        when {
                            binderV2.placeholderTags.isEmpty() -> {
                                // Chips come from the full emitted list, not the trimmed three.
                                // They are added only while placeholderTags is empty, so later
                                // emissions add no duplicates.
                                list.forEach {
                                    binderV2.placeholderTags.add(it.dish.name)
                                    binderV2.addFoodChip(it.dish.name)
                                }
                            }
                        }
                    }

                } else {
                    val me = UserHelper.loadCurrentUser()
                    // For an empty list, premium users get a choose_a_dish prompt with a search
                    // icon. Everyone else has the whole section hidden.
                    if (me?.id != null && binderV2.accountHelper.isPremium()) {
                        b.results.evvaRixLoadingView.fadeOut(false)
                        with(b.appBar) {
                            text = ctx.getString(R.string.choose_a_dish)
                            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_search)
                            fadeIn(false)
                        }
                    } else {
                        with(binderV2) {
                            visible = false
                            refresh()
                        }
                    }
                }
            }

            else -> {
                val show = value as Boolean
                when {
                    show -> {
                        val adapter = activity.detailsAdapter
                        ErrorReporter.getInstance().log("showWineryCard")
                        // Both binder changes happen while holding the adapter's monitor. A false
                        // emission does nothing, so this branch never hides the card.
                        synchronized(adapter) {
                            adapter.wineryCardBinder.visible = true
                            with(adapter.wineryFallbackBinder) {
                                visible = false
                                refresh()
                            }
                            adapter.wineryCardBinder.refresh()
                        }
                    }
                }
            }
        }
    }
}
