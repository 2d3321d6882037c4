/*
 * Shows a full-screen page with the bitmap held in pageBitmap as its background, and takes its
 * message and button text from string resource ids in the intent. The companion fields are static
 * hand-offs that the opener sets before launch. onDestroy recycles the bitmap and, once finishing,
 * clears both listeners. Opening and leaving both go through animateIn, which posts
 * ExpandAppBarRunnable2 after the platform's medium animation time. Back, and the button, run the
 * leave path and log a dismiss analytics event when a dismiss listener is set.
 */
package com.soltator.wine_adventure.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import ads.PremiumBannerDismissHandler
import app.analytics.AnalyticsTracker
import app.adventure.ExpandAppBarRunnable2
import app.adventure.ScrollCollapseListener
import com.soltator.activities.BaseActivity
import com.soltator.views.databinding.ActivityPremiumFlurpBinding
import app.extensions.dipToPx

class PremiumFlurpActivity : BaseActivity() {
    interface DismissListener
    /** What the premium banner that opened this page passes on: its host screen and tracking extras. */
    interface Args

    companion object {
        /**
         * Static, so it must be assigned before the activity starts; onDestroy recycles it, so the
         * caller must not draw it afterwards.
         */
        var pageBitmap: Bitmap? = null
        /**
         * When set, it must be a PremiumBannerDismissHandler, because onBackPressed casts it to
         * that type to reach its tracker and args.
         */
        var dismissListener: DismissListener? = null
        var bannerListener: Args? = null
    }

    internal var offsetListener: ScrollCollapseListener? = null
    /**
     * Inflation waits until binding is first read in onCreate, when layoutInflater is available.
     */
    private val bindingLazy = lazy { ActivityPremiumFlurpBinding.inflate(layoutInflater) }
    val binding by bindingLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The threshold is 100dp converted to pixels for the current screen density.
        offsetListener = ScrollCollapseListener(100f.dipToPx(), this@PremiumFlurpActivity)
        binding.appBar.setExpanded(false)

        // A missing extra yields 0, which is not a valid string resource id, so setText would fail
        // to resolve it.
        binding.message.setText(intent.getIntExtra("premium_flurp_title", 0))

        binding.cta.setText(intent.getIntExtra("premium_flurp_button", 0))
        // The button shares the back path, so it also plays the exit and logs the dismiss event.
        binding.cta.setOnClickListener { onBackPressed() }

        pageBitmap?.let {
            binding.staticPage.background = BitmapDrawable(resources, it)
        }

        // A tap on the background finishes at once, skipping the exit animation and the dismiss
        // event.
        binding.staticPage.setOnClickListener {
            supportFinishAfterTransition()
        }

        // Lays the content out behind a transparent status bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        // enter=true with animate=false sets the opening app bar state without animating it.
        animateIn(true, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, rotation included, so a recreated instance finds pageBitmap
        // null and shows no background; the listeners survive unless the activity is finishing.
        pageBitmap?.recycle()
        pageBitmap = null
        if (isFinishing) {
            dismissListener = null
            bannerListener = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 668) {
            setResult(RESULT_OK)
            supportFinishAfterTransition()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back only starts the exit here and does not finish
        // the activity in this method.
        animateIn(false, true)
        dismissListener?.let {
            val handler = it as PremiumBannerDismissHandler
            handler.activity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.AD_PREMIUM_BANNER_DISMISS, *handler.args)
        }
    }

    private fun animateIn(enter: Boolean, animate: Boolean) {
        val appBarLayout = binding.appBar
        // The scroll listener is detached before each transition so offset changes during the
        // animation do not reach it.
        offsetListener?.let { listener ->
            appBarLayout.removeOnOffsetChangedListener(listener)
        }

        binding.nestedScrollView.postDelayed(
            ExpandAppBarRunnable2(this, enter, animate),
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        )
    }

    override fun onPause() {
        super.onPause()
        // Turns off the window transition animation whenever the activity pauses.
        overridePendingTransition(0, 0)
    }
}
