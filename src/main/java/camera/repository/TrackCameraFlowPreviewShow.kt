/*
 * Sends the camera-preview-shown analytics event as alternating name and value entries. Scan count
 * and the mapped match status are always sent. Vintage id is sent only when non-null, and the two
 * rating strings only when non-empty.
 */
package camera.repository

import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.databasemanager.othermodels.MatchStatus
import java.io.Serializable

class TrackCameraFlowPreviewShow(
    val scanCount: Int,
    val matchStatus: MatchStatus,
    val vintageId: Long?,
    val ratingsAverage: String?,
    val ratingsCount: String?,
    val tracker: CameraTrackerRepository,
) {

    fun track() {
        // A capacity of 10 fits the at most five name/value pairs added below.
        ArrayList<Serializable>(10).apply {
            add("Scans in list")
            add(scanCount.toString())
            add("API - Match status")
            // The match status is sent as the name of the value returned by mapMatchStatus.
            add(CameraTrackerRepository.mapMatchStatus(matchStatus).name)
            vintageId?.let {
                add("Vintage id")
                add(it.toString())
            }
            if (!ratingsAverage.isNullOrEmpty()) {
                add("Ratings average")
                add(ratingsAverage)
            }
            if (!ratingsCount.isNullOrEmpty()) {
                add("Ratings count")
                add(ratingsCount)
            }
        }.toTypedArray().let {
            // The list is spread as varargs, so the tracker receives the entries flat, in order:
            // name, value, name, value.
            tracker.analytics.trackEvent(AnalyticsEvent.CAMERA_FLOW_PREVIEW_SHOW, *it)
        }
    }
}
