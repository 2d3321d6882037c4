/*
 * Drives the final sign-up step through the shared SiSU view model. onViewCreated tracks the
 * screen, hides the offers box and, when a country code is known, runs EmailSubscriptionCoroutine;
 * the view model's registerSuccess value then decides whether the box is shown. submitSignup
 * validates the name, then the terms, then the network, splits the name, and either runs
 * SiSuCreateUser for a guest or enqueues CreateUserWorker. The outcome returns through
 * guestSignInState or workInfos, whose observers clear loading and post signInSuccess or an error.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.di2.DebouncedClickListener
import app.listeners4.MultiActionClickListener
import app.listeners4.UserSignupPrivacyClickListener
import app.listeners4.UserSignupTermsAcceptListener
import app.listeners4.UserSignupTermsClickListener
import app.locale.LocaleManager
import app.network.NetworkUtils
import app.viewmodels.EmailSubscriptionCoroutine
import app.viewmodels.SiSuCreateUser
import com.google.gson.JsonObject
import com.soltator.dialogfragments.TermsAndConditionsDialogFragment
import com.soltator.models.InputFieldErrorModel
import com.soltator.retrofit.ApiClient
import com.soltator.views.designcomponents.ErrorMessageType
import com.soltator.workers.CreateUserWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import soltator.web.app.R
import viewbindings.UserSignupDetailsBinding

/**
 * Last sign-up step: the user's name, the offers opt-in (only where the country allows it) and the
 * terms. A new user is created by CreateUserWorker with the email and password of the earlier
 * steps; a guest's existing account is turned into a registered one through SiSuCreateUser.
 */
class UserSignupDetailsFragment : SisuBaseFragment() {

    lateinit var binding: UserSignupDetailsBinding

    /**
     * Read once in onViewCreated and reused in submitSignup, so the subscription check and the new
     * account use the same code. A null value leaves the offers box hidden.
     */
    private var countryCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before super.onCreateView, which runs setupObservers and setupListeners.
        binding = UserSignupDetailsBinding.inflate(inflater)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackEvent(
            if (viewModel.isGuest) AnalyticsEvent.GUEST_SIGNUP_DETAILS_SCREEN_SHOW
            else AnalyticsEvent.SISU_SIGNUP_DETAILS_SCREEN_SHOW
        )
        countryCode = ApiClient.getCountryCode()
        // The opt-in stays hidden until the server says the country allows it.
        binding.offersCheckBox.visibility = View.GONE
        countryCode?.let { code ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                EmailSubscriptionCoroutine(viewModel, code).run()
            }
        }
        binding.inputField.requestFocus()
    }

    override fun setupObservers() {
        // The value decides whether the offers box may be shown; null hides it the same as false.
        viewModel.registerSuccess.observe(viewLifecycleOwner) { showCheckBox ->
            binding.offersCheckBox.visibility = if (showCheckBox == true) View.VISIBLE else View.GONE
        }
        viewModel.loadingFlag.observe(viewLifecycleOwner) { loading ->
            binding.flLoading.visibility = if (loading == true) View.VISIBLE else View.GONE
            // The button is disabled while loading, so a second tap cannot submit again during a
            // request.
            binding.btnCta.isEnabled = loading != true
        }
        viewModel.workInfos.observe(viewLifecycleOwner) { infos ->
            val info = infos?.lastOrNull() ?: return@observe
            // States before the work finishes fall through to the empty branch and leave the
            // overlay up.
            when (info.state) {
                WorkInfo.State.SUCCEEDED -> {
                    viewModel.setLoading(false)
                    viewModel.trackLoginSuccess()
                    viewModel.signInSuccess.postValue(true)
                }
                WorkInfo.State.FAILED -> {
                    viewModel.setLoading(false)
                    // A worker output without the output_error key gives null, which
                    // onSignupFailed treats as the generic failure.
                    onSignupFailed(info.outputData.getString("output_error"))
                }
                else -> {}
            }
        }
        viewModel.guestSignInState.observe(viewLifecycleOwner) { signedIn ->
            viewModel.setLoading(false)
            if (signedIn == true) {
                viewModel.signInSuccess.postValue(true)
            }
        }
        viewModel.messages.observe(viewLifecycleOwner) { message ->
            if (message != null && binding.flLoading.visibility == View.VISIBLE) {
                viewModel.setLoading(false)
            }
        }
    }

    override fun setupListeners() {
        binding.toolbarButton.setOnClickListener(MultiActionClickListener(this, 0))
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Any edit clears a shown error, including one set by onSignupFailed.
                binding.inputField.removeErrorMessages()
            }
        })
        // The first link of the text opens the terms, the second the privacy policy.
        binding.termsText.addMultiOnTextClickedListener(UserSignupTermsClickListener(this))
        binding.termsText.addMultiOnTextClickedListener(UserSignupPrivacyClickListener(this))
        // A highlight colour of 0 is fully transparent, so tapping a link leaves no tinted
        // background.
        binding.termsText.highlightColor = 0
        binding.termsText.text = getString(R.string.signup_terms_and_privacy)
        binding.btnCta.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                tracker.trackEvent(
                    if (viewModel.isGuest) AnalyticsEvent.GUEST_SIGNUP_DETAILS_CREATE_CLICK
                    else AnalyticsEvent.SISU_SIGNUP_DETAILS_CREATE_CLICK
                )
                submitSignup()
            }
        })
    }

    /**
     * Checks the name and the terms, then creates the account. Without accepted terms the terms
     * dialog opens; accepting it ticks the box and comes back here.
     */
    fun submitSignup() {
        val name = binding.inputField.text.trim()
        // The name is trimmed first, so a name of only spaces counts as empty and shows the
        // blocker error.
        if (name.isEmpty()) {
            binding.inputField.enableErrorMessage(
                InputFieldErrorModel(ErrorMessageType.BLOCKER, getString(R.string.enter_your_name))
            )
            return
        }
        if (!binding.termsCheckBox.isChecked) {
            val dialog = TermsAndConditionsDialogFragment()
            dialog.listener = UserSignupTermsAcceptListener(this)
            dialog.show(childFragmentManager, "TermsAndConditionsDialogFragment")
            return
        }
        // Checked before loading is set, so offline only a message appears and the overlay never
        // shows.
        if (!NetworkUtils.isNetworkAvailable()) {
            viewModel.postMessage("NO_INTERNET")
            return
        }
        binding.inputField.hideKeyboard()
        // "Jane Mary Doe" gives first name "Jane" and last name "Mary Doe".
        val space = name.indexOf(' ')
        val firstName = if (space > 0) name.substring(0, space) else name
        val lastName = if (space > 0) name.substring(space + 1).trim() else ""
        // A hidden box counts as not subscribed even if it was ticked.
        val subscribed = binding.offersCheckBox.visibility == View.VISIBLE && binding.offersCheckBox.isChecked
        viewModel.setLoading(true)
        if (viewModel.isGuest) {
            val settings = JsonObject()
            settings.addProperty("email", viewModel.getValidatedEmail())
            settings.addProperty("password", viewModel.password)
            settings.addProperty("first_name", firstName)
            settings.addProperty("last_name", lastName)
            settings.addProperty("subscribed_for_offers", subscribed)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    SiSuCreateUser(viewModel, settings).run()
                } catch (e: Exception) {
                    viewModel.setLoading(false)
                    viewModel.postMessage("SOMETHING_WENT_WRONG")
                }
            }
        } else {
            // Nothing is returned here; the worker's outcome arrives through the workInfos
            // observer.
            CreateUserWorker.enqueue(
                viewModel.getValidatedEmail(),
                viewModel.password,
                firstName,
                lastName,
                viewModel.profileImageUri,
                ApiClient.getStateCode(),
                countryCode,
                LocaleManager.getInstance().language,
                subscribed
            )
        }
    }

    private fun onSignupFailed(error: String?) {
        // A null error is tracked as SOMETHING_WENT_WRONG, so every failure sends a value.
        tracker.trackEvent(
            if (viewModel.isGuest) AnalyticsEvent.GUEST_SIGNUP_ERROR else AnalyticsEvent.SISU_SIGNUP_ERROR,
            "Error", error ?: "SOMETHING_WENT_WRONG"
        )
        // Null or the generic code posts the general message; any other text is shown on the name
        // field as a blocker error.
        if (error == null || error == "SOMETHING_WENT_WRONG") {
            viewModel.postMessage("SOMETHING_WENT_WRONG")
        } else {
            binding.inputField.enableErrorMessage(InputFieldErrorModel(ErrorMessageType.BLOCKER, error))
        }
    }
}
