/*
 * Runs the sign-in screen: email and password entry, Google and Facebook sign-in, and a link that
 * requests a password reset. onCreateView builds the binding by hand from the inflated layout.
 * setupViews wires the listeners and observeViewModel reacts to the view model's LiveData, so
 * binding must be set before either of them runs. A login click either validates a changed email
 * in the background or submits at once, and the loginSuccess observer submits or flags an empty
 * password when it later sees true. A shared loading flag shows an overlay, a 60-second runnable
 * clears it, and three or more failed attempts raise a help sheet.
 */
package com.soltator.fragments.sisu

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.network.NetworkUtils
import app.viewmodels.validateEmailCoroutine
import com.google.android.material.button.MaterialButton
import com.soltator.activities.SiSuActivity
import com.soltator.helpers.Navigation.Destination
import com.soltator.helpers.Navigation.SocialProvider
import com.soltator.helpers.GoogleSignInHelper
import com.soltator.helpers.StringValidator
import com.soltator.models.InputFieldErrorModel
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import com.soltator.views.designcomponents.ErrorMessageType
import app.analytics.AnalyticsTracker
import app.callbacks5.SelectionCallbacks
import app.di2.DebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewbindings.TextInputBinding
import soltator.web.app.R
import layouts.CtaLayoutBinding

/**
 * Passes itself to the Google sign-in helper, which can call back through onSelected and
 * onCleared. viewModel, analyticsTracker, preferences and weakHandler, used throughout, come from
 * the base class.
 */
class UserSignInFragment : Hilt_UserSignInFragment(), SelectionCallbacks {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TextInputBinding
    /**
     * Kept so showNeedHelpDialog can skip building a second sheet while one is still visible.
     */
    private var needHelpBottomSheetDialog: CustomGenericBottomSheetDialogFragment? = null
    /**
     * Posted by startLoadingTimeout; viewModel is read only when it runs, and it turns the loading
     * flag off whatever caused it.
     */
    private val loadingTimeout = Runnable { viewModel.setLoading(false) }

    object SignInConstants {
        /**
         * Checked with >=, so the help sheet appears on the third failure and on every later one
         * unless a sheet is already visible.
         */
        const val LOGIN_ATTEMPT_LIMIT = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent. The root must be a ConstraintLayout, or the cast when building
        // the binding throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_user_sign_in, null, false)

        // Every child view is required; the first one missing aborts with its resource name
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Each lookup searches the inflated tree. A missing view goes to missingView, which never
        // returns, and a view of the wrong type fails the cast.
        val btnFbContinue = ViewBindings.findChildViewById<View>(view, R.id.btn_fb_continue) as MaterialButton?
            ?: missingView(R.id.btn_fb_continue)
        val btnGoogleContinue = ViewBindings.findChildViewById<View>(view, R.id.btn_google_continue) as MaterialButton?
            ?: missingView(R.id.btn_google_continue)
        // Looked up only to prove it exists and then discarded, like the toolbar and the text
        // views below.
        ViewBindings.findChildViewById<View>(view, R.id.cl_or) as ConstraintLayout? ?: missingView(R.id.cl_or)
        val userEmail = ViewBindings.findChildViewById<View>(view, R.id.custom_view_email) as CustomTextInputFieldWithError?
            ?: missingView(R.id.custom_view_email)
        val userPassword = ViewBindings.findChildViewById<View>(view, R.id.custom_view_password) as CustomTextInputFieldWithError?
            ?: missingView(R.id.custom_view_password)
        val dividerEnd = ViewBindings.findChildViewById<View>(view, R.id.divider_end) as View? ?: missingView(R.id.divider_end)
        val dividerStart = ViewBindings.findChildViewById<View>(view, R.id.divider_start) as View? ?: missingView(R.id.divider_start)
        val flLoading = ViewBindings.findChildViewById<View>(view, R.id.fl_loading) as FrameLayout? ?: missingView(R.id.fl_loading)
        val toolbarButton = ViewBindings.findChildViewById<View>(view, R.id.iv_toolbar_button) as AppCompatImageView?
            ?: missingView(R.id.iv_toolbar_button)
        val layoutCtaView = ViewBindings.findChildViewById<View>(view, R.id.layout_cta) as View? ?: missingView(R.id.layout_cta)
        // The included CTA layout gets its own generated binding, bound to the view found just
        // above.
        val layoutCta = CtaLayoutBinding.bind(layoutCtaView)
        val llContent = ViewBindings.findChildViewById<View>(view, R.id.ll_content) as LinearLayout? ?: missingView(R.id.ll_content)
        ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)
        val emailMagicLink = ViewBindings.findChildViewById<View>(view, R.id.tv_email_magic_link) as TextView?
            ?: missingView(R.id.tv_email_magic_link)
        ViewBindings.findChildViewById<View>(view, R.id.tv_header) as TextView? ?: missingView(R.id.tv_header)
        ViewBindings.findChildViewById<View>(view, R.id.tv_or) as TextView? ?: missingView(R.id.tv_or)
        ViewBindings.findChildViewById<View>(view, R.id.tv_toolbar_title) as TextView? ?: missingView(R.id.tv_toolbar_title)

        // Arguments are positional, so their order must match the TextInputBinding constructor.
        binding = TextInputBinding(
            view as ConstraintLayout,
            btnFbContinue, btnGoogleContinue, userEmail, userPassword, dividerEnd, dividerStart,
            flLoading, toolbarButton, layoutCta, llContent, emailMagicLink
        )
        // The base call's return value is ignored; the hand-built root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guest and regular sign-in log different events, and the same isGuest split recurs for
        // most events on this screen.
        analyticsTracker.trackEvent(if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_LOGIN_SCREEN_SHOW else AnalyticsTracker.AnalyticsEvent.SISU_LOGIN_SCREEN_SHOW)
    }

    private fun startLoadingTimeout() {
        // Removing first keeps at most one pending timeout. A second submit after 20 seconds
        // restarts the full 60-second window instead of clearing loading 40 seconds later.
        weakHandler.removeCallbacks(loadingTimeout)
        weakHandler.postDelayed(loadingTimeout, 60000L)
    }

    override fun onSelected(selectedItemId: String?, nonce: String?) {
        // Falls back to an empty name when no name is stored.
        val givenName = preferences.getString("user_name", "").toString()

        // Both values must be non-empty; otherwise the call does nothing and shows no message.
        if (!nonce.isNullOrEmpty() && !selectedItemId.isNullOrEmpty()) {
            viewModel.signInWithExternal(
                SocialProvider.GOOGLE,
                nonce, selectedItemId, givenName
            )
        }
    }

    /**
     * Treated as a Google failure: it logs a network social-auth error and posts the
     * GOOGLE_SISU_FAILED key. postValue allows this to run off the main thread.
     */
    override fun onCleared() {
        analyticsTracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.SISU_SOCIAL_AUTH_ERROR, "Network", "Google"
        )
        viewModel.messages.postValue("GOOGLE_SISU_FAILED")
    }

    override fun observeViewModel() {
        viewModel.validatedEmailState.observe(viewLifecycleOwner, { email ->
            if (email.isNotEmpty()) {
                // Only fills an empty field, so text the user has already typed is never
                // overwritten.
                if (binding.emailInput.text.isEmpty()) {
                    binding.emailInput.setText(email)
                }
            }
        })

        // Errors reported for the email are shown under the email field, keeping the view model's
        // type, text and clickable pattern.
        viewModel.externalEmailError.observe(viewLifecycleOwner, {
            binding.emailInput.enableErrorMessage(
                InputFieldErrorModel(
                    it.errorMessageType, it.errorString, it.errorClickable, it.clickablePatternType
                )
            )
        })

        viewModel.loginSuccess.observe(viewLifecycleOwner, {
            // On true the password is checked again. If it is empty, loading stops and the
            // reminder is shown instead of submitting.
            if (it) {
                if (binding.passwordInput.text.isEmpty()) {
                    viewModel.setLoading(false)
                    binding.passwordInput.enableErrorMessage(InputFieldErrorModel(ErrorMessageType.BLOCKER, getString(R.string.remember_password_input)))
                } else {
                    submitLogin()
                }
            }
        })

        // Each wrong-password message is tracked and shown as a blocking error under the password
        // field.
        viewModel.invalidCredentialsMessage.observe(viewLifecycleOwner, {
            analyticsTracker.trackEvent(
                if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_LOGIN_WRONG_PASSWORD else AnalyticsTracker.AnalyticsEvent.SISU_LOGIN_WRONG_PASSWORD
            )
            binding.passwordInput.enableErrorMessage(InputFieldErrorModel(ErrorMessageType.BLOCKER, it))
        })

        viewModel.failedAttempts.observe(viewLifecycleOwner, {
            if (it >= SignInConstants.LOGIN_ATTEMPT_LIMIT) {
                showNeedHelpDialog()
            }
        })

        // Shows the loading frame while the flag is true and removes it from layout otherwise.
        viewModel.loadingFlag.observe(viewLifecycleOwner, {
            if (it) {
                binding.loadingFrame.visibility = View.VISIBLE
            } else {
                binding.loadingFrame.visibility = View.GONE
            }
        })
    }

    override fun setupViews() {
        // Pre-fills the email the view model already holds; the login click later compares the
        // field against this value.
        binding.emailInput.setText(viewModel.getValidatedEmail())

        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Any edit clears this field's error so a stale message does not stay after the
                // user corrects it.
                binding.emailInput.removeErrorMessages()
            }
        })
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Same rule for the password field: typing removes its error.
                binding.passwordInput.removeErrorMessages()
            }
        })

        // Underlined to look like a link. Guests never see it, so they cannot reach the reset flow
        // from here.
        binding.errorLabel.paintFlags = binding.errorLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        if (viewModel.isGuest) {
            binding.errorLabel.visibility = View.GONE
        }
        // Tracks a Google attempt, then hands control to the helper, which reports back through
        // onSelected or onCleared.
        binding.secondaryButton.setOnClickListener {
            trackSisuOAuthAttempt(context, AnalyticsTracker.AnalyticsEvent.SISU_OAUTH_ATTEMPT, SocialProvider.GOOGLE)
            GoogleSignInHelper.getInstance().signIn(requireActivity(), this)
        }
        binding.primaryButton.setOnClickListener {
            // Tracks a Facebook attempt, then launches Facebook auth through the parent fragment
            // with the Facebook request code.
            trackSisuOAuthAttempt(context, AnalyticsTracker.AnalyticsEvent.SISU_OAUTH_ATTEMPT, SocialProvider.FACEBOOK)
            LoginManager.launchFacebookAuth(parentFragment, object : LoginManager.LoginResultListener {
                override fun onLoginSuccess(loginResult: com.facebook.login.LoginResult?) {
                    // Success is tracked even when loginResult is null, but only a non-null result
                    // reaches the view model.
                    trackSisuOAuthAttempt(context, AnalyticsTracker.AnalyticsEvent.SISU_OAUTH_SUCCESS, SocialProvider.FACEBOOK)
                    if (loginResult != null) {
                        viewModel.facebookLogin(loginResult)
                    }
                }

                override fun onLoginCancel() {
                    // Cancel and error only track the outcome; neither touches loading or shows a
                    // message.
                    trackSisuOAuthAttempt(context, AnalyticsTracker.AnalyticsEvent.SISU_OAUTH_CANCELLED, SocialProvider.FACEBOOK)
                }

                override fun onLoginError() {
                    trackSisuOAuthAttempt(context, AnalyticsTracker.AnalyticsEvent.SISU_OAUTH_ERROR, SocialProvider.FACEBOOK)
                }
            }, FragmentKeys.RequestCodes.FACEBOOK_LOGIN)
        }
        // The debounced listener drops rapid repeat taps, so one tap starts one login.
        binding.ratingView.btnCloseSisu.setText(R.string.log_in)
        binding.ratingView.btnCloseSisu.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                analyticsTracker.trackEvent(
                    if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_LOGIN_SCREEN_LOGIN_CLICK else AnalyticsTracker.AnalyticsEvent.SISU_LOGIN_SCREEN_LOGIN_CLICK
                )
                // Example, with an email StringValidator accepts: an empty password shows the
                // reminder. With a password and the same email as getValidatedEmail it submits at
                // once. With a different email it turns loading on, arms the timeout and validates
                // on Dispatchers.IO.
                if (StringValidator.isStringEmail(binding.emailInput.text)) {
                    if (binding.passwordInput.text.isEmpty()) {
                        binding.passwordInput.enableErrorMessage(
                            InputFieldErrorModel(ErrorMessageType.BLOCKER,
                                getString(R.string.remember_password_input))
                        )
                    } else {
                        if (binding.emailInput.text != viewModel.getValidatedEmail()) {
                            viewModel.setLoading(true)
                            startLoadingTimeout()
                            // Captured before launching, so the coroutine uses the text as it was
                            // at click time.
                            val email = binding.emailInput.text
                            // Runs in the view model's scope, so the work continues even if this
                            // fragment's view is destroyed.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.validateEmailCoroutine(email, "UserSignInFragment")
                            }
                        } else {
                            // Both fields lose focus before submitting, so no cursor stays behind
                            // the loading overlay.
                            binding.passwordInput.clearFocus()
                            binding.emailInput.clearFocus()
                            submitLogin()
                        }
                    }
                } else {
                    binding.emailInput.enableErrorMessage(
                        InputFieldErrorModel(
                            ErrorMessageType.BLOCKER,
                            getString(R.string.invalid_email_error)
                        )
                    )
                }
            }
        })
        binding.errorLabel.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                analyticsTracker.trackEvent(
                    if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_LOGIN_SCREEN_MAGIC_LINK_CLICK else AnalyticsTracker.AnalyticsEvent.SISU_LOGIN_SCREEN_MAGIC_LINK_CLICK
                )
                // The reset flow needs an email StringValidator accepts and a network; each
                // failure has its own outcome below.
                if (StringValidator.isStringEmail(binding.emailInput.text)) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        binding.passwordInput.clearFocus()
                        binding.emailInput.clearFocus()
                        binding.emailInput.hideKeyboard()
                        // Stored before the reset request and the switch to MagicLinkFragment.
                        viewModel.setValidatedEmail(binding.emailInput.text)
                        viewModel.requestPasswordReset()
                        viewModel.setMethodState(Destination.MagicLinkFragment)
                    } else {
                        // With no network the screen stays put, and only the NO_INTERNET message
                        // key is posted.
                        viewModel.postMessage("NO_INTERNET")
                    }
                } else {
                    binding.emailInput.enableErrorMessage(
                        InputFieldErrorModel(
                            ErrorMessageType.BLOCKER, getString(R.string.invalid_email_error)
                        )
                    )
                }
            }
        })
        binding.logo.setOnClickListener {
            // Only acts when hosted by SiSuActivity; in any other host the tap does nothing.
            if (requireActivity() is SiSuActivity) {
                (requireActivity() as SiSuActivity).exitLoginScreen()
            }
        }
        binding.errorContainer.setOnFocusChangeListener { view, isSelected ->
            if (isSelected && binding.passwordInput.text.isNullOrEmpty().not()) {
                binding.passwordInput.removeErrorMessages()
            }
        }
    }

    private fun showNeedHelpDialog() {
        // isVisible is false once the sheet is dismissed, so a later threshold hit builds a fresh
        // sheet.
        if ((needHelpBottomSheetDialog?.isVisible) == true) {
            return
        }
        binding.emailInput.hideKeyboard()

        val title = getString(R.string.need_help)
        val description = getString(R.string.contact_support_if_in_trouble)
        val btnText = getString(R.string.contact_support)

        needHelpBottomSheetDialog =
            CustomGenericBottomSheetDialogFragment.newInstance(title, description, null, btnText)
        needHelpBottomSheetDialog?.listener =
            object : CustomGenericBottomSheetDialogFragment.IHelper {
                // The support button tracks its own guest or regular event, then asks SiSuActivity
                // to open support. It does nothing in any other host.
                override fun onCtaClick() {
                    analyticsTracker.trackEvent(
                        if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_NEED_HELP_POPUP_CONTACT_SUPPORT else AnalyticsTracker.AnalyticsEvent.SISU_NEED_HELP_POPUP_CONTACT_SUPPORT
                    )
                    (activity as? SiSuActivity)?.openSupportLink()
                }
            }

        // With no attached activity the sheet is built but not shown, yet the popup event below is
        // still tracked.
        activity?.let {
            needHelpBottomSheetDialog?.show(
                it.supportFragmentManager,
                CustomGenericBottomSheetDialogFragment.TAG
            )
        }
        analyticsTracker.trackEvent(if (viewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_NEED_HELP_POPUP else AnalyticsTracker.AnalyticsEvent.SISU_NEED_HELP_POPUP)
    }

    /** Puts the cursor in the email field, with the keyboard open, so the user can type at once. */
    fun focusInput() {
        binding.emailInput.showKeyboard()
    }

    private fun submitLogin() {
        viewModel.setLoading(true)
        startLoadingTimeout()
        // Reads both fields as they are now and does not re-check them. Callers must first make
        // sure the password is non-empty.
        binding.passwordInput.hideKeyboard()

        var email: String = binding.emailInput.text
        val password: String = binding.passwordInput.text

        viewModel.signInWithPassword(email, password)
    }

}
