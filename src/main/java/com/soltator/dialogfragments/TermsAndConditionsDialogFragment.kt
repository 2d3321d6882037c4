/*
 * Dialog showing terms and conditions with two buttons: one only closes it, and the other closes
 * it and then tells the listener the terms were accepted. The layout is inflated by hand and each
 * required child is looked up in a fixed order. If any child is missing, an exception names that
 * child's resource. The found views are wrapped in a FlexibleBinding, and its header and content
 * slots are read back as the two buttons.
 */
package com.soltator.dialogfragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import soltator.web.app.R
import ui.binding.FlexibleBinding

class TermsAndConditionsDialogFragment : DialogFragment()
{
    companion object
    {
        const val NO_REQUEST_CODE: Int = 0
    }

    interface TermsListener
    {
        fun onAccept()
        fun close()
    }

    var listener: TermsListener? = null

    lateinit var binding: FlexibleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Inflated with no parent, so the container passed to onCreateView plays no part in the
        // layout.
        val view = layoutInflater.inflate(R.layout.terms_and_conditions_dialog_fragment, null, false)
        // Bind the required views; the first one missing is reported by its ID
        var missingId = R.id.btn_change_account
        val btnChangeAccount = ViewBindings.findChildViewById<View>(view, R.id.btn_change_account) as Button?
        if (btnChangeAccount != null)
        {
            missingId = R.id.btn_close
            val btnClose = ViewBindings.findChildViewById<View>(view, R.id.btn_close) as Button?
            if (btnClose != null)
            {
                val layout = view as ConstraintLayout
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                if (divider != null)
                {
                    missingId = R.id.tv_msg
                    val tvMsg = ViewBindings.findChildViewById<View>(view, R.id.tv_msg) as TextView?
                    if (tvMsg != null)
                    {
                        missingId = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
                        if (tvTitle != null)
                        {
                            binding = FlexibleBinding(layout, btnChangeAccount, btnClose, layout, divider, tvMsg, tvTitle, 5)
                            // A transparent window background, with the root clipped to its
                            // outline, lets the layout's own background shape form the dialog's
                            // visible edge.
                            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            binding.asConstraintLayout().clipToOutline = true
                            (binding.header as Button).setOnClickListener {
                                dismiss()
                            }
                            (binding.content as Button).setOnClickListener {
                                // The dialog is dismissed before the listener runs, so onAccept is
                                // called while the dialog is already closing.
                                dismiss()
                                listener?.onAccept()
                            }
                            return binding.root
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the first lookup that returned null. For example, a layout
        // lacking tv_msg passes the first three checks and reports tv_msg here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
