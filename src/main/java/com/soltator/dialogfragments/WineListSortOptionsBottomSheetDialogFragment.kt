/*
 * Bottom sheet for choosing a wine list sort, sharing BaseWineListViewModel with its activity. On
 * creation it copies the view model's selected sort into sortOption; the sort options LiveData,
 * observed for the view's lifetime, fills the sheet through WineListSortOptionsInflater, and the
 * done button hands the fragment to WineListSortApplyClickListener. An activity that implements
 * SortOptionsListener becomes the listener on attach.
 */
package com.soltator.dialogfragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.dialogs.WineListSortBottomSheetShowListener
import app.dialogs.WineListSortOptionsInflater
import app.extensions.setOnSingleClickListener
import sorting.SortOption
import viewbindings.WineListSortOptionsBottomSheetDialogFragmentBinding
import app.viewmodels.BaseWineListViewModel
import soltator.web.app.R

class WineListSortOptionsBottomSheetDialogFragment : Hilt_WineListSortOptionsBottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    interface SortOptionsListener {
        fun onSortOptionSelected(sortOption: SortOption?)
    }

    var listener: SortOptionsListener? = null
    var sortOption: SortOption? = null

    /**
     * The listener is replaced only when the host context implements the interface; otherwise a
     * listener assigned from outside is kept.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SortOptionsListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
        // viewModel is a Lazy from activityViewModels, hence the value reads; it is safe here
        // because the fragment is attached by onCreate.
        sortOption = viewModel.value.selectedSort
    }

    /**
     * Lazy, so the binding is inflated on first access, which is in onCreateView.
     */
    val binding by lazy {
        WineListSortOptionsBottomSheetDialogFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(WineListSortBottomSheetShowListener(this))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.done.setOnSingleClickListener(
            WineListSortApplyClickListener(this)
        )

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, while the
        // dialog fragment itself may live on.
        viewModel.value.sortOptionsLiveData.observe(viewLifecycleOwner, WineListSortOptionsInflater(this)::invoke)

        return binding.root
    }

    // Shared with the hosting activity
    val viewModel = activityViewModels<BaseWineListViewModel>()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        dialog?.run {
            // Tapping outside the sheet dismisses it.
            setCanceledOnTouchOutside(true)
        }
    }


}
