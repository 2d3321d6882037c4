/*
 * Shows the state of a Plus subscription and lets the user open the cancel or help page. onCreate
 * inflates the layout, looks up each required view, wraps them in
 * ActivityPlusSubscriptionManagementBinding, then starts a PlusSubscriptionLoader in the view
 * model's scope and observes viewModel.subscription. Each delivered value goes to
 * onSubscriptionResult. That method stores the value for analytics and fills the date and price
 * texts. It then picks the indicator, banner and color setup for the subscription's UI state
 * through the private helpers. A null subscription or an unhandled state closes the screen.
 * binding must be assigned before any helper runs, and onCreate assigns it before the load starts.
 */
package com.soltator.checkout.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.extensions.dipToPxInt
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.formatDate
import app.extensions.setVisibleAnimated
import app.extensions.underline
import app.di2.DebouncedClickListener
import app.locale.LocaleManager
import checkout.viewmodels.PlusSubscriptionLoader
import checkout.viewmodels.PlusSubscriptionManagementViewModel
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.soltator.activities.BaseActivity
import com.soltator.checkout.R
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionUIState
import com.soltator.views.SpannableTextView
import com.soltator.views.TextUtils
import com.soltator.views.ViewUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewbinding.ViewBindings
import java.io.Serializable
import java.util.Currency
import kotlinx.coroutines.launch
import app.logging.Logger2
import ui.binding.ActivityPlusSubscriptionManagementBinding
import ui.binding.ProgressBinding

/**
 * One screen whose content is driven entirely by the subscription value delivered from the view
 * model; no views change until the first delivery apart from the spinner and the cancel link
 * underline.
 */
class PlusSubscriptionManagementActivity : BaseActivity() {

    // ─── ViewBinding ─────────────────────────────────────────────────────────
    private lateinit var binding: ActivityPlusSubscriptionManagementBinding

    /**
     * Obtained from ViewModelProvider with this activity as owner, so the same instance is
     * returned after a configuration change; the loader coroutine runs in its viewModelScope.
     */
    lateinit var viewModel: PlusSubscriptionManagementViewModel
    /**
     * Last value passed to onSubscriptionResult. It is null until the first delivery and after a
     * null delivery. trackEvent reads its planId and status, so an event fired before loading
     * finishes carries null for both.
     */
    private var subscription: PlusSubscription? = null

    // ─── Configuration ───────────────────────────────────────────────────────
    private val dateFormat = "MM/dd/yyyy"
    /**
     * Top margin, in dp, of the light banner in every handled state except EXPIRED, which sets it
     * back to 0 after this value is applied.
     */
    private val topMarginDp = 56
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind layout
        val view = layoutInflater.inflate(R.layout.activity_plus_subscription_management, null, false)

        // Error for a view that the layout lacks
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Each required view is looked up by ID in the inflated tree, and a missing one throws at
        // once with its resource name. A layout mismatch therefore fails here and not at first
        // use. The lookups whose result is not kept only check that the view exists.
        val bannerContainer = ViewBindings.findChildViewById<View>(view, R.id.banner_container) as MaterialCardView?
            ?: throw missingView(R.id.banner_container)
        ViewBindings.findChildViewById<View>(view, R.id.expired_plus_logo) as ImageView?
            ?: throw missingView(R.id.expired_plus_logo)
        ViewBindings.findChildViewById<View>(view, R.id.expired_soltator_plus_indicator) as TextView?
            ?: throw missingView(R.id.expired_soltator_plus_indicator)
        val frameMask = ViewBindings.findChildViewById<View>(view, R.id.frame_mask)
            ?: throw missingView(R.id.frame_mask)
        ViewBindings.findChildViewById<View>(view, R.id.img_frame) as ImageView?
            ?: throw missingView(R.id.img_frame)
        val imgHelp = ViewBindings.findChildViewById<View>(view, R.id.img_help) as ImageView?
            ?: throw missingView(R.id.img_help)
        ViewBindings.findChildViewById<View>(view, R.id.img_rectangle) as ImageView?
            ?: throw missingView(R.id.img_rectangle)
        ViewBindings.findChildViewById<View>(view, R.id.light_banner_barrier) as Guideline?
            ?: throw missingView(R.id.light_banner_barrier)
        val lightBannerContainer = ViewBindings.findChildViewById<View>(view, R.id.light_banner_container) as MaterialCardView?
            ?: throw missingView(R.id.light_banner_container)
        val lightBannerView = ViewBindings.findChildViewById<View>(view, R.id.light_banner_view) as MaterialCardView?
            ?: throw missingView(R.id.light_banner_view)
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loading)
            ?: throw missingView(R.id.loading)
        // The loading view is cast to ProgressBar without a check, so a view of another type under
        // R.id.loading raises ClassCastException instead of the missing-view error.
        val loading = ProgressBinding(loadingView as ProgressBar)
        val plusExpiredContainer = ViewBindings.findChildViewById<View>(view, R.id.plus_expired_container) as MaterialCardView?
            ?: throw missingView(R.id.plus_expired_container)
        ViewBindings.findChildViewById<View>(view, R.id.plus_logo) as ImageView?
            ?: throw missingView(R.id.plus_logo)
        ViewBindings.findChildViewById<View>(view, R.id.plus_logo2) as ImageView?
            ?: throw missingView(R.id.plus_logo2)
        val plusToggle = ViewBindings.findChildViewById<View>(view, R.id.plus_toggle) as ImageView?
            ?: throw missingView(R.id.plus_toggle)
        val tvActivationDate = ViewBindings.findChildViewById<View>(view, R.id.tv_activation_date) as SpannableTextView?
            ?: throw missingView(R.id.tv_activation_date)
        val tvCancelMembership = ViewBindings.findChildViewById<View>(view, R.id.tv_cancel_membership) as TextView?
            ?: throw missingView(R.id.tv_cancel_membership)
        val tvGetYourBenefits = ViewBindings.findChildViewById<View>(view, R.id.tv_get_your_benefits) as TextView?
            ?: throw missingView(R.id.tv_get_your_benefits)
        val tvGetYourBenefitsBackDesc = ViewBindings.findChildViewById<View>(view, R.id.tv_get_your_benefits_back_desc) as TextView?
            ?: throw missingView(R.id.tv_get_your_benefits_back_desc)
        val tvMembershipEndDate = ViewBindings.findChildViewById<View>(view, R.id.tv_membership_end_date) as TextView?
            ?: throw missingView(R.id.tv_membership_end_date)
        ViewBindings.findChildViewById<View>(view, R.id.tv_membership_headline) as TextView?
            ?: throw missingView(R.id.tv_membership_headline)
        val tvNextPayment = ViewBindings.findChildViewById<View>(view, R.id.tv_next_payment) as TextView?
            ?: throw missingView(R.id.tv_next_payment)
        val tvPlusHeadline = ViewBindings.findChildViewById<View>(view, R.id.tv_plus_headline) as TextView?
            ?: throw missingView(R.id.tv_plus_headline)
        val tvRenewal = ViewBindings.findChildViewById<View>(view, R.id.tv_renewal) as TextView?
            ?: throw missingView(R.id.tv_renewal)
        val soltatorPlusIndicator = ViewBindings.findChildViewById<View>(view, R.id.soltator_plus_indicator) as TextView?
            ?: throw missingView(R.id.soltator_plus_indicator)

        // The inflated root must be a ScrollView or this cast throws. The binding receives only
        // the views that later code reads or changes.
        val root = view as ScrollView
        binding = ActivityPlusSubscriptionManagementBinding(
            root,
            bannerContainer,
            frameMask,
            imgHelp,
            lightBannerContainer,
            lightBannerView,
            loading.rootAdoptedChild,
            plusExpiredContainer,
            plusToggle,
            tvActivationDate,
            tvCancelMembership,
            tvGetYourBenefits,
            tvGetYourBenefitsBackDesc,
            tvMembershipEndDate,
            tvNextPayment,
            tvPlusHeadline,
            tvRenewal,
            soltatorPlusIndicator
        )
        setContentView(root)

        // The up arrow enabled here is handled in onOptionsItemSelected, which closes the screen.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        ViewUtils.setActionBarTypeface(this)

        // Called only for its side effect; the returned instance is not kept.
        ViewModelHelper.getInstance()
        viewModel = ViewModelProvider(this)[PlusSubscriptionManagementViewModel::class.java]

        // Show loading spinner and start fetching
        binding.loading.fadeIn(false)
        // The loader runs in the view model's scope, so it is cancelled when the view model is
        // cleared, not when the activity is recreated. The screen reads its outcome from
        // viewModel.subscription.
        viewModel.viewModelScope.launch { PlusSubscriptionLoader(viewModel)() }

        // Every value delivered here, null included, is handled by onSubscriptionResult, which
        // closes the screen on null.
        viewModel.subscription.observe(this, ::onSubscriptionResult)

        // Cancel membership link
        binding.tvCancelMembership.underline()

        // Cancel click: launch the webpage via FetchOneTimeTokenAndLaunchUrl
        binding.tvCancelMembership.setOnClickListener {

            // Tracked before navigation, with the plan id and status of the subscription loaded so
            // far.
            trackEvent(AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_MANAGEMENT_CANCEL_ACTIVE)

            // The target activity is named by a class string, so it is resolved at run time and
            // receives no extras.
            startActivity(
                Intent().apply {
                    setClassName(
                        this@PlusSubscriptionManagementActivity,
                        "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl"
                    )
                }
            )
        }

        // Help click: launch the webpage via FetchOneTimeTokenAndLaunchUrl
        binding.imgHelp.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {

                // Opens the same activity as the cancel link; only the tracked event differs, and
                // this listener goes through DebouncedClickListener.
                trackEvent(AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_MANAGEMENT_HELP_ACTIVE)

                startActivity(
                    Intent().apply {
                        setClassName(
                            this@PlusSubscriptionManagementActivity,
                            "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl"
                        )
                    }
                )
            }
        })

    }

    /**
     * Renders one subscription. For EXPIRED the activation view shows the expiry text built from
     * validUntil. For any other state it shows the since text built from activatedAt. In each case
     * the view is left untouched when that date is null. Both dates use dateFormat, month, day and
     * four-digit year.
     */
    fun onSubscriptionResult(subscription: PlusSubscription?) {
        this.subscription = subscription
        if (subscription != null) {

            binding.loading.fadeOut(false)

            val state = subscription.subscriptionUiState
            val activatedAt = subscription.activatedAt
            val expiredAt = subscription.validUntil

            if (state == PlusSubscriptionUIState.EXPIRED) {
                if (expiredAt != null) {
                    binding.tvActivationDate.fadeIn(false)
                    binding.tvActivationDate.setText(
                        resources.getString(
                            R.string.expired_with_date,
                            expiredAt.time.formatDate(dateFormat)
                        )
                    )
                }
            } else if (activatedAt != null) {
                binding.tvActivationDate.fadeIn(false)
                binding.tvActivationDate.setText(
                    resources.getString(
                        R.string.since,
                        activatedAt.time.formatDate(dateFormat)
                    )
                )
            }

            // validUntil is shown as month and day only. ACTIVE labels it as the next payment and
            // CANCELLED as the end of the membership. For EXPIRED the view is still faded in but
            // keeps whatever text it already had.
            subscription.validUntil?.let { date ->
                binding.tvMembershipEndDate.fadeIn(false)
                val formatted = date.time.formatDate("MM/dd")
                when (state) {
                    PlusSubscriptionUIState.ACTIVE -> {
                        binding.tvMembershipEndDate.text =
                            resources.getString(R.string.next_payment, formatted)
                    }

                    PlusSubscriptionUIState.CANCELLED -> {
                        binding.tvMembershipEndDate.text =
                            resources.getString(R.string.your_membership_ends_on, formatted)
                    }

                    else -> {}
                }
            }

            // First resets to the non-expired layout: expired card hidden, banner container shown,
            // 56 dp banner margin. Only the EXPIRED branch below reverses these.
            setExpiredContainerVisible(false)
            setBannerTopMargin(topMarginDp)

            // ACTIVE, CANCELLED and EXPIRED are handled; any other state closes the screen. Only
            // ACTIVE keeps the light banner hidden, which leaves the cancel link visible.
            when (state) {
                PlusSubscriptionUIState.ACTIVE -> {
                    setLightBannerVisible(false)
                    setIndicator(
                        binding.soltatorPlusIndicator,
                        R.drawable.plus_active_badge,
                        R.color.glass_bright,
                        R.string.active, true
                    )
                    showNextAmount(binding.tvNextPayment, subscription)
                }

                // CANCELLED keeps the active badge but shows the light banner. Showing the banner
                // hides the cancel link. The price moves from tvNextPayment to tvRenewal.
                PlusSubscriptionUIState.CANCELLED -> {
                    applyStateColors(PlusSubscriptionUIState.CANCELLED)
                    setLightBannerVisible(true)
                    setIndicator(
                        binding.soltatorPlusIndicator,
                        R.drawable.plus_active_badge,
                        R.color.glass_bright,
                        R.string.active, true
                    )
                    binding.tvNextPayment.fadeOut(false)
                    showNextAmount(binding.tvRenewal, subscription)
                }

                // EXPIRED swaps to the muted badge without a checkmark. It shows the expired card
                // in place of the banner container, pulls the light banner up to a zero margin and
                // shows the renewal price.
                PlusSubscriptionUIState.EXPIRED -> {
                    applyStateColors(PlusSubscriptionUIState.EXPIRED)
                    setIndicator(
                        binding.soltatorPlusIndicator,
                        R.drawable.background_join,
                        R.color.smoke,
                        R.string.expired, false
                    )
                    setLightBannerVisible(true)
                    setExpiredContainerVisible(true)
                    showNextAmount(binding.tvRenewal, subscription)
                    setBannerTopMargin(0)
                }

                else -> supportFinishAfterTransition()
            }
        } else {
            // A null result closes the screen, and the loading spinner is never faded out on this
            // path.
            supportFinishAfterTransition()
        }
    }

    /**
     * Only the home or up item is handled here. supportFinishAfterTransition runs a reverse shared
     * element transition when one was set up, and otherwise just finishes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    private fun setBannerTopMargin(topMargin: Int) {
        binding.lightBannerView.layoutParams
        // Assumes the banner's parent supplies margin layout params, otherwise the cast throws.
        // The dp value is converted to pixels through dipToPxInt, and only the top margin is set.
        val lp = binding.lightBannerView.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(0, topMargin.dipToPxInt(), 0, 0)
    }

    private fun setIndicator(
        textView: TextView,
        background: Int,
        color: Int,
        text: Int,
        showCheckmark: Boolean
    ) {
        // The text, color and background are resource IDs, so the caller passes R.string, R.color
        // and R.drawable values and never literal strings or colors.
        textView.setText(text)
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
        textView.setBackgroundResource(background)

        // A resource ID of 0 clears the left compound drawable, so a call with false removes a
        // checkmark set by an earlier call.
        val checkmarkRes = if (showCheckmark) R.drawable.ic_checkbox_checked else 0
        textView.setCompoundDrawablesWithIntrinsicBounds(checkmarkRes, 0, 0, 0)
    }

    private fun showNextAmount(
        textView: TextView,
        subscription: PlusSubscription
    ) {
        // The view is hidden first, so if the currency lookup throws it stays invisible.
        // Currency.getInstance throws for a code that is not an ISO 4217 code and for null; the
        // catch below logs it.
        textView.visibility = View.INVISIBLE
        try {
            val currency = Currency.getInstance(subscription.currencyCode)
            val price = subscription.nextAmount

            if (price != null) {
                // nextAmount is converted to Double and formatted with the currency and the app's
                // current locale from LocaleManager. The result fills the per-month string.
                val formattedPrice = TextUtils.avgPriceFormatter(
                    price.toDouble(),
                    currency,
                    LocaleManager.getInstance().locale
                )

                textView.fadeIn(false)
                textView.text = resources.getString(R.string.per_month, formattedPrice)
            } else {
                // A null nextAmount still shows the view, with whatever text it held before.
                textView.fadeIn(false)
            }
        } catch (e: Exception) {
            Logger2.log("Error: ", e.message, "PlusSubscriptionManagementActivity")
        }
    }

    private fun setExpiredContainerVisible(visible: Boolean) {
        // The expired card animates in or out. When it shows, the banner container turns invisible
        // at once and keeps its space. When it hides, the container fades back in.
        binding.plusExpiredContainer.setVisibleAnimated(visible)
        if (visible) {
            binding.bannerContainer.visibility = View.INVISIBLE
        } else {
            binding.bannerContainer.fadeIn(false)
        }
    }

    private fun setLightBannerVisible(visible: Boolean) {
        binding.lightBannerView.setVisibleAnimated(visible)
        binding.tvGetYourBenefits.setVisibleAnimated(visible)
        binding.tvGetYourBenefitsBackDesc.setVisibleAnimated(visible)
        // The cancel link is always set to the opposite visibility of the light banner and its two
        // benefit texts.
        binding.tvCancelMembership.setVisibleAnimated(!visible)
    }

    fun trackEvent(
        event: AnalyticsTracker.AnalyticsEvent,
        vararg additionalParams: Serializable?
    ) {
        // Starts with two key/value pairs taken from the stored subscription. Any extra arguments
        // are appended after them in the order given, and each += copies the array into a new,
        // larger one.
        var params = arrayOf<Serializable?>(
            "Plus plan id", subscription?.planId,
            "state", subscription?.status
        )
        for (param in additionalParams) {
            params += param
        }
        app.analytics.AnalyticsTracker.getInstance().trackEvent(event, *params)
    }

    /**
     * Only EXPIRED gets the muted palette; any other argument, which here means CANCELLED, gets
     * the default palette. ACTIVE never calls this, so the colors from an earlier CANCELLED or
     * EXPIRED delivery remain.
     */
    private fun applyStateColors(state: PlusSubscriptionUIState) {
        if (state == PlusSubscriptionUIState.EXPIRED) {
            binding.lightBannerView.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.plus_bg_illustration
                )
            )
            binding.lightBannerContainer.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.plus_bg
                )
            )
            binding.lightBannerContainer.setStrokeColor(
                ContextCompat.getColor(
                    this,
                    R.color.plus_border
                )
            )
            // The checkmark drawable is set before tinting so that the tint below applies to this
            // image and not to the previous one.
            binding.plusToggle.setImageResource(R.drawable.ic_checkmark_default)

            // Tint the plus_toggle drawable with plus_border color
            val drawable = binding.plusToggle.drawable
            // mutate gives this drawable its own state, so the tint does not carry over to other
            // users of the same drawable resource.
            drawable.mutate()
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(this, R.color.plus_border)
            )
            // The tinted drawable is set back on the toggle so the view shows its updated state.
            binding.plusToggle.setImageDrawable(drawable)

            // The headline and renewal texts use the same muted color as the expired badge text
            // set in setIndicator.
            binding.tvPlusHeadline.setTextColor(ContextCompat.getColor(this, R.color.smoke))
            binding.tvRenewal.setTextColor(ContextCompat.getColor(this, R.color.smoke))

        } else {
            binding.lightBannerView.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.gray300
                )
            )
            binding.lightBannerContainer.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.glass_bright
                )
            )
            binding.lightBannerContainer.setStrokeColor(
                ContextCompat.getColor(
                    this,
                    R.color.gray300
                )
            )
            // The non-expired branch sets a different image on the toggle and applies no tint.
            // This replaces the tinted checkmark if EXPIRED ran earlier.
            binding.plusToggle.setImageResource(R.drawable.content_merchant_section_background)

            binding.tvPlusHeadline.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.interactive_primary_subdued
                )
            )
            binding.tvRenewal.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.interactive_primary_subdued
                )
            )
        }
    }
}
