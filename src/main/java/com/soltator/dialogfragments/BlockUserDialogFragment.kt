/*
 * Builds a confirm-to-block dialog from a hand-bound layout and reports the outcome through
 * BlockUserDialogListener. onCreateView looks up each required child and fails fast if one is
 * missing. It then wraps them in a SpannableBinding, fills in the message with the alias from the
 * USER_ALIAS argument and attaches click handlers. The caller sets the listener field, which may
 * stay null; in that case the clicks only dismiss.
 */
package com.soltator.dialogfragments

import android.content.DialogInterface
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
import soltator.web.app.R
import ui.binding.SpannableBinding

class BlockUserDialogFragment : DialogFragment() {

    lateinit var binding: SpannableBinding
    @JvmField
    var listener: BlockUserDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.block_user_dialog_fragment, null, false)
        // Each lookup throws with the resource name of the missing view, so a layout without one
        // of these IDs fails here rather than later on a null view.
        val btnBlockUser = ViewBindings.findChildViewById<View>(root, R.id.btn_block_user) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_block_user))
        val btnClose = ViewBindings.findChildViewById<View>(root, R.id.btn_close) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_close))
        val cl = root as ConstraintLayout
        val divider: View = ViewBindings.findChildViewById(root, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.divider))
        val tvMsg = ViewBindings.findChildViewById<View>(root, R.id.tv_msg) as SpannableTextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_msg))
        val title = ViewBindings.findChildViewById<View>(root, R.id.tv_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_title))
        binding = SpannableBinding(cl, btnBlockUser, btnClose, cl, divider, tvMsg, title)
        // With a transparent window background, only what the layout itself draws is visible;
        // setClipToOutline then clips the content to the view's outline.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.imageView.setClipToOutline(true)
        val message = getString(R.string.block_user_dialog_title, arguments?.getString("USER_ALIAS"))
        binding.actionText.text = message
        binding.titleText.setOnClickListener {
            dismiss()
        }
        // Confirming calls onConfirm and then dismiss, which in turn reaches onDismiss, so the
        // listener gets onConfirm followed by close.
        binding.iconView.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        return binding.asConstraintLayout()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether from either button, a cancel or the system, so
        // close is the shared end signal.
        listener?.close()
    }

    interface BlockUserDialogListener {
        fun onConfirm()
        fun close()
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
