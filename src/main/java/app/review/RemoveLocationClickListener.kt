/*
 * Handles removing the place: it deletes the place through the view model and schedules a
 * location-removal job for the current user vintage.
 */
package app.review

import android.view.View
import app.di2.DebouncedClickListener
import androidx.lifecycle.viewModelScope
import com.soltator.winedetails.WineActionsFragmentV2
import com.soltator.workers.RemoveLocationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveLocationClickListener(
    private val wineActionsFragment: WineActionsFragmentV2
) : DebouncedClickListener() {

    override fun onSingleClick(view: View?) {
        with(wineActionsFragment) {
            val placeViewModel = viewModel
            // The delete runs on the IO dispatcher and is not awaited, so the job below may be
            // enqueued first.
            placeViewModel.viewModelScope.launch(Dispatchers.IO) {
                placeViewModel.deletePlace()
            }

            // The job is enqueued only when an activity is attached and a user vintage is loaded.
            activity?.let { activity ->
                viewModel.userVintage?.let { userVintage ->
                    RemoveLocationWorker.enqueueRemoval(
                        activity,
                        userVintage
                    )
                }
            }
        }

    }

}
