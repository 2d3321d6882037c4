/*
 * Refreshes label scans against the server. Scans arrive in two input lists, local ids and backend
 * ids, and only those whose match status is not final go through fetchBackend. For each returned
 * scan, fetchBackend saves it. When that scan is linked to a user vintage, it also pulls the
 * vintage, merges local-only fields into it and may queue a pending draft review. A 404 marks the
 * scan NotFound.
 */
package com.soltator.workers

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.helpers2.RequestStatus
import org.greenrobot.eventbus.EventBus
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.LabelScanDao
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.helpers.VintageSyncHelper
import com.soltator.restmanager.vivinomodels.LabelScanBackend
import app.events.LabelScanList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.greendao.DaoException
import androidx.work.ExistingWorkPolicy
import database.DatabaseHelper
/**
 * This Worker will take a set of local label scans or LabelIDs,
 * and check them for updates. It will post a LabelScanList with the
 * statuses back to the UI
 *
 */
open class CheckQueuedPositionWorker(appContext: Context, params: WorkerParameters) : ConnectedWorker(appContext, params) {

    override fun performWork(): Result {
        val label_local_ids = deserialize(inputData.getByteArray("LOCAL_label_scan_ids")) as List<Long>?
        val label_ids = deserialize(inputData.getByteArray("label_ids")) as List<Long>?

        val scans = ArrayList<LabelScanBackend>()

        // Any throwable, including a null local id list at the !! below, is recorded and ends both
        // loops early. The scans fetched before it are still posted, and the work reports success.
        try {
            for (local_id in label_local_ids!!) {
                val label = DatabaseHelper.getLabelScanDao2().load(local_id)
                if (label != null && needsLookup(label.match_status)) {
                    val backendLabel = fetchBackend(label)
                    backendLabel?.let { scans.add(it) }
                }
            }
            if (label_ids != null && !label_ids.isEmpty()) {
                for (id in label_ids) {
                    // Look up the local scan by its backend id
                    val query = DatabaseHelper.getLabelScanDao2().queryBuilder()
                    query.where(LabelScanDao.Properties.Id.eq(id))
                    var label: LabelScan? = query.unique()
                    // A backend id with no local row gets a transient LabelScan holding only that
                    // id, so fetchBackend can still query by it; with a null local_id, a 404 is
                    // not written to the database.
                    if (label == null) {
                        label = LabelScan()
                        label.id = id
                    }
                    if (needsLookup(label.match_status)) {
                        val backendLabel = fetchBackend(label)
                        backendLabel?.let { scans.add(it) }
                    }
                }
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        EventBus.getDefault().post(LabelScanList(scans))
        return Result.Success()
    }

    @Throws(Throwable::class)
    fun fetchBackend(label: LabelScan): LabelScanBackend? {
        // A scan the server has not assigned an id yet is fetched by processing_id instead.
        val call = if (label.id == null) {
            api.getLabel(label.processing_id)
        } else {
            api.getLabel(label.id.toLong())
        }
        val response = call.execute()
        if (response.isSuccessful()) {
            // A 204 carries no body, so null is returned and the scan is left out of the posted
            // list.
            if (response.code() == 204) {
                return null
            }
            val backend = response.body()!!
            // Copying the local_id from the stored row keys the saved backend scan to that row;
            // when no row exists, the backend keeps its own local_id.
            val scanFromDb = DatabaseHelper.getLabelScanDao2().load(label.local_id)
            if (scanFromDb != null) {
                backend.local_id = scanFromDb.local_id
            }
            kotlin.jvm.internal.c_2.saveLabelScanBackend(backend)

            if (backend.user_vintage_id != null) {
                // Look up the local user vintage by its backend id
                val vintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder()
                vintageQuery.where(UserVintageDao.Properties.Id.eq(backend.user_vintage_id))
                val vintage = vintageQuery.unique()
                // The vintage is fetched from the server even when no local row matches, but it is
                // merged and saved only when one exists.
                val execute = RequestStatus.createRestInterface().getUserVintage(
                    backend.user_vintage_id.toLong(), true
                ).execute()
                if (execute.isSuccessful()) {
                    val vintageBackend = execute.body()!!
                    // The note, price, review, drinking window and place live only locally, so
                    // they are carried from the stored row into the server copy before it is
                    // saved.
                    if (vintage != null) {
                        vintageBackend.local_id = vintage.local_id
                        vintageBackend.setLabelScan(backend)
                        vintageBackend.local_id = vintage.local_id
                        vintageBackend.personal_note = vintage.personal_note
                        vintageBackend.local_price = vintage.local_price
                        vintageBackend.local_review = vintage.local_review
                        vintageBackend.drinkingWindow = vintage.drinkingWindow
                        vintageBackend.local_label_id = backend.local_id
                        val place = vintage.place
                        EditDrinkingWindowWorker.applyBackendDrinkingWindow(applicationContext, vintage, vintageBackend)
                        VintageSyncHelper.saveBackendDefault(vintageBackend)
                        // The place is set and written after the default save. A DaoException here
                        // is logged and recorded but does not skip the review check below.
                        try {
                            vintageBackend.setPlace(place)
                            vintageBackend.update()
                            vintage.refresh()
                        } catch (daoException: DaoException) {
                            Log.e("CheckQueuedPositionWorker", "DaoException: $daoException")
                            FirebaseCrashlytics.getInstance().recordException(daoException)
                        }
                        val draftReview = vintage.local_review
                        // A draft review without a backend id is queued for upload only once the
                        // scan has a vintage_id.
                        if (backend.vintage_id != null && draftReview != null && draftReview.id == null) {
                            AddReviewWorker.enqueueReview(applicationContext, draftReview, vintage)
                        }
                    }
                }
            }
            return backend
        } else if (404 == response.code()) {
            label.match_status = MatchStatus.NotFound
            // The NotFound status is written back only for scans with a local row; a transient
            // scan built from a backend id keeps it in memory only.
            if (label.local_id != null) {
                label.update()
            }
        }
        return null
    }

    companion object {

        @JvmStatic
        fun enqueue(scans: ArrayList<LabelScan>?, labelIds: ArrayList<Long>?) {
            // Each scan contributes its local_id, possibly null. Both lists are serialized to byte
            // arrays, since WorkManager Data holds only primitives, strings and their arrays.
            val scanIds = ArrayList<Long?>()
            scans?.forEach {
                scanIds.add(it.local_id)
            }
            val workData: MutableMap<String, Any?> = HashMap()
            workData["LOCAL_label_scan_ids"] = ConnectedWorker.boxed(serialize(scanIds))
            workData["label_ids"] = ConnectedWorker.boxed(serialize(labelIds))
            val dataBuilder = Data.Builder().putAll(workData).build()
            // REPLACE cancels any pending check under this name, so only the newest set of ids is
            // looked up.
            enqueueWork("CheckQueuedPositionWorker", dataBuilder, CheckQueuedPositionWorker::class.java, ExistingWorkPolicy.REPLACE)
        }

        @JvmStatic
        fun needsLookup(status: MatchStatus?): Boolean {
            return (false == MatchStatus.Matched.equals(status)
                    && false == MatchStatus.NotFound.equals(status)
                    && false == MatchStatus.Unusable.equals(status)
                    && false == MatchStatus.UnusableBlurry.equals(status)
                    && false == MatchStatus.UnusableDark.equals(status)
                    && false == MatchStatus.NotWine.equals(status))
        }

    }
}
