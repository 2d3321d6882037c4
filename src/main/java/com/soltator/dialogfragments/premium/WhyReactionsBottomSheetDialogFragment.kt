/*
 * Shows an explanation bottom sheet with a single call-to-action button handed to
 * WhyReactionsHelpClickListener; it uses the same transparent, title-less style and outside-tap
 * dismissal as the reactions sheet, and holds no arguments or injected state.
 */
package com.soltator.dialogfragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soltator.views.R
import com.soltator.views.databinding.WhyPremiumReactionsBottomSheetBinding
import app.premium.WhyReactionsHelpClickListener

class WhyReactionsBottomSheetDialogFragment: BottomSheetDialogFragment() {
    lateinit var binding: WhyPremiumReactionsBottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style takes effect before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WhyPremiumReactionsBottomSheetBinding.inflate(inflater)
        // The listener receives the fragment itself rather than the button.
        binding.btnCta.setOnClickListener(WhyReactionsHelpClickListener(this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The null check skips this when the fragment is shown without a dialog.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
