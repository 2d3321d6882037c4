/*
 * Shows a bottom sheet that lists premium insights passed in the fragment arguments, plus an
 * optional drinking-window item. onCreateView reads the serialized insight list and
 * drinking-window model from the arguments and turns each into an adapter item. It wires the
 * buttons to listener objects that receive this fragment, expands the sheet, records the
 * drinking-window prompt as shown and sends an analytics event with the window status.
 */
package com.soltator.dialogfragments.premium

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.extensions.fadeOut
import app.feed2.InsightAdapter
import app.premium.InsightsSheetCallback
import app.premium.PreferenceClickListener
import app.premium.WineExplorerClickListener
import app.useranalysis.OnboardingId
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.soltator.databasemanager.othermodels.PremiumInsight
import com.soltator.helpers.AnalysisLogger
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.views.R
import com.soltator.views.databinding.PremiumInsightsBottomSheetBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import onboarding.PromptViewModel

@AndroidEntryPoint
class PremiumInsightsBottomSheetDialogFragment : Hilt_PremiumInsightsBottomSheetDialogFragment() {
    
    @Inject lateinit var tracker: AnalyticsTracker
    
    private lateinit var binding: PremiumInsightsBottomSheetBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<MaterialCardView>
    /**
     * Kept after onCreateView so the analytics call can read its status; stays null when no window
     * was passed.
     */
    private var drinkingWindowModel: DrinkingWindowDisplayModel? = null
    
    @Inject lateinit var helper: AnalysisLogger
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a transparent-background bottom sheet dialog style with no title bar; it must be
        // set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        
        binding = PremiumInsightsBottomSheetBinding.inflate(inflater)
        
        // Expects a serialized list under this key; each entry becomes one insight row below.
        val insights: List<PremiumInsight> = arguments?.getSerializable("PREMIUM_INSIGHTS") as List<PremiumInsight>
        // With no insights, the title and message are hidden at once, but the list is still
        // attached and a drinking-window row can still appear.
        if(insights.isEmpty()){
            binding.tvTitle.fadeOut(animate = false)
            binding.tvMessage.fadeOut(animate = false)
        }
        for(insight in insights){
            insightsAdapter.addItem(
                InsightAdapter.InsightViewHolder.layoutId,
                InsightAdapter.InsightItem().apply {
                    title = insight.title
                    positive = insight.isPositive
                    category = insight.insightObjectType
                    type = insight.typeOf
                }
            )
        }

        binding.rvInsights.adapter = insightsAdapter
        binding.btnCta.setOnClickListener(PreferenceClickListener(this))
        
        binding.btnSeeRecommendation.apply {
            // OR-ing the flag adds underlining while keeping the paint flags already set.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(WineExplorerClickListener(this@PremiumInsightsBottomSheetDialogFragment))
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        
        // Both views are hidden instantly, with no animation, before the sheet is shown.
        binding.btnSeeRecommendation.fadeOut(animate = false)
        binding.tvPremium.fadeOut(animate = false)
        val model = arguments?.getSerializable("premium_drinking_window") as DrinkingWindowDisplayModel?
        drinkingWindowModel = model
        // A user-defined window is only listed when its status is missing from the regular ones (0, 1, 2, 4)
        if (
            model != null
            &&
            (
                !model.isUserDefinedWindow
                ||
                model.status.let { it != null && it != 0 && it != 1 && it != 2 && it != 4 }
            )
        ) {
            insightsAdapter.addItem(
                InsightAdapter.DrinkingWindowViewHolder.layoutId,
                InsightAdapter.InsightDataItem().apply{
                    selectedIndex = model.status
                    minValue = model.startYear
                    maxValue = model.endYear
                    // A user-defined window is shown expanded; the regular status windows are not.
                    expanded = model.isUserDefinedWindow
                }
            )
        }

        // Marks the drinking-windows onboarding prompt as shown each time this view is created.
        viewModel.promptUseCase.markPromptShown(OnboardingId.DRINKING_WINDOWS)
        //bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.cardView).apply {
            // The sheet opens fully expanded, and skipCollapsed makes a drag down skip the
            // collapsed state and hide the sheet.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            addBottomSheetCallback(InsightsSheetCallback(this@PremiumInsightsBottomSheetDialogFragment))
        }

        // The status is sent as null when no drinking-window model was passed.
        tracker.trackEvent(
            AnalyticsEvent.PREMIUM_INSIGHTS_SHOW,
            "Page",
            "Insights sheet",
            "Drinking window status",
            drinkingWindowModel?.status
        )
        return binding.root
    }

    private val viewModel: PromptViewModel by viewModels()
    
    /**
     * Created when the fragment is constructed, so it already exists when onCreateView fills it.
     */
    private val insightsAdapter = InsightAdapter()
}
