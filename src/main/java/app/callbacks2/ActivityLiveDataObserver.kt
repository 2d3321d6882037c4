/*
 * Serves three LiveData streams of HomeActivity3, picked by eventType: 0 delivers the vintage, 1
 * the list section items, and any other value a review. For a vintage it stores it on the
 * activity, refreshes views, schedules handler tasks and launches two IO coroutines on the
 * activity's view model. It then subscribes a type-2 instance of itself to reviewData, so reviews
 * reach activity.review through the same class.
 */
package app.callbacks2

import android.hardware.Sensor
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.runnables.IndexedRunnable
import com.soltator.activities.HomeActivity3
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.VintageUtils
import com.soltator.helpers.VintageSyncHelper
import kotlinx.coroutines.launch

/**
 * Observer for LiveData
 */
class ActivityLiveDataObserver(private val activity: HomeActivity3, private val eventType: Int) :
    Observer<Any?> {
    /**
     * Lazy, so each observer creates one type-2 observer and reuses it. LiveData ignores observing
     * the same observer again with the same owner, so repeated vintages do not stack review
     * observers.
     */
    private val reviewObserver by lazy { ActivityLiveDataObserver(activity, 2) }
    override fun onChanged(o: Any?) {
        when (this.eventType) {
            0 -> {
                val vintage = o as Vintage?
                activity.vintage = vintage
                activity.updateTitle()
                val uri: Uri? = VintageHelper.getLocalBottleUri(activity.vintage)
                val handler = activity.handler
                // Sensor setup and the runnable posted 2 seconds later happen only when a local
                // bottle uri exists. Any exception there is caught, so the rest of the update
                // still runs.
                if (uri != null) {
                    try {
                        val sensor: Sensor? = activity.sensorManager.getDefaultSensor(11)
                        activity.sensorListener = SensorValuesListener(activity, sensor)
                        handler.postDelayed(IndexedRunnable(6, activity, sensor), 2_000L)
                    } catch (e: Exception) {
                    }
                }
                activity.adapter.setVintage(vintage)
                activity.updateVintageViews()
                activity.updateActionViews()
                val delayedTask = activity.delayedTask
                // Removing before posting leaves one pending delayedTask, run 500 ms after the
                // most recent vintage.
                handler.removeCallbacks(delayedTask)
                handler.postDelayed(delayedTask, 500L)
                // Expects a non-null vintage; activity.vintage was just set from it.
                val userVintage =
                    VintageSyncHelper.findLatestByVintage(activity.vintage!!.id)
                VintageUtils.bindUserVintage(userVintage, activity.vintage, activity.adapter.userVintageSection, false)
                activity.adapter.userVintageSection.refresh()
                if (vintage!!.local_wine != null && vintage.local_wine.wineStyle != null) {
                    activity.notifySectionChanged(activity.adapter.wineStyleSection)
                    activity.updateWineStyleViews()
                }
                activity.isVintageLoading = false
                // These values are read now, so reassigning the activity fields after launch does
                // not change what setGrapes receives.
                val viewModel = activity.viewModel()
                val currentUserVintage = activity.userVintage
                val priceId = activity.priceId
                val localVintageId = activity.localVintageId
                val grapes = activity.grapes
                val dispatcher = kotlinx.coroutines.Dispatchers.IO
                viewModel.viewModelScope.launch(dispatcher) {
                    viewModel.setGrapes(currentUserVintage, vintage, localVintageId, grapes, priceId)
                }
                val matchViewModel = activity.viewModel()
                val wineId = vintage.wine_id
                matchViewModel.viewModelScope.launch(dispatcher) {
                    matchViewModel.updateMatchForYou(wineId)
                }
                matchViewModel.reviewData.observe(activity, reviewObserver)
            }
            1 -> {
                // The new list replaces the section's items before the section is notified.
                val items = o as List<*>?
                val section = activity.adapter.listSection
                section.items = items
                activity.notifySectionChanged(section)
                activity.updateSection(activity.adapter.listSection)
            }
            else -> activity.review = o as Review?
        }
    }
}
