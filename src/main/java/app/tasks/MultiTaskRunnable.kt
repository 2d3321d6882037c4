/*
 * Defers one of several unrelated jobs to a later run() call. Four untyped arguments and a kind
 * number are captured, and run() casts the arguments back to the types that kind expects. Kind 0
 * calls a private static lambda of ViewOnClickListener by reflection, and kind 1 forwards a
 * campaign request to CampaignManager.dispatch. Kind 2 shows a searching state and schedules a
 * MultiTaskRunnable3, and any other kind performs an MRAID expand. Callers must place the
 * arguments in the order the chosen branch casts them, or run() fails with ClassCastException.
 */
package app.tasks

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.z0_2
import app.campaigns.CampaignManager
import app.campaigns.FilterRouter
import com.soltator.helpers.Marker
import app.dispatch3.MultiTaskRunnable3
import app.extensions.fadeIn
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.soltator.helpers.ShopAlternativeHolder
import com.soltator.views.BaseShopAlternative
import org.json.JSONObject
import org.prebid.mobile.LogUtil
import org.prebid.mobile.rendering.mraid.methods.CompletedCallBack
import org.prebid.mobile.rendering.mraid.methods.MraidExpand
import soltator.web.app.R

class MultiTaskRunnable(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val taskKind: Int,
) : Runnable {

    /**
     * Stores secondText as thirdArg and listener as fourthArg. Kind 0 swaps them back, so the
     * reflective call receives jsonObject, firstText, listener and secondText in that order.
     */
    constructor(jsonObject: JSONObject, firstText: String, listener: ViewOnClickListener, secondText: String) :
        this(jsonObject, firstText, secondText, listener, 0)

    override fun run() {
        // taskKind selects which deferred task the captured arguments belong to
        when (taskKind) {
            // The suggested-event prediction runs in the SDK's own private task body.
            0 -> ViewOnClickListener::class.java.getDeclaredMethod(
                "predictAndProcess\$lambda-0",
                JSONObject::class.java, String::class.java, ViewOnClickListener::class.java, String::class.java,
            ).apply { isAccessible = true }.invoke(
                null,
                firstArg as JSONObject,
                secondArg as String,
                fourthArg as ViewOnClickListener,
                thirdArg as String,
            )

            1 -> {
                val request = firstArg as CampaignManager.Request
                val manager = secondArg as CampaignManager
                val filterRouter = thirdArg as FilterRouter
                val marker = fourthArg as Marker
                manager.dispatch(request.first, request.second, filterRouter, marker)
                return
            }

            2 -> {
                val holder = firstArg as ShopAlternativeHolder
                val state = secondArg as BaseShopAlternative.ViewState
                val type = thirdArg as BaseShopAlternative.ViewType
                val view = fourthArg as View
                val soldOutMenu = holder.binding.availabilityIndicator
                soldOutMenu.progressBar.fadeIn(false)
                soldOutMenu.indicatorIcon.visibility = View.INVISIBLE
                soldOutMenu.indicatorText.setText(R.string.finding_similar_wines)
                // Kind 3 is passed to MultiTaskRunnable3, which is posted on the holder's handler
                // to run 2000 ms later.
                val task = MultiTaskRunnable3(holder, state, type, view, 3)
                holder.handler.postDelayed(task, 2000L)
                return
            }

            else -> {
                val expand = firstArg as MraidExpand
                val url = secondArg as String?
                val context = thirdArg as Context?
                val onComplete = fourthArg as CompletedCallBack?
                val mraidInterface = expand.b
                try {
                    val viewabilityHandler = mraidInterface.g
                    val state = viewabilityHandler.c
                    // Expansion is skipped when the state is blank or is loading, hidden or
                    // expanded.
                    if (TextUtils.isEmpty(state) || state == "loading" || state == "hidden" || state == "expanded") {
                        LogUtil.d(3, "MraidExpand", "handleExpand: Skipping. Wrong container state: $state")
                        return
                    }

                    // The layout params are saved before expand.a(context, onComplete) runs, so
                    // the stored value is the one from before that call. A null url leaves the
                    // previous value in place.
                    mraidInterface.l = expand.a.layoutParams
                    if (url != null) {
                        viewabilityHandler.a = url
                    }

                    expand.a(context, onComplete)
                } catch (exception: Exception) {
                    z0_2.f(exception, StringBuilder("Expand failed: "), 6, "MraidExpand")
                }

                return
            }
        }
    }
}
