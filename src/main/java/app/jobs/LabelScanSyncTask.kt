/*
 * Sends an edit for a label scan to the server as a queued job and copies the server's answer into
 * the local database. The constructor saves the scan's id, its processing_id and the vintage's
 * local_id, and can mark the scan InProgress right away. Later, onRun loads both rows again from
 * those ids and calls editLabel. It then puts back the scan's vintage_id after a refresh, can
 * create or link a UserVintage, and posts the results on the EventBus.
 */
package app.jobs

import android.text.TextUtils
import app.events.LabelScanList
import app.events.WineIdHolder
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.LabelScanDao
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.requestbodies.ChangeVintageUserVintageBody
import com.soltator.restmanager.vivinomodels.LabelScanBackend
import database.DatabaseHelper
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date

/**
 * addVintage and markInProgress go to editLabel unchanged. After a successful edit, addVintage
 * also decides whether a UserVintage is created or linked.
 */
class LabelScanSyncTask(scan: LabelScan, vintage: UserVintage?, val addVintage: Boolean, val markInProgress: Boolean) : QueuedJob("queue1", 10) {
    /**
     * Only the vintage's local_id is kept, so onRun reads the current row and not the object
     * passed in. It stays null when no vintage was given.
     */
    private var localVintageId: Long?
    private val vintageId: Long?
    private val scanId: Long?
    private val processingId: String?

    constructor(vintage: UserVintage, addVintage: Boolean, markInProgress: Boolean) :
        this(vintage.labelScan, vintage, addVintage, markInProgress)

    init {
        scanId = scan.id
        processingId = scan.processing_id
        // vintageId is always null, so every editLabel call in onRun sends null for it.
        vintageId = null
        // The status change is saved while the job is being built, before it runs. The stored scan
        // therefore shows InProgress whether or not onRun later succeeds.
        if (markInProgress) {
            scan.match_status = MatchStatus.InProgress
            scan.update()
        }
        localVintageId = null
        if (vintage != null) {
            localVintageId = vintage.local_id
        }
    }

    override fun onRun() {
        val scan: LabelScan?
        if (!TextUtils.isEmpty(processingId)) {
            // processing_id is tried before the row id. The same order picks the id sent to
            // editLabel below.
            scan = DatabaseHelper.getLabelScanDao2().queryBuilder().where(LabelScanDao.Properties.Processing_id.eq(processingId)).limit(1).unique()
        } else if (scanId != null) {
            scan = DatabaseHelper.getLabelScanDao2().queryBuilder().where(LabelScanDao.Properties.Id.eq(scanId)).limit(1).unique()
        } else {
            // With neither key there is nothing to look up, and the job ends without a request.
            return
        }

        if (scan == null) {
            // If the scan has been deleted since the job was created, the job ends without sending
            // a request.
            return
        }
        var vintage: UserVintage? = null
        if (localVintageId != null) {
            vintage = DatabaseHelper.getUserVintageDao2().load(localVintageId!!)
        }
        var response: retrofit2.Response<*>? = null
        if (!TextUtils.isEmpty(processingId)) {
            response = BaseApiJob.apiService().editLabel(processingId, vintageId, addVintage, markInProgress).execute()
        } else if (scanId != null) {
            // When there is no processing_id, the numeric row id is sent as a string.
            response = BaseApiJob.apiService().editLabel(scanId!!.toString(), vintageId, addVintage, markInProgress).execute()
        } else {
            return
        }
        // A failed response posts no events and changes nothing locally beyond the InProgress
        // status the constructor may have saved.
        if (response!!.isSuccessful) {
            val scanBackend = response.body() as LabelScanBackend?
            if (scanBackend != null) {
                // vintage_id is read before the refresh so that the value held in memory survives
                // it. For example, a scan holding vintage_id 42 keeps 42 even if the refreshed row
                // holds another value.
                val scanVintageId = scan.vintage_id
                // Copying local_id ties the backend object to the existing local row before it is
                // passed to c_2.V.
                scanBackend.local_id = scan.local_id
                kotlin.jvm.internal.c_2.V(scanBackend)
                scan.refresh()
                scan.vintage_id = scanVintageId
                scan.update()
            }

            if (addVintage) {
                // When no vintage is stored, a new one is inserted for the current user and linked
                // to this scan by its local id and vintage_id.
                if (vintage == null) {
                    vintage = UserVintage()
                    vintage.user_id = CoreApplication.getCurrentUserId()
                    vintage.created_at = Date()
                    vintage.local_label_id = scan.local_id
                    vintage.vintage_id = scan.vintage_id
                    DatabaseHelper.getUserVintageDao2().insert(vintage)
                }
                // The server-side id comes from the refreshed scan's user_vintage_id. It
                // overwrites any earlier id, for new and existing rows alike.
                vintage.id = scan.user_vintage_id
                vintage.local_label_id = scan.local_id
                vintage.update()
                // The change-vintage request is sent only when the vintage has a vintage_id.
                if (vintage.vintage_id != null) {
                    val body = ChangeVintageUserVintageBody(vintage.vintage_id)
                    BaseApiJob.apiService().changeVintageUserVintage(vintage.id, body).execute()
                }

                // Posted only when addVintage is set, and it carries the vintage's local id.
                EventBus.getDefault().post(WineIdHolder(vintage!!.local_id))
            }
            // After any successful edit, with or without addVintage, the refreshed scan is posted
            // in a one-element list.
            val scanList = ArrayList<LabelScan>()
            scanList.add(scan)
            EventBus.getDefault().post(LabelScanList(scanList))
        }
    }

}
