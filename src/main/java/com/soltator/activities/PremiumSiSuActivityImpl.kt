/*
 * Shows the premium sign-up page: a list of features with story links, a free/premium toggle and
 * one call-to-action button whose result depends on the chosen plan and on whether a trial offer
 * has loaded. onCreate fills the feature adapter, wires up the toggle, button and back handler,
 * hides the loader and logs the page view. The premium path opens a plan bottom sheet, which
 * reports back through the PurchaseListener methods. A completed purchase, or the free path
 * without an offer, clears the task and opens onboarding.
 */
package com.soltator.activities

import app.checkout.ui.PremiumTypeAdapter
import app.analytics.AnalyticsTracker.AnalyticsEvent.PREMIUM_PLAN_SELECTION_SHOW
import app.analytics.AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_ACTION
import app.analytics.AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAGE_SHOW
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.di2.DebouncedClickListener
import com.soltator.checkout.R
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.presentation.premium.story.PremiumStoriesActivity
import com.soltator.presentation.premium.trialoffer.PremiumTrialOfferScreenActivity
import com.soltator.views.databinding.DefaultLoaderWithTransparentBgBinding
import databinding.ActivityPremiumSiSuBinding
import app.ui.decoration.DrawableDividerDecoration
import app.extensions.fadeOut
import app.callbacks2.PremiumSiSuBackHandler
import app.callbacks2.PremiumToggleListener
import java.util.Objects
import app.wine.PremiumTrialOffer
import premium.PremiumType
import app.premium2.PremiumFeatures
import app.premium2.PremiumListData
import app.useranalysis.OnboardingId
import checkout.viewmodels.PremiumSignUpViewHolder
import checkout.viewmodels.PremiumSignUpViewHolder.Model as PremiumSignUpModel
import app.viewmodels.PremiumSiSuViewModel
import app.viewmodels.PremiumSiSuViewModel.TrialOfferState

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION", "unused")
open class PremiumSiSuActivityImpl : BaseActivity(), PremiumMultiPlanBottomSheet.PurchaseListener {

    //region View Model
    val viewModel: PremiumSiSuViewModel by viewModels()
    //endregion

    //region Variables
    // Inflates the layout, checks that every required view is present and binds the loader overlay
    private val binding: ActivityPremiumSiSuBinding by lazy {
        // The layout is inflated with no parent, and its root is cast to ConstraintLayout below,
        // so the layout's root must be a ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_premium_si_su, null, false)
        // id always holds the view currently being looked up, so when a check fails the exception
        // below names the first missing view.
        var id = R.id.btn_cta
        val btnCta = ViewBindings.findChildViewById<Button>(view, id)
        if (btnCta != null) {
            id = R.id.free
            if (ViewBindings.findChildViewById<RadioButton>(view, id) != null) {
                id = R.id.premium
                val premiumRadio = ViewBindings.findChildViewById<RadioButton>(view, id)
                if (premiumRadio != null) {
                    id = R.id.rv_premium_features
                    val featuresList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (featuresList != null) {
                        id = R.id.toggle
                        val toggle = ViewBindings.findChildViewById<RadioGroup>(view, id)
                        if (toggle != null) {
                            id = R.id.toolbar
                            if (ViewBindings.findChildViewById<Toolbar>(view, id) != null) {
                                id = R.id.tv_header
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.tv_sub_header
                                    val tvSubHeader = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvSubHeader != null) {
                                        val root = view as ConstraintLayout
                                        val result = ActivityPremiumSiSuBinding(root, btnCta, premiumRadio, featuresList, toggle, tvSubHeader)
                                        // mergeBinding is set only here, when binding is first
                                        // read, so any use of mergeBinding must come after binding
                                        // has been read; onCreate reads it at setContentView.
                                        mergeBinding = DefaultLoaderWithTransparentBgBinding.bind(root)
                                        return@lazy result
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returns null. For example, a layout without
        // tv_sub_header reports that resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Starts as PREMIUM, matching the premium radio button checked in onCreate. The button handler
     * reads it to choose between the bottom sheet and the free path.
     */
    var planType: PremiumType = PremiumType.PREMIUM

    /** Where the page was opened from (the "source" extra), sent with the tracking events. */
    var source: String? = null

    /**
     * Loader overlay bound on the same root as the page. Its progress bar fades out after setup,
     * when the sheet is dismissed and whenever a purchase state arrives.
     */
    private lateinit var mergeBinding: DefaultLoaderWithTransparentBgBinding

    lateinit var premiumFeatureAdapter: PremiumTypeAdapter

    /**
     * Registered in a property initializer so it exists before the activity starts. Whatever the
     * story screen returns, this page reports RESULT_OK and closes.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setResult(RESULT_OK)
        finish()
    }
    //endregion

    //region Click listeners
    private val storyClickListener: (OnboardingId?) -> Unit = {
        Objects.toString(it)
        if (it != null) {
            // Stories are opened for a result, so returning from them also closes this page
            // through activityLauncher.
            val intent: Intent = PremiumStoriesActivity.createIntent(this, it, source, null, "premium SISU page")
            activityLauncher.launch(intent)

            // Taps with a null id open nothing and are not tracked. Here the id's name is the
            // perk, so trackPremiumAction sends the Perk form of the event.
            trackPremiumAction("Tap", it.name)
        }
    }
    //endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The adapter must exist before items are added. The core-features row goes first,
        // followed by one row per feature from buildFeatures.
        premiumFeatureAdapter = PremiumTypeAdapter(storyClickListener)
        val uiModels: List<PremiumListData> = listOf(
            PremiumListData(
                title = com.soltator.views.R.string.core_soltator_features,
                icon = com.soltator.views.R.drawable.ic_logo_smoke
            )
        )

        premiumFeatureAdapter.addItems(
            PremiumSignUpViewHolder.layoutId,
            PremiumFeatures.FeatureState.CoreFeature(uiModels).data.map { PremiumSignUpModel(data = it) }
        )

        val features = PremiumFeatures.buildFeatures().data
        for (feature in features) {
            premiumFeatureAdapter.addItem(
                PremiumSignUpViewHolder.layoutId,
                PremiumSignUpModel(data = feature)
            )
        }

        binding.featuresList.apply {
            adapter = premiumFeatureAdapter
            addItemDecoration(DrawableDividerDecoration(context, soltator.web.app.R.drawable.divider_premium_sisu))
        }

        // Read before any tracking below. It is null when the intent carries no source extra.
        source = intent.getStringExtra("source")

        // Checked before the listener is attached on the next line, so this starting state doesn't
        // fire the toggle listener.
        binding.premiumRadio.isChecked = true

        binding.toggle.setOnCheckedChangeListener(PremiumToggleListener(this, binding))

        binding.btnCta.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (planType === PremiumType.PREMIUM) {
                    // The sheet gets the page's source, or SISU when no source extra was given.
                    PremiumMultiPlanBottomSheet.newInstance(source ?: "SISU").show(supportFragmentManager, "PremiumSiSuActivity")
                } else {
                    // The trial offer screen opens only when the subscription repository is
                    // available and an offer has already loaded. Otherwise the free path goes
                    // straight to onboarding.
                    if (viewModel.subscriptionRepository.isAvailable() && viewModel.trialOfferFlow.value is TrialOfferState.TrialOfferLoaded) {
                        viewModel.trialOfferFlow.value.let {
                            trackPremiumAction("Redeem", trialOffer = (it as? TrialOfferState.TrialOfferLoaded)?.trialOffer)
                        }
                        startActivity(Intent(this@PremiumSiSuActivityImpl, PremiumTrialOfferScreenActivity::class.java).apply {
                            putExtra("arg_source", source)
                        })
                    } else {
                        navigateToWelcome()
                    }
                }
            }
        })

        // Hide progress
        mergeBinding.progressBar.fadeOut(false)

        // Logged once, using the trial offer state at this moment. Offer is true only if the flow
        // already holds TrialOfferLoaded, and Offer name is null otherwise. Page is the plan type
        // at this point.
        tracker.trackEvent(
            PREMIUM_SUBSCRIPTION_PAGE_SHOW,
            "Offer",
            viewModel.trialOfferFlow.value.let { (it as? TrialOfferState.TrialOfferLoaded) != null },
            "Offer name",
            viewModel.trialOfferFlow.value.let { (it as? TrialOfferState.TrialOfferLoaded)?.trialOffer?.offerId },
            "Source",
            source,
            "Page",
            planType.name
        )
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this@PremiumSiSuActivityImpl, PremiumSiSuBackHandler(this@PremiumSiSuActivityImpl))
    }

    override fun onPurchaseStateChanged(state: PremiumPurchasedState) {
        // The loader is hidden for every state, but only PURCHASED leaves the page.
        mergeBinding.progressBar.fadeOut(false)
        if (state.purchaseState == PurchaseState.PURCHASED) {
            navigateToWelcome()
        }
    }

    override fun onSheetCreated() {
        // Source is always SISU here, even though the sheet itself was given the intent's source.
        tracker.trackEvent(PREMIUM_PLAN_SELECTION_SHOW, "Source", "SISU")
    }

    override fun onSheetDismissed() {
        mergeBinding.progressBar.fadeOut(false)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun navigateToWelcome() {
        startActivity(Intent(this@PremiumSiSuActivityImpl, PremiumOnboardingActivity::class.java).apply {
            putExtra("arg_source", "PremiumSiSuActivity")
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
            // pressing back from onboarding can't return to this page.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        supportFinishAfterTransition()
    }

    /**
     * Opens PremiumSiSuActivity from a SiSuActivityImpl with from and source extras. The source
     * value SISU is what the page later reads into source.
     */
    object Navigator {
        @JvmStatic
        fun start(context: SiSuActivityImpl) {
            context.startActivity(Intent(context, PremiumSiSuActivity::class.java).apply {
                putExtra("from", "SiSuActivity")
                putExtra("source", "SISU")
            })
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun PremiumSiSuActivityImpl.trackPremiumAction(action: String, perk: String? = null, trialOffer: PremiumTrialOffer? = null) {
            if (perk == null) {
                tracker.trackEvent(
                    PREMIUM_SUBSCRIPTION_ACTION,
                    "Action",
                    action,
                    "Offer",
                    trialOffer != null,
                    "Offer name",
                    trialOffer?.offerId,
                )
            } else {
                tracker.trackEvent(
                    PREMIUM_SUBSCRIPTION_ACTION,
                    "Action",
                    action,
                    "Perk",
                    perk,
                )
            }
        }
    }
}
