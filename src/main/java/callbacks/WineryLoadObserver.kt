package callbacks

import androidx.lifecycle.Observer
import app.jobs.WineryWinesTask
import app.viewmodels.WineryViewModel
import com.soltator.CoreApplication
import com.soltator.activities.WineryDetailsActivity
import com.soltator.helpers.Result
import soltator.web.app.R

/**
 * Receives the winery fetched from the server. The page takes its id and SEO name and shows the
 * stored winery. When no stored copy was on screen before the request ([hadWinery] false), the
 * view is tracked and the winery's wines are loaded now; a failed request is then reported.
 */
class WineryLoadObserver(
    private val activity: WineryDetailsActivity,
    private val hadWinery: Boolean
) : Observer<Result<WineryViewModel.WineryHeaderData>> {

    override fun onChanged(value: Result<WineryViewModel.WineryHeaderData>) {
        if (value is Result.Success) {
            val data = value.body
            activity.wineryId = data.id
            activity.seoName = data.seoName
            val winery = data.winery ?: return
            activity.winery = winery
            activity.bindWineryViews()
            if (!hadWinery) {
                activity.trackWineryView(winery)
                activity.jobQueue.addJobInBackground(WineryWinesTask(data.id, true))
            }
        } else if (!hadWinery) {
            CoreApplication.showToast(R.string.error)
        }
    }
}
