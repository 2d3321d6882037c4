/*
 * Presents the sort choices for explore results as a bottom sheet. If the attached context
 * implements SortOptionsHost, it supplies the current sort used to pre-check a radio button and is
 * handed to ExploreSortCheckedListener for later changes. Once the view exists, the fragment
 * obtains ExploreSortOptionsViewModel, collects its sortingDescriptions flow into per-option
 * description views, and starts SortingDescriptionLoader on the view model's scope. The view model
 * must be assigned before the collector or the loader touches it.
 */
package com.soltator.elbevik.dialogfragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.Resource
import com.soltator.helpers.ViewModelHelper
import com.soltator.models.ExploreResultsSortData
import com.soltator.models.ExploreResultsSortData.BEST_PICKS
import com.soltator.models.ExploreResultsSortData.HIGHEST_RATED
import com.soltator.models.ExploreResultsSortData.MOST_DISCOUNTED
import com.soltator.models.ExploreResultsSortData.MOST_POPULAR
import com.soltator.models.ExploreResultsSortData.PRICE_HIGHEST_FIRST
import com.soltator.models.ExploreResultsSortData.PRICE_LOWEST_FIRST
import com.soltator.views.R
import com.soltator.views.databinding.ExploreSortOptionsBottomSheetDialogFragmentBinding
import app.extensions.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.explore.listeners.ExploreSortCheckedListener
import app.explore.listeners.ExploreSortShowListener
import app.elbevik.ExploreSortOptionsViewModel
import app.elbevik.SortingDescriptionLoader

class ExploreSortOptionsBottomSheetDialogFragment : Hilt_ExploreSortOptionsBottomSheetDialogFragment() {

    companion object{
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onViewCreated; because it is lateinit, reading it earlier throws.
     */
    lateinit var viewModel: ExploreSortOptionsViewModel
    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var binding: ExploreSortOptionsBottomSheetDialogFragmentBinding
    /**
     * Stays null when the attached context is not a SortOptionsHost, and then no option is
     * pre-checked and no change listener is installed.
     */
    var listener: SortOptionsHost? = null

    /**
     * getSelectedSort must return a value whose sortById is a radio button id, since it is passed
     * straight to RadioGroup.check.
     */
    interface SortOptionsHost {
        fun onSortSelected(index: Int)
        fun getSelectedSort(): ExploreResultsSortData
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the context given to onAttach is checked, so a parent fragment that implements the
        // interface is not picked up.
        if (context is SortOptionsHost) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is installed before the dialog is returned, so it is in place for the
        // first show.
        dialog.setOnShowListener(ExploreSortShowListener(this))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExploreSortOptionsBottomSheetDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)

        listener?.let { listener ->
            binding.radioGroup.check(listener.getSelectedSort().sortById)
            binding.radioGroup.setOnCheckedChangeListener(ExploreSortCheckedListener(listener))
        }

        // Done only dismisses and does not report a selection itself.
        binding.done.setOnSingleClickListener {
            dismiss()
        }

            ViewModelHelper.getInstance()
            // Scoped to this fragment, so it is resolved through the fragment's default factory
            // and cleared only when the fragment is finally destroyed.
            viewModel = ViewModelProvider(this).get(ExploreSortOptionsViewModel::class.java)

            lifecycleScope.launch {
                // collectLatest abandons unfinished handling of an older emission as soon as a
                // newer one arrives.
                viewModel.sortingDescriptions.collectLatest { response ->
                    if (response is Resource.Success) {
                        response.body.forEach {
                            // Entries are matched by sorting_method. An option with no entry keeps
                            // its layout visibility, a repeated method overwrites the earlier
                            // title, and other methods are skipped.
                            when (it.sorting_method) {
                                BEST_PICKS -> {
                                    binding.bestPicksDescription.text = it.title
                                    binding.bestPicksDescription.visibility = View.VISIBLE
                                }
                                HIGHEST_RATED -> {
                                    binding.highestRatedDescription.text = it.title
                                    binding.highestRatedDescription.visibility = View.VISIBLE
                                }
                                MOST_POPULAR -> {
                                    binding.mostPopularDescription.text = it.title
                                    binding.mostPopularDescription.visibility = View.VISIBLE
                                }
                                PRICE_HIGHEST_FIRST -> {
                                    binding.priceHighestFirstDescription.text = it.title
                                    binding.priceHighestFirstDescription.visibility = View.VISIBLE
                                }
                                PRICE_LOWEST_FIRST -> {
                                    binding.priceLowestFirstDescription.text = it.title
                                    binding.priceLowestFirstDescription.visibility = View.VISIBLE
                                }
                                MOST_DISCOUNTED -> {
                                    binding.mostDiscountedDescription.text = it.title
                                    binding.mostDiscountedDescription.visibility = View.VISIBLE
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }

            // Launched in the view model's scope, so the load is tied to the view model rather
            // than to this lifecycle scope. Each onViewCreated starts another load.
            viewModel.viewModelScope.launch { SortingDescriptionLoader(viewModel).load() }
                }
}
