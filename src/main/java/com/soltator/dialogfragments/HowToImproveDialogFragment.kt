/*
 * Alert dialog shown after a low promoter score. It offers Close, Contact and Feedback buttons,
 * and onClick handles all three. Each button records an analytics event and enqueues
 * AddNetPromoterWorker with a flag: false for closing, true for contact or feedback. Contact opens
 * an activity by class name, and Feedback opens WebViewActivity with a feedback URL. After any
 * click the stored promoter-score preference is removed and the dialog dismissed. Cancelling
 * counts as closing but leaves the preference in place.
 */
package com.soltator.dialogfragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.CoreApplication
import com.soltator.activities.WebViewActivity
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.restmanager.jsonModels.NetPromoterType
import com.soltator.workers.AddNetPromoterWorker
import reporting.ErrorReporter
import soltator.web.app.R

open class HowToImproveDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Written to ErrorReporter each time the dialog is created.
     */
    @JvmField
    val logTag = "HowToImproveDialogFragment"

    /**
     * Shared by the Close button and onCancel, so both are tracked as a Close action and enqueue
     * the worker with false.
     */
    fun recordCloseAndRate() {
        AnalyticsTracker.getInstance()
            .trackEvent(
                AnalyticsEvent.App_Banner_Action,
                "Action", "Close", "Banner", "Low NPS score"
            )
        AddNetPromoterWorker.enqueue(false, NetPromoterType.rated)
    }

    /**
     * Back press or an outside tap ends here, not in onClick. The score preference is therefore
     * not removed on this path.
     */
    final override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        recordCloseAndRate()
    }

    final override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            // Close
            recordCloseAndRate()
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Contact
            AnalyticsTracker.getInstance()
                .trackEvent(
                    AnalyticsEvent.App_Banner_Action, "Action", "Contact",
                    "Banner", "Low NPS score"
                )
            AddNetPromoterWorker.enqueue(true, NetPromoterType.rated)

            // activity is null once the fragment is detached; the contact screen is then skipped,
            // but tracking and the worker already ran.
            val context: Context? = activity
            context?.let {
                val launchFeedback = Intent()
                launchFeedback.setClassName(it, "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl")
                it.startActivity(launchFeedback)
            }
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // Feedback
            AnalyticsTracker.getInstance()
                .trackEvent(
                    AnalyticsEvent.App_Banner_Action,
                    "Action", "Feedback", "Banner", "Low NPS score"
                )
            AddNetPromoterWorker.enqueue(true, NetPromoterType.rated)

            val remoteConfigHelper = RemoteConfigHelper.getInstance()
            var url = remoteConfigHelper.getString(ConfigKey.user_feedback_url)
            // An empty or missing remote value falls back to a built-in URL ending in "#score=".
            if (TextUtils.isEmpty(url)) {
                url = "https://forms.example/to/FORM_ID#score="
            } else {
                url = RemoteConfigHelper.getInstance().getString(ConfigKey.user_feedback_url)
            }
            val sb = StringBuilder(url)
            // The score is appended straight after the URL. For example, arguments with score 3
            // give a URL ending "#score=3"; Bundle.getInt gives 0, the same as NO_SCORE, when the
            // key is missing.
            if (arguments != null) {
                sb.append(arguments!!.getInt("score"))
            }
            val currentActivity: FragmentActivity? = activity
            val browserIntent = Intent(currentActivity, WebViewActivity::class.java)
            browserIntent.putExtra("web_url", sb.toString())
            startActivity(browserIntent)
        }

        // Runs after every click, whatever the value of which, so the stored score is cleared
        // before the dialog closes.
        val preferences = CoreApplication.getInstance().wineListPreferences
        preferences.edit().remove("pref_net_promoter_score").apply()
        dismiss()
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ErrorReporter.getInstance().log(logTag)
        // Tracked on every onCreateDialog call, including when the dialog is recreated.
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.App_Banner_Show,
            "Banner", "Low NPS score"
        )
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.tell_us_improve_title)
        builder.setMessage(R.string.tell_us_improve_message)
        // All three buttons share this fragment as listener, and onClick tells them apart by the
        // which value.
        builder.setNeutralButton(R.string.close, this)
        builder.setNegativeButton(R.string.contact, this)
        builder.setPositiveButton(R.string.feedback, this)
        return builder.create()
    }

    companion object {

        /**
         * Equal to the value Bundle.getInt returns when "score" is absent from the arguments.
         */
        const val NO_SCORE = 0
    }
}
