/*
 * Routes taps from several lists through one listener class. The integer kind, fixed at
 * construction, picks a branch, and each branch casts target and argument to the types it expects,
 * so a mismatched pairing throws ClassCastException on the first tap. Branches record an analytics
 * event, start an activity with an extra read from the argument, or copy text to the clipboard.
 * Any kind without its own branch plays a video.
 */
package com.stripe.android.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.adapters.VintageDetailsAdapter
import app.analytics.AnalyticsTracker
import app.feed.CommentFeedAdapter
import app.feed2.OnboardingAdapter
import com.soltator.activities.VideoPlayActivity
import com.soltator.activities.WineryDetailsActivity
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.elbevik.activities.MixedCaseActivity
import com.soltator.restmanager.jsonModels.MixedCase
import soltator.web.app.R

/**
 * Click listener shared by several lists; [kind] selects the action run on [target] with
 * [argument]. Each branch casts both to its own types.
 */
class a_2(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        when (kind) {
            1 -> {
                // A tap on an onboarding step is tracked with the step's key.
                val adapter = target as OnboardingAdapter
                val position = (argument as OnboardingAdapter.OnboardingViewHolder).bindingAdapterPosition
                // bindingAdapterPosition is -1 (NO_POSITION) once the holder is unbound, so a tap
                // arriving then is dropped instead of indexing outside the list.
                if (position !in adapter.items.indices) return
                val item = adapter.items[position]
                // An onboarding type of null is sent as an empty label.
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                    "Type", adapter.onboardingType?.label ?: "",
                    "Card", item.key
                )
            }
            3 -> {
                // "Other wines from this winery" opens the winery.
                val vintage = argument as Vintage
                val intent = Intent(context, WineryDetailsActivity::class.java)
                intent.putExtra("winery_id", vintage.local_wine.winery_id)
                context.startActivity(intent)
            }
            5 -> {
                val activity = (target as VintageDetailsAdapter.VintageDetailsView).activity()
                val intent = Intent(activity, MixedCaseActivity::class.java)
                // The MixedCase object itself travels in the intent under mixed_case, so the
                // receiving activity reads the whole object rather than an id.
                intent.putExtra("mixed_case", argument as MixedCase)
                activity.startActivity(intent)
            }
            8 -> {
                val holder = argument as CommentFeedAdapter.CommentViewHolder
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is labelled comment and holds the text view's current text; a short
                // toast then confirms the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", holder.commentText.text))
                Toast.makeText(context, R.string.comment_copied, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // A "vid" image plays its video in the app's video player.
                val intent = Intent(context, VideoPlayActivity::class.java)
                // Here the argument must be the video's URL string.
                intent.putExtra("EXTRA_NAME_VIDEO_URL", argument as String)
                context.startActivity(intent)
            }
        }
    }
}
