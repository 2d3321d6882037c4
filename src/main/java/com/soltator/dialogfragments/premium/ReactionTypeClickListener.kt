/*
 * Handles the type tap on the reaction reason sheet: for a stored user it starts a background
 * fetch of the latest preference for the wine's type and the sheet's reaction kind, and it logs a
 * reactions event either way.
 */
package com.soltator.dialogfragments.premium

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import app.di2.DebouncedClickListener
import app.defaults.UserHelper
import app.viewmodels2.FetchLatestPreferenceCoroutine

class ReactionTypeClickListener(private val fragment: ReactionsReasonBottomSheetDialogFragment) :
    DebouncedClickListener() {
    override fun onSingleClick(v: View) {
        val type = fragment.wine.type_id
        // Without a stored user the fetch is skipped; the job is cancelled when the view model is
        // cleared, not when this sheet closes.
        UserHelper.loadCurrentUser()?.let { user ->
            val viewModel = fragment.viewModel
            // Runs in the view model's scope on the IO dispatcher
            CoroutineBuilders.launch(
                viewModel.viewModelScope,
                Dispatchers.IO,
                block = FetchLatestPreferenceCoroutine(
                    viewModel,
                    user.id.toLong(),
                    type.number(),
                    fragment.reactionReasonType,
                    null
                )
            )
        }
        // The page label follows reactionReasonType: POSITIVE gives "Positive reaction sheet", and
        // any other value gives the negative label.
        fragment.tracker.trackEvent(
            AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
            "Page",
            if (fragment.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) "Positive reaction sheet" else "Negative reaction sheet",
            "Action",
            "Type"
        )
    }
}
