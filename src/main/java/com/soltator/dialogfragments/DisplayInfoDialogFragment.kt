/*
 * Shows a dialog with a heading and a detail text taken from the fragment arguments "HEADING" and
 * "DETAIL". onCreateView inflates the view binding, and onViewCreated wires the close button and
 * fills both texts. If either argument is missing or empty, onViewCreated dismisses the dialog at
 * once.
 */
package com.soltator.dialogfragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.soltator.views.databinding.DisplayInfoDialogFragmentBinding

class DisplayInfoDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it before that throws because it is lateinit.
     */
    lateinit var binding: DisplayInfoDialogFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

       binding = DisplayInfoDialogFragmentBinding.inflate(inflater, container, false)
       return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setOnClickListener { dismiss() }

        // Nothing to show without both texts
        if(TextUtils.isEmpty(arguments?.getString("HEADING")) || TextUtils.isEmpty(arguments?.getString("DETAIL"))){
            dismiss()
        } else {
            binding.heading.text = arguments?.getString("HEADING")
            binding.detail.text = arguments?.getString("DETAIL")
        }
    }

    companion object
}
