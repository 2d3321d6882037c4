/*
 * Presents a bottom-sheet style dialog where the user enters a new password and repeats it.
 * onCreateView inflates the layout, fails fast if a required child is missing, and builds a
 * CreatePasswordBinding over the views it keeps. The submit button and both input fields get
 * listener objects constructed with this fragment. The binding, tracker and navigator are public
 * properties, so they can be reached through that fragment reference.
 */
package com.soltator.dialogfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import app.api.AnalyticsTracker
import dagger.hilt.android.AndroidEntryPoint
import app.dialogs.CreateNewPasswordClickListener
import app.dialogs.PasswordTextWatcher
import app.dialogs.RepeatPasswordTextWatcher
import viewbindings.CreatePasswordBinding
import javax.inject.Inject
import soltator.web.app.R
import app.rating.Navigator

@AndroidEntryPoint
class CreateNewPasswordDialogFragment : Hilt_CreateNewPasswordDialogFragment() {

    @Inject
    lateinit var tracker: AnalyticsTracker
    @Inject
    lateinit var navigator: Navigator

    /**
     * Assigned in onCreateView; reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreatePasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val root = layoutInflater.inflate(R.layout.create_new_password_dialog_fragment, null, false)
        val btnCta = ViewBindings.findChildViewById<View>(root, R.id.btn_cta) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_cta))
        val cl = root as ConstraintLayout
        val customViewPassword = ViewBindings.findChildViewById<View>(root, R.id.custom_view_password) as CustomTextInputFieldWithError?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.custom_view_password))
        val customViewRepeatPassword = ViewBindings.findChildViewById<View>(root, R.id.custom_view_repeat_password) as CustomTextInputFieldWithError?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.custom_view_repeat_password))
        val divider: View = ViewBindings.findChildViewById(root, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.divider))
        // The drag handle and the title are only checked to exist; neither is stored in the
        // binding.
        ViewBindings.findChildViewById<View>(root, R.id.iv_drag) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_drag))
        ViewBindings.findChildViewById<View>(root, R.id.tv_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_title))
        binding = CreatePasswordBinding(cl, btnCta, customViewPassword, customViewRepeatPassword, divider)
        btnCta.setOnClickListener(CreateNewPasswordClickListener(this@CreateNewPasswordDialogFragment))
        binding.customViewPassword.disableAnimateLayoutChanges()
        // Each field gets its own watcher, so edits to the password and to the repeated password
        // are handled separately.
        binding.customViewPassword.addTextChangedListener(PasswordTextWatcher(this@CreateNewPasswordDialogFragment))
        binding.customViewRepeatPassword.addTextChangedListener(RepeatPasswordTextWatcher(this@CreateNewPasswordDialogFragment))

        return binding.root
    }

    /**
     * Overriding getTheme makes the DialogFragment build its dialog with this style, with no
     * setStyle call needed.
     */
    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    companion object {
        /**
         * The tag value is the simple name of CreatePasswordBinding, not of this fragment class.
         */
        @JvmField
        val TAG = CreatePasswordBinding::class.java.simpleName
    }

}
