/*
 * Serves three unrelated click actions through one listener, chosen by type, and casts the three
 * untyped slots to what that action needs. Type 0 retries loading blocked users, type 1 handles a
 * click on an image banner ad, and any other type forwards to a library routine. Callers must pass
 * arguments of the matching types, or the casts throw ClassCastException when the click happens.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.feed2.BlockedUserAdapter
import com.soltator.activities.BlockedUsersActivity
import com.soltator.helpers.DecisionAdHelper
import com.soltator.jsonModels.DecisionResponse
import viewbindings.FrameConstraintBinding

class GenericClickListener(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {

            // The screen is put in its loading state before the refresh, so the loader shows while
            // the adapter reloads.
            0 -> {
                val activity = first as BlockedUsersActivity
                val binding = second as FrameConstraintBinding
                val adapter = third as BlockedUserAdapter

                activity.apply {
                    BlockedUsersActivity.showState(binding, BlockedUsersActivity.ScreenState.LOADING)
                    adapter.refresh()
                }
            }
            1 -> {
                val ad = first as DecisionResponse
                val helper = second as DecisionAdHelper
                val holder = third as DecisionAdHelper.AdViewHolder

                // An ad without a click URL does nothing: it is neither tracked nor opened.
                ad.clickUrl?.let { url ->
                    val event = when (helper.placement) {
                        DecisionAdHelper.Placement.WINE_SCREEN -> AnalyticsEvent.WINE_SCREEN_IMAGE_BANNER_CLICK
                        DecisionAdHelper.Placement.FOR_YOU -> AnalyticsEvent.FOR_YOU_IMAGE_BANNER_CLICK
                        DecisionAdHelper.Placement.PROFILE -> AnalyticsEvent.PROFILE_IMAGE_BANNER_CLICK

                        DecisionAdHelper.Placement.SEARCH -> AnalyticsEvent.SEARCH_IMAGE_BANNER_CLICK
                    }

                    // The click is tracked before the redirect screen starts, with the slot fixed
                    // to the image banner and the context set to "top".
                    helper.trackClick(
                        event = event,
                        ad = ad,
                        slot = DecisionAdHelper.Slot.IMAGE_BANNER,
                        context = "top"
                    )

                    // The URL is passed to the redirect activity as ACTION_VIEW data instead of
                    // being opened directly.
                    val viewIntent = Intent().apply {
                        setClassName(holder.root.context, "com.soltator.activities.RedirectLinkActivity")
                        data = Uri.parse(url)
                        action = Intent.ACTION_VIEW
                    }
                    holder.root.context.startActivity(viewIntent)
                }
            }
            else -> {
                val button = first as AppCompatButton
                val frag = second as io.didomi.sdk.j4_2
                val span = third as io.didomi.sdk.t4_2.a_2
               // Passes the button, the fragment, the span object and the clicked view unchanged
               // to the static c routine.
               io.didomi.sdk.j4_2.c(button,frag,span,view)
            }
        }
    }
}
