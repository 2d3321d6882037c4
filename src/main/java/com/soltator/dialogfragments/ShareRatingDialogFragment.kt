/*
 * Shows an alert asking the user to share a rating in the store, and records the answer. Building
 * the dialog logs its tag and a banner-show analytics event. OK logs an event, enqueues a net
 * promoter worker with true and calls the listener. No thanks, like cancelling, logs a decline and
 * enqueues the worker with false. After either button the stored net promoter score preference is
 * removed and the dialog dismissed.
 */
package com.soltator.dialogfragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.soltator.CoreApplication
import com.soltator.restmanager.jsonModels.NetPromoterType
import com.soltator.workers.AddNetPromoterWorker
import app.analytics.AnalyticsTracker
import reporting.ErrorReporter
import soltator.web.app.R

class ShareRatingDialogFragment: DialogFragment(), DialogInterface.OnClickListener
{
    companion object
    {
        const val NO_REQUEST_CODE: Int = 0
    }

    interface OnShareConfirmedListener
    {
        fun onShareConfirmed()
    }

    // Set by the host. While it is null, a confirmed share still logs and enqueues the worker but
    // notifies no one.
    var listener: OnShareConfirmedListener? = null
    val TAG = "ShareRatingDialogFragment"

    fun onNoThanksClicked() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action,
                "Action", "No thanks",
                "Banner", "High NPS score")
        AddNetPromoterWorker.enqueue(false, NetPromoterType.rated)
    }

    // A back press or outside tap counts as declining. Unlike the buttons, it leaves the stored
    // score preference in place.
    override fun onCancel(dialog: DialogInterface)
    {
        super.onCancel(dialog)
        onNoThanksClicked()
    }

    override fun onClick(dialog: DialogInterface?, which: Int)
    {
        when (which)
        {
            DialogInterface.BUTTON_NEGATIVE ->
            {
                onNoThanksClicked()
            }
            DialogInterface.BUTTON_POSITIVE ->
            {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action,
                        "Action", "OK",
                        "Banner", "High NPS score")
                AddNetPromoterWorker.enqueue(true, NetPromoterType.rated)
                listener?.onShareConfirmed()
            }
        }
        // This runs after any button value, including one not matched above. So once the user
        // answers, the stored score is cleared and the prompt closes.
        val preferences: SharedPreferences = CoreApplication.getInstance().wineListPreferences
        preferences.edit().remove("pref_net_promoter_score").apply()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        ErrorReporter.getInstance().log(TAG)
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "High NPS score")
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.share_to_store_question)
        builder.setMessage(R.string.share_to_store_message)
        builder.setNegativeButton(R.string.no_thanks, this)
        builder.setPositiveButton(R.string.ok_cpital, this)
        return builder.create()
    }

}
