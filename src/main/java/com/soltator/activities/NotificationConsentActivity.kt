/*
 * Presents the notification consent screen: two notification views animate in, the continue and
 * no-thanks buttons get click handlers, and back presses go to a dedicated handler. Two result
 * launchers, one for a started activity and one for a runtime permission, are registered as fields
 * when the activity object is constructed. navigateToHome and continueToPremium are the two exits.
 * Each starts the next screen with a "from" value naming this activity and then finishes this one.
 * The premium path also queues a background fetch of user segments for the current user id.
 */
package com.soltator.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import animations.ViewAnimations
import app.callbacks2.NotificationConsentBackHandler
import com.google.android.material.button.MaterialButton
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.views.SpannableTextView
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.FetchUserSegmentsWorker
import app.listeners3.ClickDispatcher
import results.ActivityResultHandler
import app.defaults.UserHelper
import viewbindings.NotificationConsentBinding
import soltator.web.app.R

class NotificationConsentActivity : BaseActivity() {

    /**
     * Inflates the layout and checks every view ID the screen needs, throwing NullPointerException
     * with the resource name if one is missing. Only the root, the two notification views, both
     * buttons and the shade are kept in the binding.
     */
    private val binding by lazy {
        val inflater = layoutInflater
        val rootView: View
        rootView = inflater.inflate(R.layout.activity_notification_consent, null, false)
        val backNotification: TextView
        backNotification = run {
            val viewId = R.id.back_notification

            ViewBindings.findChildViewById<View>(rootView, viewId) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.bottle_vertical_bias

            ViewBindings.findChildViewById<View>(rootView, viewId) as Space? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        val btnContinue: MaterialButton
        btnContinue = run {
            val viewId = R.id.btn_continue

            ViewBindings.findChildViewById<View>(rootView, viewId) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        val btnNoThanks: MaterialButton
        btnNoThanks = run {
            val viewId = R.id.btn_no_thanks

            ViewBindings.findChildViewById<View>(rootView, viewId) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        val frontNotification: ConstraintLayout
        frontNotification = run {
            val viewId = R.id.front_notification

            ViewBindings.findChildViewById<View>(rootView, viewId) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.iv_logo

            ViewBindings.findChildViewById<View>(rootView, viewId) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.iv_up_arrow

            ViewBindings.findChildViewById<View>(rootView, viewId) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.iv_wine_bottle

            ViewBindings.findChildViewById<View>(rootView, viewId) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        val shade: View
        shade = run {
            val viewId = R.id.shade

            ViewBindings.findChildViewById<View>(rootView, viewId) as View? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.space_back_notification

            ViewBindings.findChildViewById<View>(rootView, viewId) as Space? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.space_notification

            ViewBindings.findChildViewById<View>(rootView, viewId) as Space? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.tv_desc

            ViewBindings.findChildViewById<View>(rootView, viewId) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.tv_name

            ViewBindings.findChildViewById<View>(rootView, viewId) as SpannableTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.tv_notification_sub_title

            ViewBindings.findChildViewById<View>(rootView, viewId) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.tv_notification_title

            ViewBindings.findChildViewById<View>(rootView, viewId) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.tv_title

            ViewBindings.findChildViewById<View>(rootView, viewId) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = rootView as ConstraintLayout
        NotificationConsentBinding(root, backNotification, btnContinue, btnNoThanks, frontNotification, shade)
    }

    /**
     * Launcher for an activity started for a result.
     */
    val consentLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            com.stripe.android.paymentsheet.addresselement.a_2(this, 1)
        )

    /**
     * Launcher for a runtime permission request.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultHandler(this, 3)
        )

    /**
     * Builds the home intent tagged with this activity as its origin and starts it.
     * supportFinishAfterTransition then lets any shared-element exit transition run before this
     * activity closes, so back does not return here.
     */
    fun navigateToHome() {
        val builder = HomeLauncherIntentBuilder(this)

        builder.from = "NotificationConsentActivity"

        val startIntent = builder.build()

        startActivity(startIntent)

        supportFinishAfterTransition()
    }

    /**
     * Opens PremiumSiSuActivity with a "from" of "NotificationConsentActivity" and a "source" of
     * "SISU". It then queues the user-segment fetch and closes this screen.
     */
    fun continueToPremium() {
        val intent = Intent(this, PremiumSiSuActivity::class.java)

        intent.putExtra("from", "NotificationConsentActivity")

        intent.putExtra("source", "SISU")

        startActivity(intent)

        // The user id comes from keyValueStore through UserHelper and reaches the worker as its
        // input data under the key "user_id".
        val userId = UserHelper.getUserId(keyValueStore)

        val pairs = listOf("user_id" to userId)
        val work = workDataOf(*pairs.toTypedArray<Pair<String, Any>>())

        // Work is queued under the name "queue_user_segments" with ExistingWorkPolicy.REPLACE.
        // Under WorkManager's rules, REPLACE cancels any unfinished work with that unique name, so
        // repeated passes leave one pending fetch carrying the latest user id.
        ConnectedWorker.enqueueWork(
            "queue_user_segments",
            work, FetchUserSegmentsWorker::class.java,
            ExistingWorkPolicy.REPLACE
        )

        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Using binding here triggers the lazy inflation, so the layout is built during onCreate
        // and attached before the animations and listeners are set.
        binding.apply {
            setContentView(root)
            // Each notification view gets its own DecelerateInterpolator, so its animation eases
            // out toward the end.
            ViewAnimations.animateIn(frontNotification, DecelerateInterpolator())
            ViewAnimations.animateIn(backNotification, DecelerateInterpolator())
            btnContinue.setOnClickListener(ClickDispatcher(this@NotificationConsentActivity, 5))
            btnNoThanks.setOnClickListener(com.stripe.android.paymentsheet.ui.a_2(this@NotificationConsentActivity, 3))
            // Registering with the activity as lifecycle owner keeps the back callback active only
            // while the activity is at least started, and removes the callback when the activity
            // is destroyed.
            onBackPressedDispatcher.addCallback(this@NotificationConsentActivity, NotificationConsentBackHandler(this@NotificationConsentActivity)

            )
        }
    }

    companion object
}
