/*
 * Bottom sheet that fills a message with the bottle count and limit price from its arguments and
 * closes when its button is tapped.
 */
package com.soltator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soltator.views.R
import com.soltator.views.databinding.PlusInfoBottomSheetBinding

class PlusInfoBottomSheetDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: PlusInfoBottomSheetBinding

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PlusInfoBottomSheetBinding.inflate(layoutInflater)
        // Both values are null when the arguments or the key are missing, and they are passed to
        // the string resource as they are.
        val bottleCount = arguments?.getString(BOTTLES_COUNT_KEY)
        val limitPrice = arguments?.getString(LIMIT_PRICE_KEY)

        // With no context attached, the text is set to null.
        binding.tvMessage.text =
            context?.getString(R.string.plus_info_free_bottle, bottleCount, limitPrice)

        binding.btnCta.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * Argument keys read in onCreateView.
     */
    companion object {
        const val BOTTLES_COUNT_KEY = "BOTTLES_COUNT_KEY"
        const val LIMIT_PRICE_KEY = "LIMIT_PRICE_KEY"
    }
}
