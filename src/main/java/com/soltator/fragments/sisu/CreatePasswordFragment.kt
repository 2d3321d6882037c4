/*
 * Collects a password during sign-up, checks only that it is not empty, stores it on the shared
 * viewModel and asks for navigation to the signup details screen. onCreateView builds the binding
 * by hand and calls the base onCreateView only after binding is set, so the lateinit binding is
 * ready for setupListeners, submitPassword and onViewCreated. Events are tracked under guest or
 * SISU names depending on viewModel.isGuest. When the view is created, the password field takes
 * focus and the keyboard is opened after a delay.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.callbacks5.ViewClickListener
import app.di2.DebouncedClickListener
import app.databinding.CreatePasswordBinding
import app.listeners4.CreatePasswordEditorActionListener
import com.soltator.helpers.Common
import com.soltator.helpers.Navigation
import com.soltator.models.InputFieldErrorModel
import com.soltator.views.AnimationUtils
import com.soltator.views.SpannableTextView
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import com.soltator.views.designcomponents.ErrorMessageType
import soltator.web.app.R

class CreatePasswordFragment : SisuBaseFragment() {
    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreatePasswordBinding

    /**
     * Hide flags passed when toggling the soft keyboard.
     */
    object Constants {
        /**
         * Zero sets none of the hide bits, so the toggle call adds no extra hide behaviour.
         */
        const val NO_FLAG = 0
    }

    override fun setupListeners() {
        // The continue button leads to submitPassword through onSingleClick.
        binding.btnCta.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onSingleClick(v: View) {
                    submitPassword()
                }
            }
        )
        binding.tvSubHeader.apply {
            // Tapping the linked text logs the change-email event and then goes back, like the
            // toolbar back button.
            val onTextClickListener = ViewClickListener {
                tracker.trackEvent(
                    if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_PASSWORD_SCREEN_CHANGE_EMAIL
                    else AnalyticsTracker.AnalyticsEvent.SISU_PASSWORD_SCREEN_CHANGE_EMAIL

                )
                activity?.onBackPressed()
            }
            addMultiOnTextClickedListener(onTextClickListener)
            // A fully transparent highlight stops the tapped span from flashing a colour.
            highlightColor = 0
            text = getString(R.string.creating_account_with, viewModel.validatedEmail)
        }
        binding.ivToolbarButton.setOnClickListener { activity?.onBackPressed() }
        binding.customViewPassword.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Clears any blocker error on every edit, so the error from an empty submit
                    // disappears once the user types.
                    binding.customViewPassword.removeErrorMessages()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
            setOnEditorActionListener(CreatePasswordEditorActionListener(this@CreatePasswordFragment))
        }
    }

    fun submitPassword() {
        tracker.trackEvent(
            if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_PASSWORD_SCREEN_CONTINUE_CLICK
            else AnalyticsTracker.AnalyticsEvent.SISU_PASSWORD_SCREEN_CONTINUE_CLICK
        )
        // Any text of one or more characters is accepted, and no other rules are checked here. An
        // empty field shows a blocker error and does not navigate.
        if (binding.customViewPassword.text.isEmpty()) {
            binding.customViewPassword.enableErrorMessage(
                InputFieldErrorModel(ErrorMessageType.BLOCKER, getString(R.string.remember_password))
            )
        } else {
            viewModel.apply {
                // The password is stored before the destination is posted. postValue delivers to
                // observers later on the main thread, so an observer reacting to the destination
                // can already read it.
                password = binding.customViewPassword.text
                methodState.postValue(Navigation.Destination.UserSignupDetailsFragment)
                binding.customViewPassword.clearFocus()
                // btnCta is passed only as the view for Common.hideKeyboard.
                Common.hideKeyboard(activity, binding.btnCta)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent, layout_ attributes on the root are not resolved against container.
        val view = inflater.inflate(R.layout.fragment_create_password, null, false)
        // Tracks which required view is being looked up, for the error below
        var missingId = R.id.btn_cta
        // Each lookup is nested inside the previous success, and missingId moves forward before
        // each one. If btn_cta is found but custom_view_password is null, the exception names
        // custom_view_password.
        val btnCta = ViewBindings.findChildViewById<View>(view, R.id.btn_cta) as Button?
        if (btnCta != null) {
            missingId = R.id.custom_view_password
            val customViewPassword = ViewBindings.findChildViewById<View>(view, R.id.custom_view_password) as CustomTextInputFieldWithError?
            if (customViewPassword != null) {
                missingId = R.id.iv_toolbar_button
                val ivToolbarButton = ViewBindings.findChildViewById<View>(view, R.id.iv_toolbar_button) as AppCompatImageView?
                if (ivToolbarButton != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                    if (toolbar != null) {
                        missingId = R.id.tv_header
                        val tvHeader = ViewBindings.findChildViewById<View>(view, R.id.tv_header) as TextView?
                        if (tvHeader != null) {
                            missingId = R.id.tv_sub_header
                            val tvSubHeader = ViewBindings.findChildViewById<View>(view, R.id.tv_sub_header) as SpannableTextView?
                            if (tvSubHeader != null) {
                                missingId = R.id.tv_toolbar_title
                                val tvToolbarTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_toolbar_title) as TextView?
                                if (tvToolbarTitle != null) {
                                    binding = CreatePasswordBinding(
                                        view as ConstraintLayout,
                                        btnCta,
                                        customViewPassword,
                                        ivToolbarButton,
                                        toolbar,
                                        tvHeader,
                                        tvSubHeader,
                                        tvToolbarTitle
                                    )
                                    // The base call happens after binding is assigned, so any
                                    // base-class code run from it can read binding.
                                    super.onCreateView(inflater, container, savedInstanceState)
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:id/name" form for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackEvent(
            if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_PASSWORD_SCREEN_SHOW
            else AnalyticsTracker.AnalyticsEvent.SISU_PASSWORD_SCREEN_SHOW
        )
        // Focus is requested first, so findFocus inside the delayed runnable finds the password
        // field.
        binding.customViewPassword.requestFocus()
        // The delay waits for AnimationUtils.KEYBOARD_SHOW_DELAY before showing the keyboard. If
        // callbacks is null, nothing is scheduled and the keyboard is not opened.
        callbacks?.postDelayed(
            Runnable {
                val imm =
                    context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
                // If nothing is focused by then, the token is null.
                val viewToUse = view.rootView.findFocus()
                // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced
                // one.
                imm?.toggleSoftInputFromWindow(
                    viewToUse?.applicationWindowToken,
                    InputMethodManager.SHOW_IMPLICIT,
                    Constants.NO_FLAG
                )
            },
            AnimationUtils.KEYBOARD_SHOW_DELAY
        )
    }
}
