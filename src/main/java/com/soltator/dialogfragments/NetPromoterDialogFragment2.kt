/*
 * Shows a net promoter survey as an alert dialog with a range bar of score ticks. Moving the bar
 * stores the chosen tick in preferences under pref_net_promoter_score; Done reads it back and
 * opens an improvement dialog for scores up to 7 or a share dialog otherwise. Cancel, by button or
 * by a cancel callback, enqueues a refused response, removes the stored score and logs the action.
 * Done starts disabled in onStart and is enabled by a later touch on the bar, and the listener
 * runs on each dismissal.
 */
package com.soltator.dialogfragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.CoreApplication
import com.soltator.restmanager.jsonModels.NetPromoterType
import com.soltator.views.NetPromoterRangeBar
import com.soltator.workers.AddNetPromoterWorker
import reporting.ErrorReporter
import soltator.web.app.R
import java.util.Collections

open class NetPromoterDialogFragment2 : DialogFragment(), DialogInterface.OnClickListener {
    private lateinit var rangeBar: NetPromoterRangeBar
    private lateinit var positiveButton: Button
    private lateinit var startValueView: TextView
    private lateinit var endValueView: TextView
    /**
     * Must be assigned before onCreateDialog, which reads the question here; the range bar
     * listener writes the score here and onClick reads it back, so reading it unset throws.
     */
    lateinit var preferences: SharedPreferences
    var shareRatingListener: ShareRatingDialogFragment.OnShareConfirmedListener? = null
    /** Called when the prompt closes, however it was closed. */
    var listener: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.invoke()
    }

    /**
     * Shared by onCancel and the Cancel button, so both record a refusal, drop the stored score
     * and log a Cancel banner action.
     */
    private fun clearScoreAndTrack() {
        AddNetPromoterWorker.enqueue(false, NetPromoterType.refused)
        // Clear the stored score
        val defaultSharedPrefs = CoreApplication.getInstance().wineListPreferences
        defaultSharedPrefs.edit().remove("pref_net_promoter_score").apply()
        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.App_Banner_Action, "Action", "Cancel", "Banner", "NPS dialog")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        clearScoreAndTrack()
    }

    /**
     * which names the pressed button; both buttons dismiss this dialog, and only Done opens a
     * follow-up dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        this.dismiss()
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            clearScoreAndTrack()
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // Falls back to 0 when no score is stored, which counts as unhappy.
            val score = preferences.getInt("pref_net_promoter_score", 0)
            // Scores up to 7 go to HowToImproveDialogFragment with the score in its arguments; for
            // example 7 goes there and 8 goes to sharing.
            if (score <= 7) {
                // Unhappy users
                val fragmentManager = activity!!.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val bundle = Bundle()
                bundle.putInt("score", score)
                val newDialog = HowToImproveDialogFragment()
                newDialog.arguments = bundle
                newDialog.show(transaction, "HowToImproveDialog")
            } else {
                // Happy users
                val fragmentManager = activity!!.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val bundle = Bundle()
                val newDialog = ShareRatingDialogFragment()
                newDialog.arguments = bundle
                // The share listener set on this fragment is handed on to the new dialog, which
                // gets an empty argument bundle.
                newDialog.listener = shareRatingListener
                newDialog.show(transaction, "ShareRatingDialog")
            }
            AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.App_Banner_Action, "Action", "Done", "Banner", "NPS dialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ErrorReporter.getInstance().log("NetPromoterDialogFragment")

        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.net_promoter_score, null)
        // Both buttons send their clicks to onClick through this fragment.
        val builder = AlertDialog.Builder(requireActivity())
                .setCancelable(false)
                .setView(view)
                .setNegativeButton(R.string.cancel, this)
                .setPositiveButton(R.string.done, this)
        val dialog = builder.create()

        ViewCompat.requireViewById<TextView>(view, R.id.net_promoter_hint).visibility = View.VISIBLE

        startValueView = ViewCompat.requireViewById(view, R.id.start_value)
        endValueView = ViewCompat.requireViewById(view, R.id.end_value)
        rangeBar = ViewCompat.requireViewById(view, R.id.rangebar)

        rangeBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Tick labels come from a string array and must be numeric, since the change listener
        // parses them as the score.
        val array = resources.getStringArray(R.array.nps_scores)
        val scoreTickValues = Collections.unmodifiableList(array.asList())

        val netPromoterQuestion = preferences.getString("pref_net_promoter_question", null)
        // Without a stored question the title, ticks, starting thumb and end labels stay as the
        // layout gives them.
        if (netPromoterQuestion != null) {
            ViewCompat.requireViewById<TextView>(view, android.R.id.title).text = netPromoterQuestion
            rangeBar.setTickValues(scoreTickValues)
            // The thumb starts on the middle tick; for example 11 ticks put it at index 5.
            rangeBar.setThumbIndices(scoreTickValues.size / 2)
            startValueView.text = scoreTickValues[0]
            endValueView.text = scoreTickValues[scoreTickValues.size - 1]
        }
        rangeBar.setFirstThumb(true)
        // Returning false lets the bar still handle the touch; Done is enabled on a touch only
        // while mFirstSetThumb is false.
        rangeBar.setOnTouchListener { _, _ ->
            if (!rangeBar.mFirstSetThumb) {
                positiveButton.isEnabled = true
            }
            false
        }
        rangeBar.setOnRangeBarChangeListener { _, _ ->
            rangeBar.setFirstThumb(false)
            val index = rangeBar.getLeftIndex()
            val tickValues = scoreTickValues
            // The left index selects a tick label, parsed as the integer score; a non-numeric
            // label throws NumberFormatException.
            preferences.edit().putInt("pref_net_promoter_score", Integer.parseInt(tickValues[index])).apply()
        }
        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.App_Banner_Show, "Banner", "NPS dialog")
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The positive button exists only once the dialog is shown, so it is fetched and disabled
        // here rather than in onCreateDialog.
        val dialog = this.dialog as AlertDialog?
        if (dialog != null) {
            positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.isEnabled = false
        }
    }
}
