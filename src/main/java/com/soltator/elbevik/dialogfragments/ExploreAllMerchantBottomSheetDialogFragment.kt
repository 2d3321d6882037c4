/*
 * Shows merchants in a bottom sheet, loading them in pages of up to 20 ids. Merchant ids come from
 * the shared explore facets and are kept in a pending list. `loadMerchants` asks the view model
 * for the first 20 pending ids on the IO dispatcher. The shared flow collector then drops the
 * returned ids from the pending list and appends the items to the adapter, so the next call asks
 * for the following ids.
 */
package com.soltator.elbevik.dialogfragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.explore.listeners.ExploreMerchantPagingCallbacks
import app.elbevik.ExploreAllMerchantsViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.soltator.helpers.ViewModelHelper
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.views.PagingScrollHelper
import com.soltator.views.databinding.ExploreAllMerchantBottomSheetDialogFragmentBinding
import countryfilter.ExploreFooterAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ExploreAllMerchantBottomSheetDialogFragment: Hilt_ExploreAllMerchantBottomSheetDialogFragment() {

    override val recyclerView: RecyclerView?
        get() = null

    override val applyButton: Button
        get() = binding.done

    override val progressIndicator: CircularProgressIndicator
        get() = binding.circularProgressIndicator

    private lateinit var binding: ExploreAllMerchantBottomSheetDialogFragmentBinding
    private lateinit var exploreAllMerchantsViewModel: ExploreAllMerchantsViewModel
    /**
     * Merchant ids not yet returned by the view model; it only shrinks when a result arrives.
     */
    private val merchantIds = ArrayList<Long>()

    companion object {
        const val ZERO_INDEX = 0
    }

    fun loadMerchants(merchantFacet: Facet?) {
        // Only the first page of pending ids is requested
        val merchantIds = merchantIds.filterIndexed { index, _ -> index < 20 }.toList()
        if (merchantIds.isNotEmpty()) {
            updateLoadingState()
            val viewModel = exploreAllMerchantsViewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadMoreMerchants(
                    ids = merchantIds,
                    merchantFacet = merchantFacet.takeIf { merchantFacet != null }
                )
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExploreAllMerchantBottomSheetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelHelper.getInstance()
        // The view model is scoped to this fragment, so its flow and requests last only as long as
        // the fragment.
        this.exploreAllMerchantsViewModel = ViewModelProvider(this)[ExploreAllMerchantsViewModel::class.java]
        val exploreFacets = this.exploreResultsViewModel.facets;
        val merchantFacet = exploreFacets?.merchant_ids

        // Ids that are not numbers are skipped; duplicates are kept.
        merchantFacet?.run {
            ids?.forEach {
                it.toLongOrNull()?.let { id ->
                    merchantIds.add(id)
                }
            }
        }
        val paging = ExploreMerchantPagingCallbacks(this, merchantFacet)
        val pagingScrolHelper = PagingScrollHelper(paging, savedInstanceState)
        // Matches the cap of 20 ids per request in `loadMerchants`.
        pagingScrolHelper.pageSize = 20
        binding.recyclerView.addOnScrollListener(pagingScrolHelper)
        val merchantAdapter = ExploreFooterAdapter(this.tracker, this)
        binding.recyclerView.adapter = merchantAdapter
        lifecycleScope.launch {
            launch {
                exploreAllMerchantsViewModel.merchantsSharedFlow.collectLatest {
                    updateLoadingState()
                    // `first` holds the ids that were answered; removing them moves the next
                    // request on to the following ids.
                    merchantIds.removeAll(it.first)
                    merchantAdapter.addAllItems(it.second)
                    // The whole list is redrawn because `addAllItems` reports no changed range.
                    merchantAdapter.notifyDataSetChanged()
                }
            }
        }
        // The first page is asked for only after the collector is set up; nothing is asked for if
        // no ids were read.
        loadMerchants(merchantFacet)
    }
}
