/*
 * Tells the user they are already logged in with one email and asks whether to switch to another.
 * onCreateView inflates the layout, checks that each required child exists and builds a
 * ChangeAccountBinding. It then fills the message from OLD_EMAIL_KEY and the footer from
 * NEW_EMAIL_KEY in the arguments. Both buttons dismiss the dialog.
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
import com.soltator.views.SpannableTextView
import viewbindings.ChangeAccountBinding
import soltator.web.app.R

class ChangeAccountDialogFragment : DialogFragment() {

    @JvmField
    var listener: ChangeAccountListener? = null

    lateinit var binding: ChangeAccountBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflating with a null parent and attachToRoot false returns the layout's root itself,
        // unattached, so the dialog window can host it.
        val root = layoutInflater.inflate(R.layout.change_account_dialog_fragment, null, false)
        val btnChangeAccount = ViewBindings.findChildViewById<View>(root, R.id.btn_change_account) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_change_account))
        val btnClose = ViewBindings.findChildViewById<View>(root, R.id.btn_close) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_close))
        // The inflated root must be a ConstraintLayout; otherwise this cast throws
        // ClassCastException.
        val cl = root as ConstraintLayout
        val divider: View = ViewBindings.findChildViewById(root, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.divider))
        val tvFooter = ViewBindings.findChildViewById<View>(root, R.id.tv_footer) as SpannableTextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_footer))
        val tvMsg = ViewBindings.findChildViewById<View>(root, R.id.tv_msg) as SpannableTextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_msg))
        // The title view is only checked for presence and is not passed to the binding; a missing
        // tv_title still throws.
        ViewBindings.findChildViewById<View>(root, R.id.tv_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_title))
        binding = ChangeAccountBinding(cl, btnChangeAccount, btnClose, cl, divider, tvFooter, tvMsg)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.container.setClipToOutline(true)
        // If the arguments are missing or lack the key, getString gives null and the formatted
        // text shows the word null in place of the email.
        val message = getString(R.string.you_re_already_logged_in_with_email, arguments?.getString("OLD_EMAIL_KEY"))
        binding.tvMsg.text = message
        val message2 = getString(R.string.would_you_like_to_log_out_and_log_in_with_email_instead, arguments?.getString("NEW_EMAIL_KEY"))
        binding.tvFooter.text = message2

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnChangeAccount.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    interface ChangeAccountListener {


    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
