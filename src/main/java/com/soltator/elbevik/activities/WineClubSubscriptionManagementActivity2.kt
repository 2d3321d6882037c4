package com.soltator.elbevik.activities

import adapters.WineClubSubscriptionPresenter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ActivityMenuClickListener
import app.clicks.ActionResultCallback
import app.clicks.SaveResultCallback
import app.clicks.ToolbarOffsetListener
import checkout.AsyncExecutor
import checkout.ClubSubscriptionLoader
import com.google.android.material.appbar.AppBarLayout
import com.soltator.activities.BaseActivity
import com.soltator.jsonModels.Shipments
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubReason
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.requestbodies.SkipForm
import com.soltator.restmanager.jsonModels.Error
import com.soltator.retrofit.ApiClient
import java.util.concurrent.Executors

/**
 * Shows the state of the user's subscription to one wine club ("wine_club_id" extra): the
 * subscription, the previous and the next box and their shipments, with the actions on them.
 */
open class WineClubSubscriptionManagementActivity2 : WineClubPreviewActivity2() {

    companion object {
        const val DEFAULT_CODE = 0
        const val EXTRA_WINE_CLUB_ID = "wine_club_id"
    }

    @JvmField var clubId: Long = 0
    @JvmField var wineClub: WineClub? = null
    @JvmField var subscriptionInfo: WineClubSubscriptionInfo? = null
    @JvmField var shipments: Shipments? = null
    @JvmField var adapter: WineClubSubscriptionPresenter? = null

    /** The cancellation reasons being collected; cleared when a new reason flow starts. */
    @JvmField var selectedReason: WineClubReason? = null
    @JvmField var selectedSubReason: WineClubReason? = null
    @JvmField var optionalFeedback: String? = null
    @JvmField var reasonType: ReasonActivityWithBottomSheetBehaviour.WineClubReasonType? = null
    lateinit var recyclerView: RecyclerView
    lateinit var toolbar: Toolbar
    lateinit var toolbarBackground: View
    lateinit var progressBar: ProgressOverlay

    /** The shipments of the previous box, under the name the box actions use. */
    val orderDetails: Shipments?
        get() = shipments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clubId = intent.getLongExtra(EXTRA_WINE_CLUB_ID, 0L)

        val root = CoordinatorLayout(this)
        val appBar = AppBarLayout(this)
        val header = FrameLayout(this)
        val background = View(this)
        background.setBackgroundColor(Color.rgb(182, 18, 39))
        background.alpha = 0f
        header.addView(background, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val bar = Toolbar(this)
        header.addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        appBar.addView(header, AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            scrollFlags = 0
        })
        root.addView(appBar, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        root.addView(list, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            behavior = AppBarLayout.ScrollingViewBehavior()
        })
        val overlay = ProgressOverlay(FrameLayout(this))
        root.addView(overlay.root, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)

        toolbar = bar
        toolbarBackground = background
        recyclerView = list
        progressBar = overlay
        setSupportActionBar(bar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appBar.addOnOffsetChangedListener(ToolbarOffsetListener(this))

        overlay.show()
        Executors.newSingleThreadExecutor().execute(ClubSubscriptionLoader(clubId, SubscriptionLoadCallback(this)))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "FAQ")
            .setOnMenuItemClickListener(ActivityMenuClickListener(this, 1))
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The reason chosen on the skip (9005) or cancel (9006) reason screen: the next box is skipped
     * and the subscription loaded again, or the subscription cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val id = subscriptionInfo?.id
        if (resultCode != RESULT_OK || id == null) {
            return
        }
        selectedReason = data?.getSerializableExtra("WINE_CLUB_SELECTED_REASON") as WineClubReason?
        val call = when (requestCode) {
            9005 -> api.skipBox(subscriptionInfo?.boxNext?.id ?: return, SkipForm(selectedReason?.id))
            9006 -> api.unsubscribeWineClub(clubId, id, selectedReason?.id?.toInt(), selectedSubReason?.id?.toInt(), optionalFeedback)
            else -> return
        }
        progressBar.show()
        // A cancelled membership leaves nothing to manage: the screen closes.
        call.enqueue(if (requestCode == 9006) ActionResultCallback(this) else SaveResultCallback(this))
    }

    /** The new selection of the box was confirmed: the subscription is loaded again. */
    override fun onWineClubChanged(data: Intent?) {
        progressBar.show()
        Executors.newSingleThreadExecutor().execute(ClubSubscriptionLoader(clubId, SubscriptionLoadCallback(this)))
    }

    /** Whether the previous box has shipments that can be tracked. */
    fun hasShipments(): Boolean = !shipments?.shipments.isNullOrEmpty()

    /**
     * Receives the club and the user's subscription to it from [ClubSubscriptionLoader], then
     * loads the address format of the user's country, which the subscription sections need.
     */
    class SubscriptionLoadCallback(@JvmField val activity: WineClubSubscriptionManagementActivity2) :
        AsyncExecutor.ExecutorCallback {

        fun onLoaded(club: WineClub, info: WineClubSubscriptionInfo) {
            activity.wineClub = club
            activity.subscriptionInfo = info
            activity.api.getAddressFormat(ApiClient.getCountryCode())
                .enqueue(SubscriptionManagementCallback(this, club, info))
        }

        /** The club or the subscription could not be loaded: the screen has nothing to show. */
        fun onError(error: Error?) {
            Handler(Looper.getMainLooper()).post {
                activity.progressBar.hide()
                activity.supportFinishAfterTransition()
            }
        }
    }

    /** A full-screen progress indicator over the list, which can also flash a success mark. */
    class ProgressOverlay(@JvmField val root: FrameLayout) {
        private val spinner = ProgressBar(root.context)
        private val done = ImageView(root.context)

        init {
            done.setImageResource(android.R.drawable.checkbox_on_background)
            root.addView(spinner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            root.addView(done, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            root.isClickable = true
            hide()
        }

        fun show() {
            root.visibility = View.VISIBLE
            spinner.visibility = View.VISIBLE
            done.visibility = View.GONE
        }

        fun hide() {
            root.visibility = View.GONE
        }

        /** Replaces the spinner with a success mark for a moment, then hides. */
        fun showSuccess() {
            root.visibility = View.VISIBLE
            spinner.visibility = View.GONE
            done.visibility = View.VISIBLE
            root.postDelayed({ hide() }, 1000)
        }
    }
}
