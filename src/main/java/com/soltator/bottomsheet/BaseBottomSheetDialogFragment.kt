/*
 * Base for bottom-sheet dialogs whose content comes from a ViewBinding supplied by the subclass. A
 * host context that implements BottomSheetListener is captured on attach and told when the sheet
 * is created and dismissed. The lifecycle fixes the order: onCreate applies the transparent style
 * and reads the source argument, onCreateView calls createBinding, and onViewCreated calls
 * initViews, so initViews can rely on binding being set.
 */
package com.soltator.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.premium.callbacks.BottomSheetOnShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soltator.views.R

abstract class BaseBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {
    abstract fun createBinding(): T
    abstract fun initViews()

    lateinit var binding: T
    var listener: BottomSheetListener? = null
    var source: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves this null, so the create and dismiss
        // callbacks are skipped.
        listener = context as? BottomSheetListener
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.BottomSheetDialogTransparentBackground,
        )
        source = arguments?.getString(ARG_SOURCE)
        listener?.onSheetCreated()
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetOnShowListener(this))
        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // createBinding gets neither the inflater nor the container, so subclasses must inflate on
        // their own.
        binding = createBinding()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onSheetDismissed()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    interface BottomSheetListener {
        fun onSheetCreated()
        fun onSheetDismissed()
    }

    companion object {
        const val ARG_SOURCE = "arg_source"
    }
}
