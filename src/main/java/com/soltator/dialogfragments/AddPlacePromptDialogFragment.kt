/*
 * Shows a Compose-based prompt in a dialog with a transparent bottom-sheet style, backed by a
 * Hilt-provided TrackedStoreViewModel. Once the view exists, it records in the view model's
 * key-value store that the prompt was shown this session. When the user cancels it,
 * trackPromptClosed saves the close time and sends an analytics event with the rating passed in
 * the arguments.
 */
package com.soltator.dialogfragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.soltator.helpers.IntentFactory
import com.soltator.views.R
import dagger.hilt.android.AndroidEntryPoint
import app.analytics.AnalyticsTracker
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import ui.theme.AppTheme
import app.viewmodels2.TrackedStoreViewModel

@AndroidEntryPoint
class AddPlacePromptDialogFragment : Hilt_AddPlacePromptDialogFragment() {

    val viewModel: TrackedStoreViewModel by viewModels()

    @Inject
    lateinit var helper: IntentFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before the dialog is built, or the style and theme will not
        // take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                AddPlacePromptContent(this@AddPlacePromptDialogFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap outside cancels the dialog, which goes through onCancel and so records the close.
        dialog?.setCanceledOnTouchOutside(true)
        viewModel.kvs.set(true, "add_place_prompt_for_session")
    }

    fun trackPromptClosed() {
        // timeInMillis is epoch milliseconds, so the time zone passed here does not change the
        // stored value.
        val timeStamp = Calendar.getInstance(TimeZone.getDefault()).timeInMillis
        viewModel.kvs.putObject(timeStamp, "add_place_prompt_closed_timestamp")
        viewModel.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ADD_PLACE,
            "Rating", arguments?.getFloat("rating"),
            "Action", "Close")
    }

    override fun onCancel(dialog: DialogInterface) {
        trackPromptClosed()
        super.onCancel(dialog)
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
