/*
 * Collects an e-mail address for sign-in or sign-up and hands it to the fragment's viewModel.
 * onCreateView looks up each required child view in turn and builds a FlexibleBinding, which the
 * other methods cast back to concrete view types. setupObservers and setupListeners read that
 * lateinit binding, so they work only after onCreateView has assigned it. onViewCreated opens the
 * Google hint picker, whose chosen address fills the field. Continue and the keyboard action both
 * run submitEmail, which validates locally and then starts sign-in or remote validation, while
 * loadingFlag and emailError from the view model drive the spinner and field error.
 */
package com.soltator.fragments.sisu

import android.app.PendingIntent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.soltator.helpers.Common
import com.soltator.helpers.GoogleSignInHelper
import com.soltator.helpers.StringValidator
import com.soltator.models.InputFieldErrorModel
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import com.soltator.views.designcomponents.ErrorMessageType
import ui.binding.FlexibleBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di2.DebouncedClickListener
import app.analytics.AnalyticsTracker.AnalyticsEvent.GUEST_EMAIL_SCREEN_CONTINUE_CLICK
import app.analytics.AnalyticsTracker.AnalyticsEvent.GUEST_EMAIL_SCREEN_SHOW
import app.analytics.AnalyticsTracker.AnalyticsEvent.GUEST_EMAIL_SCREEN_VALIDATION_SENT
import app.analytics.AnalyticsTracker.AnalyticsEvent.SISU_EMAIL_SCREEN_CONTINUE_CLICK
import app.analytics.AnalyticsTracker.AnalyticsEvent.SISU_EMAIL_SCREEN_SHOW
import app.analytics.AnalyticsTracker.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_SENT
import viewbindings.CtaLayoutBinding
import app.viewmodels.validateEmailAndCheckSignInOrSignUp
import soltator.web.app.R

class EnterEmailFragment : SisuBaseFragment() {

    private lateinit var binding: FlexibleBinding
    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires; a cancelled picker returns no data or credential and leaves
     * the field untouched, otherwise the credential's id, the picked address, is written into the
     * input.
     */
    private val emailHintLauncher = registerForActivityResult(StartIntentSenderForResult()) { result: ActivityResult ->
        try {
            val data = result.data
            val credential: Credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                ?: return@registerForActivityResult
            credential.id?.let {
                (binding.content as CustomTextInputFieldWithError).setText(it)
            }
        } catch (e: Exception) {
        }
    }

    companion object {}

    override fun setupObservers() {
        // The view model can push an address back into the field, so the displayed text follows
        // validatedEmailState.
        viewModel.validatedEmailState.observe(viewLifecycleOwner) { state ->
            (binding.content as CustomTextInputFieldWithError).setText(state)
        }
        // Errors from the view model are copied field by field into an InputFieldErrorModel,
        // keeping their type, text and clickable pattern.
        viewModel.emailError.observe(viewLifecycleOwner) { error ->
            (binding.content as CustomTextInputFieldWithError).enableErrorMessage(InputFieldErrorModel(error.errorMessageType, error.errorString, error.errorClickable,
                error.clickablePatternType))
        }

        // Every change of loadingFlag swaps the continue button between its label and the spinner.
        viewModel.loadingFlag.observe(viewLifecycleOwner) {
            if (it) {
                setLoadingState(true, (binding.list as CtaLayoutBinding).btnCta as Button)
            } else {
                setLoadingState(false, (binding.list as CtaLayoutBinding).btnCta as Button)
            }
        }
    }

    override fun setupListeners() {
        (binding.header as AppCompatImageView).setOnClickListener { requireActivity().finish() }
        ((binding.list as CtaLayoutBinding).btnCta as Button).setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                submitEmail()
            }
        })
        (binding.content as CustomTextInputFieldWithError).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Any edit clears the shown error, so a message about the previous text does not stay
            // on the new one.
            override fun afterTextChanged(s: Editable) {
                (binding.content as CustomTextInputFieldWithError).removeErrorMessages()
            }
        })
        (binding.content as CustomTextInputFieldWithError).setOnEditorActionListener { _, _, event ->
            if (event == null || event.action == KeyEvent.ACTION_DOWN) submitEmail()
            // Submission above ran only for a null event, as soft-keyboard actions send, or a
            // key-down, so a hardware Enter's key-up does not submit twice; true marks every
            // action handled.
            true
        }
    }

    /** The keyboard's done action submits the address, as the continue button does. */
    internal fun onDoneAction() = submitEmail()

    /**
     * The label is emptied while loading so the progress indicator shows in place of the text, and
     * restored from resources when loading ends.
     */
    private fun setLoadingState(state: Boolean, btn: Button) {
        if (state) {
            btn.text = ""
            ((binding.list as CtaLayoutBinding).progress as CircularProgressIndicator).visibility = View.VISIBLE
        } else {
            btn.text = getString(R.string.continue_button)
            ((binding.list as CtaLayoutBinding).progress as CircularProgressIndicator).visibility = View.GONE
        }
    }

    /**
     * Tracks the click under the guest or regular event, checks the text format locally, and only
     * for a well-formed address tracks the send, shows loading and hands the address on.
     */
    private fun submitEmail() {
        tracker.trackEvent(if (viewModel.isGuest) GUEST_EMAIL_SCREEN_CONTINUE_CLICK else SISU_EMAIL_SCREEN_CONTINUE_CLICK)
        var isEmailInputValid = true
        // A malformed address gets a blocker error and goes no further; a well-formed one clears
        // any error left from earlier.
        if (!StringValidator.isStringEmail((binding.content as CustomTextInputFieldWithError).text)) {
            (binding.content as CustomTextInputFieldWithError).enableErrorMessage(
                InputFieldErrorModel(
                    ErrorMessageType.BLOCKER,
                    getString(R.string.invalid_email_error)
                )
            )
            isEmailInputValid = false
        } else {
            (binding.content as CustomTextInputFieldWithError).removeErrorMessages()
        }
        if (isEmailInputValid) {
            val event = if (viewModel.isGuest) GUEST_EMAIL_SCREEN_VALIDATION_SENT else SISU_EMAIL_SCREEN_VALIDATION_SENT
            tracker.trackEvent(event, "Email address", (binding.content as CustomTextInputFieldWithError).text)
            val currentEmail = (binding.content as CustomTextInputFieldWithError).text
            viewModel.setLoading(true)
            if (viewModel.validatedEmail != null && currentEmail == viewModel.validatedEmail) {
                viewModel.startUserSignIn(currentEmail)
            } else {
                // Runs on the IO dispatcher in viewModelScope, so the work continues past this
                // view and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.validateEmailAndCheckSignInOrSignUp(currentEmail)
                }
            }
            // The keyboard is hidden and focus dropped in both branches, once a request is under
            // way.
            Common.hideKeyboard(activity, (binding.list as CtaLayoutBinding).btnCta as Button)
            (binding.content as CustomTextInputFieldWithError).clearFocus()
        }
    }

    /**
     * Each lookup sets missingId first, so if any view is absent the exception below names that
     * view; the nested checks make every found view non-null when the binding is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_enter_email, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.custom_view_email
        val customViewEmail = ViewBindings.findChildViewById<View>(view, R.id.custom_view_email) as CustomTextInputFieldWithError?
        if (customViewEmail != null) {
            missingId = R.id.iv_toolbar_button
            val ivToolbarButton = ViewBindings.findChildViewById<View>(view, R.id.iv_toolbar_button) as AppCompatImageView?
            if (ivToolbarButton != null) {
                missingId = R.id.layout_cta
                val layoutCta = ViewBindings.findChildViewById<View>(view, R.id.layout_cta) as View?
                if (layoutCta != null) {
                    val ctaBinding = CtaLayoutBinding.bind(layoutCta)
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                    if (toolbar != null) {
                        missingId = R.id.tv_header
                        val tvHeader = ViewBindings.findChildViewById<View>(view, R.id.tv_header) as TextView?
                        if (tvHeader != null) {
                            missingId = R.id.tv_toolbar_title
                            val tvToolbarTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_toolbar_title) as TextView?
                            if (tvToolbarTitle != null) {
                                // The binding is assembled only once all six child views have been
                                // found.
                                binding = FlexibleBinding(view as ConstraintLayout, customViewEmail, ivToolbarButton, ctaBinding,
                                    toolbar, tvHeader, tvToolbarTitle, 4)
                                // The base class's view is produced for its side effects and
                                // discarded; run returns the binding's ConstraintLayout as this
                                // fragment's view.
                                return super.onCreateView(inflater, container, savedInstanceState).run {
                                    this@EnterEmailFragment.binding.asConstraintLayout()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup failed, reporting the resource name of that first missing
        // id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Tracks the guest or regular show event, focuses the e-mail field, then asks for a hint
     * picker.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackEvent(
            if (viewModel.isGuest) GUEST_EMAIL_SCREEN_SHOW
            else SISU_EMAIL_SCREEN_SHOW
        )
        (binding.content as CustomTextInputFieldWithError).requestFocus()
        GoogleSignInHelper.getInstance()
        // Offer the e-mail addresses of the device's Google accounts as hints
        val credentialsClient = Credentials.getClient(requireActivity())
        // The picker shows a cancel button and accepts e-mail addresses as identifiers, limited to
        // Google accounts.
        val request = HintRequest.Builder().setHintPickerConfig(
            CredentialPickerConfig.Builder()
                .setShowCancelButton(true)
                .build()
        ).setEmailAddressIdentifierSupported(true).setAccountTypes("https://accounts.google.com").build()

        val intent: PendingIntent? = credentialsClient.getHintPickerIntent(request)
        // Without a picker intent no request is built and the user simply types the address.
        val request1 = if (intent != null) IntentSenderRequest.Builder(intent.intentSender).build() else null
        if (request1 != null) {
            try {
                emailHintLauncher.launch(request1)
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
