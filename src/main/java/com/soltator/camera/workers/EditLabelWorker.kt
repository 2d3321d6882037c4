/*
 * Sends an edit request for a label scan to the backend and brings local records in line with the
 * answer. It reads a user vintage id and two flags from its input and finds the label scan
 * locally, by processing id or else by that id, then calls editLabel with the same key. On a
 * successful response it saves the returned scan and keeps the local vintage id. It may also
 * create or update the user vintage and call changeVintageUserVintage, then posts events on the
 * default EventBus.
 */
package com.soltator.camera.workers

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import database.DatabaseHelper
import app.events.LabelScanList
import app.events.WineIdHolder
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.LabelScanDao
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.requestbodies.ChangeVintageUserVintageBody
import com.soltator.restmanager.vivinomodels.LabelScanBackend
import com.soltator.workers.ConnectedWorker
import java.util.Date

class EditLabelWorker(
    context: Context,
    workerParams: WorkerParameters,
) : ConnectedWorker(context, workerParams) {
    /**
     * These fields are filled at the start of performWork and only read within that same call.
     */
    private var localUserVintageId: Long? = null
    private var processingId: String? = null
    private var localId: Long? = null
    private var userVintageAdded: Boolean? = null
    private var queryTierMatching: Boolean? = null

    override fun performWork(): Result {
        localUserVintageId = getLong2("local_user_vintage_id")
        userVintageAdded = inputData.getBoolean("is_user_vintage_added", false)
        queryTierMatching = inputData.getBoolean("is_query_tier_matching", false)
        // Expects a stored user vintage with a label scan for this id.
        val userVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId)
        userVintage.labelScan.let {
            processingId = it.processing_id
            if (queryTierMatching == true) {
                // When query tier matching is requested, the stored scan is marked InProgress
                // before the request goes out.
                it.match_status = MatchStatus.InProgress
                it.update()
            }
            // localId is the user vintage's own local id, used later to reload it.
            localId = userVintage.local_id
        }

        // The lookup prefers the processing id; without one it matches the LabelScan Id property
        // against the user vintage id from the input.
        val localLabel =
            if (!processingId.isNullOrEmpty()) {
                daoSession.labelScanDao
                    .queryBuilder()
                    .apply {
                        where(LabelScanDao.Properties.Processing_id.eq(processingId))
                    }
                    .limit(1)
                    .unique()
            } else if (localUserVintageId != null) {
                daoSession.labelScanDao
                    .queryBuilder()
                    .apply {
                        where(LabelScanDao.Properties.Id.eq(localUserVintageId))
                    }
                    .limit(1)
                    .unique()
            } else {
                null
            }

        // With no local label there is nothing to update, so the work fails without calling the
        // API.
        if (localLabel == null) {
            return Result.failure()
        }

        var localUserVintage =
            if (localId != null) {
                DatabaseHelper
                    .getUserVintageDao2()
                    .load(localId)
            } else {
                null
            }

        return with(api) {
            // The request key follows the same order as the local lookup: the processing id first,
            // else the user vintage id as a string.
            val labelScan = when {
                !TextUtils.isEmpty(processingId) -> {
                    editLabel(processingId, null, userVintageAdded, queryTierMatching).execute()
                }

                localUserVintageId != null -> {
                    editLabel(
                        localUserVintageId.toString(),
                        null,
                        userVintageAdded,
                        queryTierMatching,
                    ).execute()
                }

                else -> {
                    null
                }
            }

            labelScan?.let {
                if (it.isSuccessful) {
                    (it.body() as LabelScanBackend?)?.let { labelScan ->
                        val oldVintageId = localLabel.vintage_id
                        // The backend scan takes the local label's local id, so saving it writes
                        // to that row. The vintage id read just before is then put back after the
                        // refresh, so the local vintage choice survives the save.
                        labelScan.local_id = localLabel.local_id
                        kotlin.jvm.internal.c_2.saveLabelScanBackend(labelScan)
                        localLabel.refresh()
                        localLabel.vintage_id = oldVintageId
                        localLabel.update()
                    }
                    if (userVintageAdded == true) {
                        // A missing user vintage is built from the label and inserted before the
                        // id update below.
                        if (localUserVintage == null) {
                            localUserVintage =
                                UserVintage().apply {
                                    user_id = CoreApplication.getCurrentUserId()
                                    created_at = Date()
                                    local_label_id = localLabel.local_id.toLong()
                                    vintage_id = localLabel.vintage_id
                                    DatabaseHelper.getUserVintageDao2().insert(this)
                                }
                        }
                        localUserVintage?.let { userVintage ->
                            userVintage.id = localLabel.user_vintage_id
                            userVintage.local_label_id = localLabel.local_id.toLong()
                            userVintage.update()
                            // The backend is told about the vintage change only when the user
                            // vintage has a vintage id, and that call's response is not checked.
                            userVintage.vintage_id?.let { vintageId ->
                                changeVintageUserVintage(
                                    userVintage.id.toLong(),
                                    ChangeVintageUserVintageBody(vintageId.toLong()),
                                ).execute()
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(WineIdHolder(userVintage.local_id.toLong()))
                        }
                    }
                    // After a successful edit, listeners get a one-item list holding the local
                    // label, whether or not a body came back.
                    val labelResponseList = arrayListOf<LabelScan>().apply { add(localLabel) }
                    org.greenrobot.eventbus.EventBus.getDefault().post(LabelScanList(labelResponseList))
                }
                // Success whenever the edit request returned a successful response, even if the
                // local label was not updated; otherwise retry. Failure only when neither
                // identifier was available.
                if (it.isSuccessful) Result.success() else Result.retry()
            } ?: Result.failure()
        }
    }
}
