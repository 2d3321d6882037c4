/*
 * Runs the premium subscription sign-up screen: it shows plans and perks, opens gift redemption
 * and perk stories, and closes once a purchase or redemption succeeds. onCreate inflates the
 * layout through the lazy binding and wires three view model streams: subscriptionLiveData
 * refreshes the status labels, offersLiveData watches the purchase outcome, and uiState reveals
 * the content once plans load. The subscription and the selected plan duration are kept in fields
 * that the label and button-text methods read back. Story results, gift redemption and purchases
 * all end the activity, and every analytics call goes through the companion's trackPremiumAction.
 */
package com.soltator.checkout.activities

import app.checkout.ui.PremiumTypeAdapter
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.soltator.checkout.databinding.ActivityPremiumSignUpBinding
import binding.PremiumTrialOfferBinding
import com.google.android.material.card.MaterialCardView
import com.soltator.activities.BaseActivity
import com.soltator.checkout.R
import com.soltator.checkout.fragments.premium.PremiumGiftRedemptionBottomSheet
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PremiumSubscription
import com.soltator.models.PremiumSubscriptionStatus
import com.soltator.models.PurchaseState
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.presentation.premium.story.PremiumStoriesActivity
import com.soltator.views.databinding.PremiumPlanSelectorBinding
import app.ui.decoration.DrawableDividerDecoration
import app.extensions.collectOnActivity
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.formatDate
import app.extensions.setVideoResource
import app.extensions.setVisibleAnimated
import app.premium.trialoffer.PremiumOffer
import app.useranalysis.OnboardingId
import checkout.viewmodels.PremiumSignUpViewHolder
import checkout.viewmodels.PremiumSignUpViewModel
import java.util.Objects
import com.soltator.views.R as ViewsR

open class PremiumSignUpActivityImpl : BaseActivity(), PremiumGiftRedemptionBottomSheet.GiftRedemptionListener,
    PremiumMultiPlanBottomSheet.PurchaseListener {

    /**
     * Holds the shared analytics helper, which takes the activity explicitly so lambdas and the
     * instance overload can both call it.
     */
    companion object {
        @JvmStatic
        fun trackPremiumAction(
            activity: PremiumSignUpActivityImpl,
            action: String,
            perk: String? = null,
            offer: PremiumOffer? = null
        ) {
            // Without a perk, the event records whether an offer was passed and its id. For
            // example, trackPremiumAction(this, "Subscribe") logs Offer=false and Offer name=null.
            // With a perk, only Action and Perk are sent and any offer is dropped.
            if (perk == null) {
                activity.analyticsTracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_ACTION,
                    "Action", action,
                    "Offer", offer != null,
                    "Offer name", offer?.offerId
                )
            } else {
                activity.analyticsTracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_ACTION,
                    "Action", action,
                    "Perk", perk
                )
            }
        }
    }

    /**
     * This is the last value emitted by subscriptionLiveData. It stays null until the first
     * emission, and updateSubscriptionStatus treats null as having no status.
     */
    var subscription: PremiumSubscription? = null
    /**
     * It is reset to ANNUAL every time uiState emits PremiumPlans, and updateCtaText reads it to
     * pick the per-year or per-month wording.
     */
    var selectedPlanDuration: PremiumPlanDuration? = null
    /**
     * This reads and writes the same backing field as selectedPlanDuration, so the two never
     * differ.
     */
    var selectedDuration: PremiumPlanDuration?
        get() = selectedPlanDuration
        set(value) { selectedPlanDuration = value }

    /**
     * Sends the action with no perk and no offer, so Offer is always logged as false.
     */
    fun trackPremiumAction(action: String) = trackPremiumAction(this, action)

    /** Where the screen was opened from (the arg_source extra); null when not given. */
    var source: String? = null
    val viewModel: PremiumSignUpViewModel by viewModels()
    /**
     * It is assigned in onCreate before the RecyclerView uses it, and any read before that throws.
     */
    lateinit var premiumFeaturesAdapter: PremiumTypeAdapter

    // Inflates the layout and binds every required view, failing on the first one that is missing
    val binding: ActivityPremiumSignUpBinding by lazy {
        // The layout is inflated without a parent, and setContentView attaches it to the window
        // later.
        val rootView = layoutInflater.inflate(R.layout.activity_premium_sign_up, null, false)
        val annualPlan = PremiumPlanSelectorBinding.bind(requireChild(rootView, R.id.annual_plan))
        // The barriers, guideline, logo text and plan title are only checked for presence and are
        // not kept in the binding.
        requireChild(rootView, R.id.barrier)
        requireChild(rootView, R.id.barrier2)
        val btnCta = requireChild(rootView, R.id.btn_cta) as Button
        val closeButton = requireChild(rootView, R.id.close_button) as ImageButton
        val footerButton = requireChild(rootView, R.id.footer_button) as ConstraintLayout
        val footerView = requireChild(rootView, R.id.footer_view) as FrameLayout
        requireChild(rootView, R.id.guideline2)
        requireChild(rootView, R.id.iv_soltator_premium_text)
        val levelUpLabel = requireChild(rootView, R.id.level_up_label) as TextView
        val mainContainer = requireChild(rootView, R.id.main_container) as ConstraintLayout
        val managementLabel = requireChild(rootView, R.id.managementLabel) as TextView
        val monthlyPlan = PremiumPlanSelectorBinding.bind(requireChild(rootView, R.id.monthly_plan))
        val planSelectorContainer = requireChild(rootView, R.id.plan_selector_container) as LinearLayout
        // The trial-offer children are looked up inside the trial-offer view, not the root, so
        // identical IDs elsewhere in the layout cannot be picked up.
        val trialOfferView = requireChild(rootView, R.id.premium_trial_offer)
        val limitedTimeOfferCard = requireChild(trialOfferView, R.id.limited_time_offer_card) as ConstraintLayout
        val limitedTimeOfferText = requireChild(trialOfferView, R.id.limited_time_offer_text) as TextView
        val limitedTimeOfferTimer = requireChild(trialOfferView, R.id.limited_time_offer_timer) as TextView
        val premiumLogo = requireChild(trialOfferView, R.id.premium_logo) as ImageView
        val premiumTrialOfferText = requireChild(trialOfferView, R.id.premium_trial_offer_text) as TextView
        // The cast throws ClassCastException if the trial-offer root is not a MaterialCardView.
        val premiumTrialOffer = PremiumTrialOfferBinding(
            trialOfferView as MaterialCardView,
            limitedTimeOfferCard,
            limitedTimeOfferText,
            limitedTimeOfferTimer,
            premiumLogo,
            premiumTrialOfferText
        )
        val progressBar = requireChild(rootView, R.id.progressBar) as FrameLayout
        val rvPremiumFeatures = requireChild(rootView, R.id.rvPremiumFeatures) as RecyclerView
        val seeAllPlans = requireChild(rootView, R.id.see_all_plans) as TextView
        val termsAndConditions = requireChild(rootView, R.id.terms_and_conditions) as TextView
        val trialOfferPrice = requireChild(rootView, R.id.trialOfferPrice) as TextView
        requireChild(rootView, R.id.txt_choose_your_plan)
        val txtRedeem = requireChild(rootView, R.id.txt_redeem) as TextView
        val videoView = requireChild(rootView, R.id.videoView) as VideoView
        // The arguments are positional and must stay in the order the binding constructor declares
        // them.
        ActivityPremiumSignUpBinding(
            rootView as CoordinatorLayout,
            annualPlan, btnCta, closeButton, footerButton,
            footerView, levelUpLabel, mainContainer, managementLabel,
            monthlyPlan, planSelectorContainer, premiumTrialOffer, progressBar, rvPremiumFeatures,
            seeAllPlans, termsAndConditions, trialOfferPrice, txtRedeem, videoView
        )
    }

    /**
     * This is null whenever uiState currently holds anything other than PremiumPlans.
     */
    val offerFromState: PremiumOffer?
        get() = (viewModel.uiState.value as? PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans)?.trialOffer

    /**
     * It is registered while the activity is being constructed, as the Activity Result API
     * requires before the activity starts. A RESULT_OK from the stories screen counts as a
     * purchase.
     */
    val storyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            finishWithPurchased()
        }
    }

    /**
     * A null experience ignores the tap; otherwise it opens the stories screen for that
     * experience, passing the screen's source.
     */
    val storyClickHandler: (OnboardingId?) -> Unit = { experience ->
        Objects.toString(experience)
        experience?.let {
            storyLauncher.launch(
                PremiumStoriesActivity.IntentFactory.createIntent(
                    this,
                    experience,
                    source,
                    null,
                    "Premium subscription page"
                ),
                null
            )
            // The experience name is logged as the perk, so this event carries no offer fields.
            trackPremiumAction(this@PremiumSignUpActivityImpl, "Tap", experience.name)
        }
    }

    /**
     * It is attached to footerButton's global layout observer in onCreate.
     */
    internal val layoutListener = PremiumSignUpLayoutListener(this)

    /**
     * Throws a NullPointerException naming the missing resource, so a layout that lacks a view
     * fails at the first access to binding.
     */
    private fun requireChild(parent: View, id: Int): View {
        val child: View? = ViewBindings.findChildViewById(parent, id)
        return child
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first access to binding runs the lazy inflation and its view checks.
        setContentView(binding.root)

        window.statusBarColor = Color.TRANSPARENT
        // Together with the transparent status bar, this lets the content draw edge to edge behind
        // the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        source = intent?.getStringExtra("arg_source")

        // Users who are not subscribed see only the progress bar while billing connects.
        // onOffersLoaded later swaps the progress bar for the content once plans arrive.
        if (!viewModel.isSubscribed()) {
            with(binding) {
                mainContainer.visibility = View.INVISIBLE
                progressBar.fadeIn(false)
                viewModel.billingHelper.startConnection()
            }
        }

        // Each emission replaces the stored subscription before the labels are recomputed from it.
        viewModel.subscriptionLiveData.observe(this) {
            subscription = it
            updateSubscriptionStatus()
        }

        with(binding) {
            closeButton.setOnClickListener { finish() }
            btnCta.setOnClickListener {
                onSubscribeButtonClick()
            }

            // storyClickHandler is passed in so that tapping a perk row opens its stories.
            premiumFeaturesAdapter = PremiumTypeAdapter(storyClickHandler)
            premiumFeaturesAdapter.addItems(
                PremiumSignUpViewHolder.layoutId,
                viewModel.offerItems
            )

            with(rvPremiumFeatures) {
                adapter = premiumFeaturesAdapter
                addItemDecoration(DrawableDividerDecoration(context, R.drawable.divider_premium_sisu))
            }
            // The listener fires on every layout pass of the footer button, not just the first.
            footerButton.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        // Null emissions are skipped, and only non-null purchase states reach
        // onPurchaseStateChanged.
        viewModel.offersLiveData.observe(this) {
            it?.let { state -> onPurchaseStateChanged(state) }
        }

        collectOnActivity(viewModel.uiState) {
            onLoadOfferStateChanged(it)
        }
        // Subscribed users never enter the loading phase, so the progress bar is hidden directly.
        if (viewModel.isSubscribed()) {
            binding.progressBar.visibility = View.INVISIBLE
        }
        binding.txtRedeem.fadeIn(false)

        binding.txtRedeem.setOnClickListener {
            showGiftRedemption(null)
        }

        intent?.data?.let { uri ->
            uri.path
            val uriString = uri.toString().lowercase()
            if (uriString.startsWith("soltator://premium?redeem") ||
                uriString.contains("soltator://premium?redeem&gift") ||
                uriString.contains("/premium/redeem")
            ) {
                val giftCode = uri.getQueryParameter("gift")
                // The sheet opens on the main thread after a 1000 ms delay. A link without a gift
                // parameter passes null, which is the same as tapping the redeem text.
                binding.txtRedeem.postDelayed({ showGiftRedemption(giftCode) }, 1000L)
            }
        }
        // The background video is tied to the activity lifecycle.
        binding.videoView.setVideoResource(
            ViewsR.raw.new_premium_signup_background,
            lifecycle
        )
    }

    /**
     * The sheet receives the screen's source and an optional prefilled code. It is tagged with its
     * simple class name.
     */
    fun showGiftRedemption(giftCode: String?) {
        PremiumGiftRedemptionBottomSheet
            .newInstance(source, giftCode)
            .show(
                supportFragmentManager,
                PremiumGiftRedemptionBottomSheet::class.java.simpleName
            )
    }

    /**
     * Only PremiumPlans reacts here; loading and other states leave the screen unchanged. The
     * annual duration is chosen after the content is revealed.
     */
    fun onLoadOfferStateChanged(state: PremiumSignUpViewModel.PremiumSignUpState) {
        when (state) {
            is PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans -> {
                onOffersLoaded()
                selectedPlanDuration = PremiumPlanDuration.ANNUAL
            }
            else -> {}
        }
    }

    override fun onSheetDismissed() {
    }

    /**
     * Logs that the plan selection sheet was shown, always with the source "Subscription page".
     */
    override fun onSheetCreated() {
        analyticsTracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_PLAN_SELECTION_SHOW,
            "Source", "Subscription page"
        )
    }

    /**
     * Tapping OK finishes the activity with the purchased result.
     */
    override fun onGiftRedeemed() {
        AlertDialog.Builder(this)
            .setTitle(R.string.welcome_to_premium)
            .setMessage(R.string.you_are_officially_premium_member)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                finishWithPurchased()
            }
            .create()
            .show()
    }

    /**
     * The caller receives RESULT_OK with the extra purchased=true.
     */
    fun finishWithPurchased() {
        val result = Intent()
        result.putExtra("purchased", true)
        setResult(RESULT_OK, result)
        finishAfterTransition()
    }

    fun onSubscribeButtonClick() {
        viewModel.onClickSubscribeButton(this)
        trackPremiumAction(
            this@PremiumSignUpActivityImpl,
            if (viewModel.isSubscribed()) "Tap" else "Subscribe"
        )
    }

    /**
     * A PURCHASED state closes the screen without setting a result, unlike finishWithPurchased.
     * All other states are ignored.
     */
    override fun onPurchaseStateChanged(state: PremiumPurchasedState) {
        when (state.purchaseState) {
            PurchaseState.PURCHASED -> finishAfterTransition()
            else -> {}
        }
    }

    /**
     * Hides the progress bar, shows the main content and shows the terms link.
     */
    fun onOffersLoaded() {
        binding.progressBar.fadeOut(false)
        binding.mainContainer.fadeIn(false)
        setTermsVisible(true)
    }

    //region Subscription status detection
    fun updateSubscriptionStatus() {
        // For subscribers, the CTA switches to managing the subscription and the label explains
        // the current status.
        if (viewModel.isSubscribed()) {
            with(binding) {
                btnCta.setText(R.string.manage_subscription)
                levelUpLabel.fadeOut(false)
                managementLabel.fadeIn(false)

                managementLabel.text = when {
                    // The active but non-renewable case must be checked before plain active. For
                    // example, ACTIVE with isRenewable=false shows the canceled text with
                    // validUntil formatted as "dd MMM yyyy". ACTIVE alone shows only the
                    // activation year, and any other status shows an empty label.
                    subscription?.status == PremiumSubscriptionStatus.ACTIVE && subscription?.isRenewable == false -> {
                        getString(R.string.canceled_subs_desc, subscription?.validUntil?.time?.formatDate("dd MMM yyyy"))
                    }

                    subscription?.status == PremiumSubscriptionStatus.ACTIVE -> {
                        getString(R.string.active_subs_desc, subscription?.activatedAt?.time?.formatDate("yyyy"))
                    }

                    subscription?.status == PremiumSubscriptionStatus.CANCELLED -> {
                        getString(R.string.canceled_subs_desc, subscription?.validUntil?.time?.formatDate("dd MMM yyyy"))

                    }

                    else -> ""
                }
                // The CTA stays only when the subscription reports a store subscription. A null
                // subscription hides it too.
                if (subscription?.isUserHasStoreSubscription() != true) {
                    btnCta.fadeOut(false)
                }
            }
        } else {
            // Users who are not subscribed see the level-up label in place of the management text.
            with(binding) {
                levelUpLabel.fadeIn(false)
                managementLabel.fadeOut(false)
            }
        }
    }

    /**
     * Shows the underlined link to the terms and conditions.
     * @param makeLinkVisible: the [Boolean] to set the visibility of the link.
     */
    /**
     * The terms of a trial offer: the free days, then the price per year once the trial ends.
     */
    fun showTermsAlert(offer: PremiumOffer) {
        // The message has two lines: the number of free trial days, then the offer's total price
        // per year.
        AlertDialog.Builder(this)
            .setTitle(R.string.terms_and_conditions)
            .setMessage(
                getString(ViewsR.string.free_premium_trial_day, offer.freeTrialDays.toString()) + "\n" +
                    getString(ViewsR.string.no_payment_now, offer.totalPrice, getString(ViewsR.string.year))
            )
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Each call installs a new TermsClickListener, replacing the previous one. The underline flag
     * is ORed in, so repeated calls keep it set.
     */
    fun setTermsVisible(makeLinkVisible: Boolean) {
        binding.termsAndConditions.setVisibleAnimated(makeLinkVisible)
        binding.termsAndConditions.paintFlags = binding.termsAndConditions.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsAndConditions.setOnClickListener(TermsClickListener())
        binding.termsAndConditions.highlightColor = Color.TRANSPARENT
    }
    //endregion

    fun selectAnnualPlan(selectAnnualPlan: Boolean) {
        // The annual card and radio button are set to the argument, and the monthly ones to its
        // opposite.
        binding.annualPlan.cardViewPlanContainer.isChecked = selectAnnualPlan
        binding.monthlyPlan.cardViewPlanContainer.isChecked = !selectAnnualPlan
        binding.monthlyPlan.radioBtn.isChecked = !selectAnnualPlan
        binding.annualPlan.radioBtn.isChecked = selectAnnualPlan
    }

    /**
     * Mirrors selectAnnualPlan, setting the monthly views to the argument and the annual ones to
     * its opposite.
     */
    fun selectMonthlyPlan(selectMonthlyPlan: Boolean) {
        binding.annualPlan.cardViewPlanContainer.isChecked = !selectMonthlyPlan
        binding.monthlyPlan.cardViewPlanContainer.isChecked = selectMonthlyPlan
        binding.monthlyPlan.radioBtn.isChecked = selectMonthlyPlan
        binding.annualPlan.radioBtn.isChecked = !selectMonthlyPlan
    }

    /**
     * The subscription state is read at call time, so it reflects whatever isSubscribed reports
     * then.
     */
    fun trackSubscriptionPageShow(offerName: String?, offer: Boolean) {
        val subscriptionStatus = if (viewModel.isSubscribed()) "Signed up" else "Not signed up"
        analyticsTracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAGE_SHOW,
            "Source", source,
            "Subscription state", subscriptionStatus,
            "Offer", offer,
            "Offer name", offerName
        )
    }

    /**
     * A trial offer always wins. After that, annual needs a formatted price, monthly needs only a
     * detail, and everything else falls back to the plain join text. For example, ANNUAL with a
     * null formattedPrice shows the plain join text.
     */
    fun updateCtaText(detail: PremiumPlanDetail?, isTrialOffer: Boolean) {
        Objects.toString(detail)
        binding.btnCta.setText(
            if (isTrialOffer) {
                getString(ViewsR.string.redeem_for_free_trail)
            } else if (selectedPlanDuration == PremiumPlanDuration.ANNUAL && detail?.formattedPrice != null) {
                getString(
                    ViewsR.string.join_for_per_year,
                    detail.formattedPrice
                )
            } else if (selectedPlanDuration == PremiumPlanDuration.MONTHLY && detail != null) {
                getString(
                    ViewsR.string.join_for_per_month,
                    detail.formattedPrice
                )
            } else {
                getString(ViewsR.string.join)
            }
        )
    }
}
