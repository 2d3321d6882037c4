/*
 * Hosts the wine-list results screen. It builds its layout by checking each required child view in
 * turn, then sets up a collapsed bottom sheet that cannot be dragged. The sheet's peek height
 * comes from measured header and card views, and the list takes the rest of the display.
 * onCreateView connects collectors to the view model's flows, then starts loading the list on a
 * background dispatcher with the fragment's arguments. onStart logs how many vintages are shown.
 * onDestroy deletes the wine list file and resets the scan counters.
 */
package com.soltator.camera.presentation.ui.fragments

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import app.binding.ResultBottomSheetBinding
import binding.WineCardBinding
import app.binding.WineListHeaderBinding
import app.binding.WineListSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.soltator.camera.R
import com.soltator.helpers.ViewModelHelper
import com.soltator.views.WineListView
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.collectLifeCycleFlow
import app.extensions.dipToPx
import javax.inject.Inject
import app.camera.SmartWineListResultsCollector
import app.camera.SmartWineListSelectionCollector
import app.wine.ranking.RankedItemOverlay
import camera.repository.CameraTrackerRepository
import app.winelist.LoadWineListCoroutine
import app.winelist.WineListResultsViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class SmartWineListResultsFragment : Hilt_SmartWineListResultsFragment() {

    /**
     * Each required child is looked up in order. missingId always holds the ID being checked, so
     * the exception at the end names the first view that is missing.
     */
    val binding: WineListSheetBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_smart_wine_list_results, null, false)
        var missingId = R.id.bottomSheetResultContainer
        val bottomSheetResultContainer = ViewBindings.findChildViewById<View>(view, missingId) as CoordinatorLayout?
        if (bottomSheetResultContainer != null) {
            missingId = R.id.closeIcon
            val closeIcon = ViewBindings.findChildViewById<View>(view, missingId) as ImageButton?
            if (closeIcon != null) {
                missingId = R.id.resultBottomSheet
                val resultBottomSheet = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout?
                if (resultBottomSheet != null) {
                    missingId = R.id.spinner
                    val spinner = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar?
                    if (spinner != null) {
                        missingId = R.id.wineList
                        val wineList = ViewBindings.findChildViewById<View>(view, missingId) as WineListView?
                        if (wineList != null) {
                            missingId = R.id.wineListResultsFragment
                            val wineListResultsFragment = ViewBindings.findChildViewById<View>(view, missingId) as FragmentContainerView?
                            if (wineListResultsFragment != null) {
                                // The layout's root must be a CardView, or this cast throws
                                // ClassCastException.
                                val sheetBinding = WineListSheetBinding(
                                    view as CardView,
                                    bottomSheetResultContainer,
                                    closeIcon,
                                    resultBottomSheet,
                                    spinner,
                                    wineList,
                                    wineListResultsFragment
                                )
                                // Because the sheet cannot be dragged, it stays in the collapsed
                                // state set here unless code changes it.
                                val behavior = BottomSheetBehavior.from(resultBottomSheet)
                                behavior.isDraggable = false
                                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                // The collapsed sheet fits one measured wine card, the header and a fixed margin;
                                // the list takes the rest of the screen.
                                val context = wineList.context
                                ResultBottomSheetBinding.inflate(LayoutInflater.from(context)).sheetHeader.measure(0, 0)
                                val wineCard = WineCardBinding.inflate(LayoutInflater.from(context), null)
                                // Two line breaks make each name field measure three lines of
                                // text, so the height allows for long wine and winery names.
                                wineCard.wineName.text = "\n\n"
                                wineCard.wineryName.text = "\n\n"
                                val card = wineCard.vintageCard
                                // measure(0, 0) passes UNSPECIFIED specs, so each view reports its
                                // natural wrap-content size.
                                card.measure(0, 0)
                                val header = WineListHeaderBinding.inflate(LayoutInflater.from(context), null).cardView
                                header.measure(0, 0)
                                // Example: header 120 px plus card 300 px plus 64 dp, which is 128
                                // px at density 2, gives a peek height of 548 px.
                                val peekHeight = header.measuredHeight + card.measuredHeight + 64f.dipToPx().toInt()
                                // The second argument animates the change when the sheet is
                                // already laid out.
                                behavior.setPeekHeight(peekHeight, true)
                                wineList.layoutParams.height =
                                    Resources.getSystem().displayMetrics.heightPixels - peekHeight
                                return@lazy sheetBinding
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val viewModel: WineListResultsViewModel by lazy {
        ViewModelHelper.getViewModel(requireActivity(), WineListResultsViewModel::class.java)
    }

    val smartWineListViewModel: WineListResultsViewModel get() = viewModel

    /**
     * Not assigned in this class; reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ArrayAdapter<RankedItemOverlay>

    lateinit var bottomViewFragment: SmartWineListBottomViewFragment

    @Inject
    lateinit var cameraTrackerRepository: CameraTrackerRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The collectors are registered before loading starts, so they are already listening when
        // results are first published.
        collectLifeCycleFlow(viewModel.vintageListFlow, SmartWineListResultsCollector(this)::invoke)
        collectLifeCycleFlow(
            viewModel.viewEventsFlow,
            SmartWineListSelectionCollector(this)::invoke
        )

        val resultsViewModel = viewModel
        val coroutineContext = Dispatchers.Default
        // Runs in the view model's scope on Dispatchers.Default, so loading goes on after this
        // fragment's view is destroyed. It stops only when the view model is cleared.
        resultsViewModel.viewModelScope.launch(coroutineContext) {
            LoadWineListCoroutine(resultsViewModel, arguments)()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The count is sent as text; a list of 5 vintages is logged as "5".
        viewModel.run {
            this@SmartWineListResultsFragment.cameraTrackerRepository.analytics.trackEvent(
                AnalyticsEvent.WLS_RESULT_PREVIEW_SHOW, vintageListFlow.value.vintageListBaseViewModel.size.toString()
            )
        }
    }

    /**
     * Cleanup runs in onDestroy rather than onDestroyView, so it happens only when the fragment
     * itself is destroyed, not on a view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        cleanUpState()
    }

    private fun cleanUpState() {
        val uri = viewModel.vintageListFlow.value.wineListFile
        // A null file or one that no longer exists is skipped.
        if (uri?.exists() == true) {
            uri.delete()
        }

        cameraTrackerRepository.run {
            // The counters live in the nested ScanCounters object rather than on the repository
            // instance, so resetting them here affects every user of those counters.
            CameraTrackerRepository.ScanCounters.scanCount = 0
            CameraTrackerRepository.ScanCounters.retakeCount = 0
        }
    }

    companion object {
        const val zeroIndex = 0
    }
}
