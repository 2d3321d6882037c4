/*
 * Shows the scanned vintages as a horizontal, one-item-at-a-time list in a bottom sheet and reacts
 * to taps on a vintage or its image. It reads state from a WineListResultsViewModel scoped to the
 * host activity, so other fragments of that activity share the same list and events. onCreateView
 * hands the list and event flows to observer objects that receive this fragment. It also attaches
 * a PagerSnapHelper and gives that same helper to a scroll listener.
 */
package com.soltator.camera.presentation.ui.fragments

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.PagerSnapHelper
import app.binding.ResultBottomSheetBinding
import com.google.android.material.imageview.ShapeableImageView
import com.stripe.android.payments.core.authentication.threeds2.a_2
import com.stripe.android.payments.core.authentication.threeds2.b_2
import com.soltator.activities.BaseActivity
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.helpers.ViewModelHelper
import app.extensions.collectLifeCycleFlow
import adapters.SmartListAdapter
import app.camera.SmartWineListEventObserver
import app.camera.SmartWineListFlowObserver
import app.camera.SmartWineListScrollListener
import app.winelist.WineListResultsViewModel

class SmartWineListBottomViewFragment : Fragment(), SmartListAdapter.VintageListener {

    /**
     * Starts null and is not assigned anywhere in this class.
     */
    var adapter: SmartListAdapter? = null

    /**
     * Inflated on first access and kept for the fragment's whole lifetime, so every onCreateView
     * call returns the same root view.
     */
    val binding: ResultBottomSheetBinding by lazy { ResultBottomSheetBinding.inflate(layoutInflater) }
    /**
     * Looked up from the activity rather than the fragment, so requireActivity throws if this is
     * read before the fragment is attached.
     */
    val viewModel: WineListResultsViewModel by lazy {
        ViewModelHelper.getViewModel(requireActivity(), WineListResultsViewModel::class.java)
    }

    /**
     * Activity-result launchers have to be registered while the fragment is being created, which
     * is why they are field initializers and not set up later.
     */
    val editYearLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), a_2(this, 3))

    val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), b_2(this, 3))

    /**
     * Does nothing when the fragment is detached; the adapter position is passed on only for
     * analytics.
     */
    override fun onVintageImageClicked(vintage: Vintage, view: ShapeableImageView, position: Int) {
        activity?.let {
            VintageDetailsIntentBuilder(it).apply {
                setVintageId(vintage.id)
                fromScreen = ScanSource.SCAN_WLS
            }.launch()
            viewModel.trackVintageAction(AnalyticsEvent.WLS_PREVIEW_OPEN_WINE_PAGE, position, null)
        }
    }

    /**
     * The cast needs the fragment to be attached to a BaseActivity. Both the dialog and its
     * analytics event are skipped if a dialog with this tag is already resumed, so a fast double
     * tap opens only one.
     */
    override fun onVintageClicked(vintage: Vintage, position: Int) {
        val activity = activity as BaseActivity
        val existingFragment = activity.supportFragmentManager.findFragmentByTag("EditWineYearDialogFragment")
        // safety check to make sure that fragment is not shown twice
        if (existingFragment == null || !existingFragment.isResumed) {
            EditWineYearDialogFragment().show(activity.supportFragmentManager, "EditWineYearDialogFragment")
            viewModel.trackVintageAction(AnalyticsEvent.WLS_RESULT_PREVIEW_EDIT, position, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no item animator, list updates replace items at once and skip change animations.
        binding.resultList.itemAnimator = null
        collectLifeCycleFlow(viewModel.vintageListFlow, SmartWineListFlowObserver(this)::emit)

        collectLifeCycleFlow(viewModel.viewEventsFlow, SmartWineListEventObserver(this)::emit)

        val snapHelper = PagerSnapHelper().also {
            // attachToRecyclerView throws if the list already has a fling listener, so any
            // existing one is cleared first.
            binding.resultList.onFlingListener = null
            it.attachToRecyclerView(binding.resultList)
        }

        // The scroll listener gets the same snap helper, so it can work out which item is snapped
        // into view.
        binding.resultList.addOnScrollListener(
            SmartWineListScrollListener(
                snapHelper,
                this
            )
        )
        return binding.root
    }

    companion object {
        const val zeroIndex = 0
    }
}
