/*
 * When run, enqueues LoadServerDataWorker as unique work that needs a connected network, replacing
 * any pending work of that name. It then opens the wine details and finishes the activity. Without
 * a vintage it uses openVintageInfo; with one it fills a VintageDetailsIntentBuilder with the same
 * ids.
 */
package app.callbacks2

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.soltator.activities.RedirectActivity
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.workers.LoadServerDataWorker

class RedirectWorkRunnable(
    private val activity: RedirectActivity,
    val vintage: Vintage?,
    val mWineId: Long,
    val mMerchantId: Long?,
    val deepLink: String?,
    val deepLinkPriceId: Long?,
    val pid: Long?
) :
    Runnable {
    override fun run() {
        val refreshConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Input data is empty; the tag lets the work be found or cancelled by tag.
        val dataRequest = OneTimeWorkRequestBuilder<LoadServerDataWorker>()
            .setConstraints(refreshConstraints)
            .setInputData(Data.Builder().build())
            .addTag("LoadServerDataWorker")
            .build()
        // the same unique work as LoadServerDataWorker.enqueue, which this replaces
        WorkManager.getInstance(activity)
            .beginUniqueWork(
                "LoadServerDataWorker",
                ExistingWorkPolicy.REPLACE, dataRequest
            )
            .enqueue()
        if (vintage == null) {
            activity.openVintageInfo(
                mWineId,
                mMerchantId,
                deepLink,
                deepLinkPriceId,
                pid
            )
        } else {
            val builder = VintageDetailsIntentBuilder(activity)
            // The builder's vintage id is given mWineId.
            builder.setVintageId(mWineId)
            // The source is NOTIFICATION_CENTER when the activity came from notifications,
            // otherwise DEEP_LINK.
            builder.fromScreen =
                if (activity.fromNotifications) ScanSource.NOTIFICATION_CENTER else ScanSource.DEEP_LINK
            builder.merchantId = mMerchantId
            builder.deepLinkSku = deepLink
            builder.deepLinkPriceId = deepLinkPriceId
            builder.deepLinkPid = pid
            builder.launch()
        }
        // Reached after either branch, so the activity closes once the next screen has been
        // started.
        activity.finish()
    }
}
