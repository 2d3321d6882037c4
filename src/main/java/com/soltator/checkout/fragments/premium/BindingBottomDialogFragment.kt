package com.soltator.checkout.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content is a view binding: createBinding makes it when the view is created,
 * setupView fills it once the view exists, and the binding is dropped with the view.
 */
abstract class BindingBottomDialogFragment : BottomSheetDialogFragment() {

    private var currentBinding: ViewBinding? = null

    /** The sheet's binding; only valid between onCreateView and onDestroyView. */
    val binding: ViewBinding
        get() = currentBinding ?: throw IllegalStateException("The binding is used outside the view's lifetime")

    abstract fun createBinding(): ViewBinding

    abstract fun setupView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding()
        currentBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
