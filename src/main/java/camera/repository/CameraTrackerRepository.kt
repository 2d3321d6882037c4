/*
 * Sends camera-flow analytics events through the injected tracker and keeps process-wide scan
 * state in nested singletons. Per-scan properties collect in AnalyticsTracker under an id, written
 * for example by Stats.trackScan. They can be moved to another id, and ScanTracker.trackScan
 * removes them and flattens them into the scan result event. setScanStartTime runs at scan start:
 * it records the time used for the time to capture and raises the scan count sent with each
 * result. ScanTracker sends through the global tracker instance, not the one given to the
 * constructor.
 */
package camera.repository

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.premium.trialoffer.PremiumOffer
import app.useranalysis.ViewMode
import com.soltator.databasemanager.othermodels.MatchStatus
import java.io.Serializable

/**
 * Camera-flow analytics. Scan properties are gathered per vintage (or label scan) id while a
 * scan runs and sent with the scan result event.
 */
class CameraTrackerRepository(val analytics: app.analytics.AnalyticsTracker) {

    /** Result sheet states, reported as "Camera flow - Dialog - Show". */
    enum class Event(val dialog: String) {
        ANALYSING("Analysing"),
        MATCH_FOUND("Match found"),
        NO_MATCH("No match"),
        TOO_BLURRY("Too blurry"),
        TOO_DARK("Too dark"),
        ERROR("Error"),
        OFFLINE("Offline"),
        DUPLICATE_WINE_SCANNED("Duplicate wine scanned"),
        CONFIRM_GALLERY_IMAGE("Confirm gallery image")
    }

    enum class Section(val label: String) {
        NEED_HELP("Need help")
    }

    /** Match status as analytics reports it. */
    enum class TrackedMatchStatus {
        PENDING, MATCHED, NO_MATCH, UNUSABLE, DUPLICATE, OFFLINE, FAILED
    }

    /**
     * Each call sends one dialog-show event, with the state's display text as the Dialog value.
     */
    fun track(event: Event) {
        analytics.trackEvent(AnalyticsEvent.CAMERA_FLOW_DIALOG_SHOW, "Dialog", event.dialog)
    }

    fun trackEvent(action: String, dialog: String) {
        analytics.trackEvent(AnalyticsEvent.CAMERA_FLOW_DIALOG_ACTION, "Action", action, "Dialog", dialog)
    }

    fun trackSearch(action: String, type: String) {
        analytics.trackEvent(AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH, "Action", action, "Type", type)
    }

    fun trackSection(section: Section) {
        analytics.trackEvent(AnalyticsEvent.CAMERA_FLOW__BUTTON_HELP, "Section", section.label)
    }

    /**
     * The scan mode is sent as the enum's name, or null when no mode is given.
     */
    fun trackScanAction(scanCount: Int, action: String, scanMode: ViewMode?) {
        analytics.trackEvent(
            AnalyticsEvent.CAMERA_FLOW_PREVIEW_ACTION,
            "Action", action, "Scans in list", scanCount, "Scan mode", scanMode?.name
        )
    }

    fun trackScanListAction(scanCount: Int, action: String, scanMode: ViewMode?) {
        analytics.trackEvent(
            AnalyticsEvent.CAMERA_FLOW_SCAN_LIST_ACTION,
            "Action", action, "Scans in list", scanCount, "Scan mode", scanMode?.name
        )
    }

    /**
     * Labels are sent as a count, and a null collection counts as 0.
     */
    fun trackScanListOpened(scanCount: Int, scannedCount: Int, scanMode: ViewMode?, labels: Collection<*>?) {
        analytics.trackEvent(
            AnalyticsEvent.CAMERA_FLOW_SCAN_LIST_SHOW,
            "Scans in list", scanCount, "Scanned", scannedCount, "Labels", labels?.size ?: 0,
            "Scan mode", scanMode?.name
        )
    }

    /**
     * A scan result shown in the recent scans list. Vintage id and rating labels are sent only for
     * scans that were matched to a named wine; they are null otherwise.
     */
    fun trackCameraFlowPreviewShow(
        scanCount: Int,
        matchStatus: MatchStatus?,
        vintageId: Long?,
        ratingAverage: String?,
        ratingCount: String?,
    ) {
        // The match status is sent as a TrackedMatchStatus name; a null or unlisted status is
        // reported as PENDING.
        analytics.trackEvent(
            AnalyticsEvent.CAMERA_FLOW_PREVIEW_SHOW,
            "Scans in list", scanCount,
            "API - Match status", MatchStatusMapper.toTrackingValue(matchStatus),
            "Vintage id", vintageId,
            "Rating average", ratingAverage,
            "Rating count", ratingCount
        )
    }

    /**
     * Uses the same show event as trackScanListOpened but with different keys; Offer is only a
     * true or false flag for whether a trial offer is present.
     */
    fun trackRecentScansOpened(scanCount: Int, addedScanCount: Int, scanMode: ViewMode?, trialOffer: PremiumOffer?) {
        analytics.trackEvent(
            AnalyticsEvent.CAMERA_FLOW_SCAN_LIST_SHOW,
            "Scans in list", scanCount, "Added scans", addedScanCount, "Scan mode", scanMode?.name,
            "Offer", trialOffer != null
        )
    }

    /** Per-id scan properties, kept until the scan result is reported. */
    object AnalyticsTracker {
        /**
         * Shared by callers on any thread; the methods below reach it only while synchronized on
         * the AnalyticsTracker object.
         */
        private val properties = HashMap<Long, HashMap<String, String>>()

        /**
         * Creates and stores an empty map on the first request, so the returned map is live and a
         * caller's puts land in the stored properties. An id that is never reported keeps its
         * entry.
         */
        @JvmStatic
        @Synchronized
        fun getProperties(id: Long): HashMap<String, String> = properties.getOrPut(id) { HashMap() }

        /** The properties gathered under a vintage id follow the label scan saved for it. */
        @JvmStatic
        @Synchronized
        fun moveProperties(fromId: Long, toId: Long) {
            // If fromId has nothing, nothing happens and no entry is created for toId. Otherwise
            // the moved values overwrite any of toId's existing keys that match.
            val moved = properties.remove(fromId) ?: return
            getProperties(toId).putAll(moved)
        }

        /**
         * Returns null when nothing was gathered; after this the id starts over empty.
         */
        @JvmStatic
        @Synchronized
        fun removeProperties(id: Long): HashMap<String, String>? = properties.remove(id)
    }

    /** Text recognition figures of the scan in progress, and its timing. */
    object Stats {
        /**
         * These are shared counters with no locking; trackScan copies whatever values were set
         * last, whichever scan set them.
         */
        @JvmStatic
        var lineCount = 0

        @JvmStatic
        var groupCount = 0

        /**
         * Stores the time elapsed since startTime in milliseconds and the current counts, all as
         * strings, under scanId. Example: a scan started at 1000 and tracked at 1450 gives a Scan
         * duration of 450.
         */
        @JvmStatic
        fun trackScan(startTime: Long, scanId: Long) {
            AnalyticsTracker.getProperties(scanId).apply {
                put("Scan duration", (System.currentTimeMillis() - startTime).toString())
                put("Line count", lineCount.toString())
                put("Group count", groupCount.toString())
            }
        }
    }

    /** Scans and retakes in the current camera session. */
    object ScanCounters {
        /**
         * setScanStartTime raises scanCount; nothing in this class changes retakeCount.
         */
        @JvmStatic
        var scanCount = 0

        @JvmStatic
        var retakeCount = 0
    }

    /** Reports a finished scan with the properties gathered for it. */
    object ScanTracker {
        @JvmStatic
        fun trackScan(context: Any?, labelScanId: Long, matched: Boolean) {
            // The properties are flattened as key and value pairs in map order, then Matched (True
            // or False) and the session scan count follow. They are removed as they are read, so
            // reporting the same id twice sends only those last two pairs the second time.
            val extras = ArrayList<Serializable>()
            AnalyticsTracker.removeProperties(labelScanId)?.forEach { (key, value) ->
                extras.add(key)
                extras.add(value)
            }
            extras.add("Matched")
            extras.add(if (matched) "True" else "False")
            extras.add("Scan count")
            extras.add(ScanCounters.scanCount)
            app.analytics.AnalyticsTracker.getInstance()
                .trackEvent(AnalyticsEvent.CAMERA_FLOW__BUTTON_SCAN_RESULT, *extras.toTypedArray())
        }
    }

    object MatchStatusMapper {
        @JvmStatic
        fun toTrackingValue(status: MatchStatus?): String = mapMatchStatus(status).name
    }

    companion object {
        /**
         * The setter is renamed for Java so it does not clash with setScanStartTime below, which
         * also counts a scan. Assigning the property from Kotlin, or through assignScanStartTime,
         * sets the time without counting.
         */
        @set:JvmName("assignScanStartTime")
        @JvmStatic
        var scanStartTime = 0L

        @JvmStatic
        fun setScanStartTime(timeMillis: Long) {
            scanStartTime = timeMillis
            ScanCounters.scanCount++
        }

        /** Properties for a capture taken at timeMillis, relative to the scan's start. */
        @JvmStatic
        fun createTimestampProperties(timeMillis: Long): HashMap<String, String> = hashMapOf(
            "Capture time" to timeMillis.toString(),
            "Time to capture" to (if (scanStartTime > 0) timeMillis - scanStartTime else 0L).toString()
        )

        /**
         * Groups backend statuses into tracking buckets: three not-found variants become NO_MATCH,
         * three unusable variants become UNUSABLE, and both failure variants become FAILED. Null
         * and any status not listed fall through to PENDING.
         */
        @JvmStatic
        fun mapMatchStatus(status: MatchStatus?): TrackedMatchStatus = when (status) {
            MatchStatus.Matched -> TrackedMatchStatus.MATCHED
            MatchStatus.NotFound, MatchStatus.WineLabelNotFound, MatchStatus.NotWine -> TrackedMatchStatus.NO_MATCH
            MatchStatus.Unusable, MatchStatus.UnusableBlurry, MatchStatus.UnusableDark -> TrackedMatchStatus.UNUSABLE
            MatchStatus.DuplicateWineScanned -> TrackedMatchStatus.DUPLICATE
            MatchStatus.Offline -> TrackedMatchStatus.OFFLINE
            MatchStatus.Failed, MatchStatus.RetryFailedUpload -> TrackedMatchStatus.FAILED
            else -> TrackedMatchStatus.PENDING
        }
    }
}
