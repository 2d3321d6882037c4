/*
 * Runs the guest warning screen. Showing the screen tracks an event. The continue button asks the
 * shared view model to create an unverified user when a network is available, and the
 * create-account button moves the view model to the email entry step. The view model's loading
 * flag drives the overlay, and its unverifiedUserCreated result either reports sign-in success or
 * posts a general error.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.di2.DebouncedClickListener
import app.network.NetworkUtils
import com.facebook.login.widget.d_2
import com.soltator.helpers.Navigation
import viewbindings.GuestUserWarningBinding

/**
 * Shown before continuing without an account: what a guest loses, with the choice to go on as a
 * guest (an unregistered account is created) or to create an account after all.
 */
class GuestUserWarningFragment : SisuBaseFragment() {

    lateinit var binding: GuestUserWarningBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setupObservers and setupListeners read binding, so it is assigned before the base
        // class's onCreateView is called.
        binding = GuestUserWarningBinding.inflate(inflater)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackEvent(AnalyticsEvent.SISU_GUEST_WARNING_SCREEN_SHOW)
    }

    override fun setupObservers() {
        // A null value counts as not loading.
        viewModel.loadingFlag.observe(viewLifecycleOwner) { loading ->
            binding.flLoading.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.unverifiedUserCreated.observe(viewLifecycleOwner) { created ->
            viewModel.setLoading(false)
            if (created == true) {
                // The guest account is signed in; the host takes it from here.
                viewModel.signInSuccess.postValue(true)
            } else {
                viewModel.postMessage("SOMETHING_WENT_WRONG")
            }
        }
    }

    override fun setupListeners() {
        binding.toolbarButton.setOnClickListener(d_2(this, 19))
        binding.continueAsGuestButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                tracker.trackEvent(AnalyticsEvent.SISU_GUEST_WARNING_SCREEN_CONTINUE)
                // Offline, the overlay is never shown; only a message is posted.
                if (NetworkUtils.isNetworkAvailable()) {
                    viewModel.setLoading(true)
                    viewModel.createUnverifiedUser()
                } else {
                    viewModel.postMessage("NO_INTERNET")
                }
            }
        })
        binding.createAccountButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                tracker.trackEvent(AnalyticsEvent.SISU_GUEST_WARNING_SCREEN_SIGNUP)
                viewModel.setMethodState(Navigation.Destination.EnterEmailFragment)
            }
        })
    }
}
