/*
 * Shows a fully expanded bottom sheet from fragment_empty_match_for_you, with a call-to-action
 * button and a close button. onCreateView binds the required views by hand and throws when one is
 * missing. A CTA click and a cancel are reported to the Listener, while the close button only
 * dismisses the sheet.
 */
package com.soltator.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import bindings.SlideshowBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import soltator.web.app.R

class MatchForYouEmptyStateFragment : Hilt_MatchForYouEmptyStateFragment() {

    lateinit var binding: SlideshowBinding

    /**
     * This lateinit must be set before the CTA is tapped or the sheet is cancelled; otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    /**
     * Views are checked in the order btn_cta, ib_close, scroll_view. For example, if btn_cta
     * exists but ib_close does not, missingId is R.id.ib_close and the exception names that
     * resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_empty_match_for_you, null, false)
        // id of the view currently looked up, reported when it is missing
        var missingId = R.id.btn_cta
        val btnCta = ViewBindings.findChildViewById<View>(view, R.id.btn_cta) as MaterialButton?
        if (btnCta != null) {
            missingId = R.id.ib_close
            val ibClose = ViewBindings.findChildViewById<View>(view, R.id.ib_close) as AppCompatImageButton?
            if (ibClose != null) {
                missingId = R.id.scroll_view
                val scrollView = ViewBindings.findChildViewById<View>(view, R.id.scroll_view) as ScrollView?
                if (scrollView != null) {
                    binding = SlideshowBinding(view as ConstraintLayout, btnCta, ibClose, scrollView, 1)
                    btnCta.setOnClickListener { listener.onCtaClick() }
                    (binding.ibClose as AppCompatImageButton).setOnClickListener { dismiss() }
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs on a cancel, such as a back press or a touch outside the sheet. dismiss() from the
     * close button does not call onCancel, so onDismissed is not sent in that case.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.onDismissed()
    }

    interface Listener {
        fun onCtaClick()
        fun onDismissed()
    }
}
