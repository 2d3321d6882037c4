package app.adapters

import com.google.android.material.tabs.TabLayout
import com.soltator.adapters.binders.vintagedetails.EvvaRixBinderV2

/** Each dish the user pages to on the wine page counts as shown. */
class DishTabSelectedListener(private val binder: EvvaRixBinderV2) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        binder.dishes.getOrNull(tab.position)?.let { binder.trackDishShown(it, false) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
