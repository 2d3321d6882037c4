/*
 * Handles the backend reply for one user vintage. On success it merges locally kept fields into
 * the backend model, stores it, and fetches label data when it is missing. Every path past the
 * finishing-activity check ends in a ResetDrinkingWindowAction reset, and failures also go to
 * ErrorReporter. While the activity is finishing, callbacks return early and no reset happens.
 */
package com.soltator.helpers

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import database.DatabaseHelper
import app.feed2.NotificationsAdapter
import app.helpers2.RequestStatus
import reporting.ErrorReporter
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.restmanager.vivinomodels.LabelScanBackend
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.workers.EditDrinkingWindowWorker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * listener is dereferenced with !! at every reset, so it must be non-null whenever a reply is
 * handled while the activity is not finishing.
 */
class VintageBackendCallback(
    private val vintageId: Long,
    private val view: ImageView,
    private val activity: FragmentActivity,
    private val listener: NotificationsAdapter.NotificationGroupListener?
) : Callback<UserVintageBackend> {
    /**
     * When the backend model has no labelScan, fetches the label by label_id and resets by id once
     * that call ends; otherwise resets directly from the given entity without a network call.
     */
    fun applyLabelScan(postValue: UserVintageBackend, vintage: UserVintage) {
        if (postValue.labelScan == null) {
            val soltatorRestInterface = RequestStatus.createRestInterface()
            soltatorRestInterface.getLabel(postValue.label_id.toLong()).enqueue(object :
                Callback<LabelScanBackend?> {
                override
                fun onResponse(call: Call<LabelScanBackend?>?, response: Response<LabelScanBackend?>?) {
                    if (activity.isFinishing) {
                        return
                    }
                    // Success sets local_label_id from the body; any other status instead stores a
                    // labelScan built from the current user id and MatchStatus.None.
                    if (response!!.isSuccessful) {
                        vintage.local_label_id = kotlin.jvm.internal.c_2.V(response.body())
                    } else {
                        vintage.labelScan = kotlin.jvm.internal.c_2.n(
                            CoreApplication.getCurrentUserId(),
                            null,
                            MatchStatus.None
                        )
                    }
                    // Persisted before detaching, so the changes reach the database before the
                    // entity leaves the DAO.
                    vintage.update()
                    DatabaseHelper.getUserVintageDao2().detach(vintage)
                    ResetDrinkingWindowAction.resetById(
                        vintageId,
                        view,
                        activity,
                        listener!!
                    )
                }

                override
                fun onFailure(call: Call<LabelScanBackend?>?, t: Throwable?) {
                    if (activity.isFinishing) {
                        return
                    }
                    // The reset follows the same path as a successful fetch and runs before the
                    // error is reported.
                    ResetDrinkingWindowAction.resetById(
                        vintageId,
                        view,
                        activity,
                        listener!!
                    )
                    ErrorReporter.getInstance().report(t)
                }
            })
        } else {

            ResetDrinkingWindowAction.resetForVintage(
                vintage,
                activity,
                view,
                listener!!
            )
        }
    }

    override
    fun onResponse(call: Call<UserVintageBackend?>?, response: Response<UserVintageBackend?>?) {
        if (activity.isFinishing) {
            return
        }
        // A successful status with an empty body is handled like an error and only triggers a
        // reset.
        if (response!!.isSuccessful && response.body() != null) {
            val postValue = response.body()
            val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
            queryBuilder.where(
                UserVintageDao.Properties.Id.eq(vintageId)
            )
            // unique() expects at most one local row with this id; null means the vintage is not
            // stored locally yet.
            val vintage: UserVintage? = queryBuilder.unique()
            if (vintage != null) {
                // Copies fields held only locally onto the backend model so saving it does not
                // drop them; for example, the stored personal_note replaces whatever the response
                // carried.
                postValue!!.local_id = vintage.local_id
                postValue.personal_note = vintage.personal_note
                postValue.local_price = vintage.local_price
                postValue.local_review = vintage.local_review
                postValue.drinkingWindow = vintage.drinkingWindow
                EditDrinkingWindowWorker.applyBackendDrinkingWindow(view.context, vintage, postValue)
                vintage.place = vintage.place
                vintage.update()
                // Saved after the local entity's update, so the backend row is the one kept.
                VintageSyncHelper.saveBackendDefault(postValue)
                // Reloads the entity so applyLabelScan sees the values just saved from the backend
                // model.
                vintage.refresh()
                applyLabelScan(postValue!!, vintage)
            } else {
                // Saves first, then queries again, so applyLabelScan gets the newly stored entity
                // rather than the backend model.
                VintageSyncHelper.saveForCurrentUser(postValue!!)
                val queryBuilder2 = DatabaseHelper.getUserVintageDao2().queryBuilder()
                queryBuilder2.where(UserVintageDao.Properties.Id.eq(vintageId))
                applyLabelScan(postValue, queryBuilder2.unique())
            }
        } else {
            ResetDrinkingWindowAction.resetById(
                vintageId,
                view,
                activity,
                listener!!
            )
        }
    }

    override
    fun onFailure(call: Call<UserVintageBackend?>?, t: Throwable?) {
        if (activity.isFinishing) {
            return
        }
        // Same recovery as an unsuccessful response, followed by an error report.
        ResetDrinkingWindowAction.resetById(vintageId, view, activity, listener!!)
        ErrorReporter.getInstance().report(t)
    }
}
