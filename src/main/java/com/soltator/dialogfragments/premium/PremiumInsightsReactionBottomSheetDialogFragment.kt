/*
 * Shows a bottom sheet where the user reacts to premium insights for one vintage, with "show
 * more", "show less" and "manage preferences" buttons and an optional drinking-window panel.
 * onCreate reads the vintage id before onCreateView loads the vintage from the DAO session and
 * passes it to the reaction listeners. The drinking window comes from a serialized argument and is
 * drawn by DialogHelper unless the hide rule applies. Building the view marks the drinking-windows
 * prompt as shown and sends a show event; closing by button or by cancel sends a close event.
 */
package com.soltator.dialogfragments.premium

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.extensions.fadeIn
import app.feed2.InsightAdapter
import app.premium.ReactionPreferenceClickListener
import app.useranalysis.OnboardingId
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.DialogHelper
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.views.R
import com.soltator.views.databinding.PremiumInsightsReactionBottomSheetBinding
import javax.inject.Inject
import onboarding.PromptViewModel

class PremiumInsightsReactionBottomSheetDialogFragment : Hilt_PremiumInsightsReactionBottomSheetDialogFragment() {
    private lateinit var binding: PremiumInsightsReactionBottomSheetBinding
    private var vintageId: Long? = null
    private val viewModel: PromptViewModel by viewModels()

    @Inject
    lateinit var daoSession: DaoSession

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var helper: AnalysisLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
        // Null only when the fragment has no arguments; Bundle.getLong returns 0 when the key is
        // absent.
        vintageId = arguments?.getLong("VINTAGE_ID")
    }

    /**
     * Cancel covers back press and outside touch. The close button calls dismiss, which does not
     * pass through onCancel, so each close is tracked only once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        tracker.trackEvent(
            AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
            "Page", "Reaction sheet",
            "Action", "Close"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PremiumInsightsReactionBottomSheetBinding.inflate(inflater)
        // The positive and negative listeners share this one loaded instance.
        val vintage = daoSession.vintageDao.load(vintageId)

        binding.closeButton.setOnClickListener {
            tracker.trackEvent(AnalyticsEvent.PREMIUM_INSIGHTS_ACTION, "Page", "Reaction sheet", "Action", "Close")
            dismiss()
        }

        binding.tvShowMore.setOnClickListener(PremiumInsightsPositiveClickListener(this, vintage))
        binding.tvShowLess.setOnClickListener(PremiumInsightsNegativeClickListener(this, vintage))
        binding.tvManagePref.setOnClickListener(ReactionPreferenceClickListener(this))

        // API 33 and up use the typed getSerializable. Older releases use the deprecated form,
        // where as? yields null if the stored value is not a DrinkingWindowDisplayModel.
        val drinkingWindow = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("premium_drinking_window", DrinkingWindowDisplayModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("premium_drinking_window") as? DrinkingWindowDisplayModel
            }
        }
        if (drinkingWindow != null) {
            val status = drinkingWindow.status
            // A user-defined window is not shown when its status is missing or one of these values
            val hideWindow = drinkingWindow.isUserDefinedWindow &&
                (status == null || status == 0 || status == 1 || status == 2 || status == 4)
            // Example: a user-defined window with status 3 is shown, and so is a window that is
            // not user-defined, even with status 0.
            if (!hideWindow) {
                binding.layoutDrinkingWindow.root.fadeIn(false)

                // The period, advice and icon views are filled from this item. The status becomes
                // the selected index, the start and end years become the bounds, and the
                // user-defined flag sets expanded.
                val item = InsightAdapter.InsightDataItem()
                item.selectedIndex = drinkingWindow.status
                item.minValue = drinkingWindow.startYear
                item.maxValue = drinkingWindow.endYear
                item.expanded = drinkingWindow.isUserDefinedWindow

                DialogHelper.bindDrinkingWindow(
                    item,
                    binding.layoutDrinkingWindow.tvDwPeriod,
                    binding.layoutDrinkingWindow.tvDwAdvice,
                    binding.layoutDrinkingWindow.ivDwIcon
                )
            }
        }

        // Runs on every view creation, including recreation.
        viewModel.promptUseCase.markPromptShown(OnboardingId.DRINKING_WINDOWS)
        tracker.trackEvent(AnalyticsEvent.PREMIUM_INSIGHTS_SHOW, "Page", "Reaction sheet")
        return binding.root
    }
}
