/*
 * Collects wine list scan states for the bottom results view. On the first non-loading state with
 * items, it builds the SmartListAdapter once. It passes the adapter the combined measured height
 * of a wine card and the list header, plus a premium flag, attaches the adapter with a decoration,
 * and loads all items. Every non-loading state with a context then either consumes the view
 * model's loading-more flag or requests header data for the current page index.
 */
package app.camera

import android.view.LayoutInflater
import android.view.View
import app.binding.WineCardBinding2
import app.binding.WineListHeaderBinding
import app.defaults.UserHelper
import app.vintage.VintageListAction
import app.vintage.WineListScanState
import com.soltator.camera.presentation.ui.fragments.SmartWineListBottomViewFragment
import decoration.WineListItemDecoration
import adapters.SmartListAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class SmartWineListFlowObserver(
    private val fragment: SmartWineListBottomViewFragment,
) : FlowCollector<WineListScanState> {
    override suspend fun emit(value: WineListScanState) {
        // Loading states and detached fragments are skipped completely, including the header
        // request below.
        if (value.isLoading || fragment.context == null) return
        val f = fragment
        // Creation happens only while no adapter exists. Later states with items do not rebuild it
        // or reload its rows.
        if (f.adapter == null && !value.vintageListBaseViewModel.isEmpty()) {
            val baseVmList = value.vintageListBaseViewModel
            // Only create SmartListAdapter when we have items
            val viewModel = f.viewModel
            val billing = viewModel.billing
            val analyticsTracker = viewModel.keyValueStore
            var isUserPremium = false
            // The premium flag is only read while a trial is active. Otherwise the adapter gets
            // false.
            if (billing.isTrialActive()) {
                UserHelper.DEAL_COUNTRIES
                analyticsTracker.getLongValue("userId")
                isUserPremium = billing.isPremium()
            }
            val context = f.requireContext()
            val wineCard = WineCardBinding2.inflate(
                android.view.LayoutInflater.from(context),
                null,
            )
            // Two newlines make the title and subtitle three lines each, so the measured card
            // height covers that much text.
            wineCard.titleView.text = "\n\n"
            wineCard.subTitleView.text = "\n\n"
            // Measuring with UNSPECIFIED on a detached view gives its natural height, not one
            // limited by a parent.
            val wineCardHeight = wineCard.root.apply {
                measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED,
                )
            }.measuredHeight
            val headerView = WineListHeaderBinding.inflate(
                android.view.LayoutInflater.from(context),
                null,
            ).cardView.apply {
                measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED,
                )
            }
            val headerViewHeight = headerView.measuredHeight
            // The adapter receives this sum, for example a 300 px card plus a 120 px header gives
            // 420.
            val recyclerHeight = wineCardHeight + headerViewHeight
            f.adapter = SmartListAdapter(
                isUserPremium,
                f,
                recyclerHeight,
            )
            if (f.context != null) {
                f.binding.resultList.addItemDecoration(
                    WineListItemDecoration(),
                )
            }
            f.binding.resultList.adapter = f.adapter
            // This is the adapter just created and attached. Clearing it first leaves it holding
            // exactly baseVmList.
            val oldAdapter = f.adapter
            if (oldAdapter != null) {
                val oldItemsCount = oldAdapter.itemCount
                oldAdapter.clearItems()
                if (oldItemsCount > 0) {
                    oldAdapter.notifyItemRangeRemoved(0, oldItemsCount)
                }
                // Add all items in one batch
                if (!baseVmList.isEmpty()) {
                    oldAdapter.addAllItems(baseVmList)
                }
            }
        }

        val f2 = fragment
        // The flag is consumed once: a state that follows a load-more skips the header request and
        // resets the flag.
        if (f2.viewModel.isLoadingMore) {
            f2.viewModel.isLoadingMore = false
        } else {
            val c2 = f2.viewModel
            // The second argument is passed as true.
            c2.onEvent(VintageListAction.GetHeaderData(f2.viewModel.pageIndex, true))
        }
    }
}
