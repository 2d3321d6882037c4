/*
 * Runs the first sign-in choice screen. The email and guest buttons push a destination into the
 * view model, while Google and Facebook clicks go to separate listener classes that are given this
 * fragment. A Google result reaches loginWithGoogle either through onSelected or through the view
 * model's passwordError stream, and it is sent to signInWithExternal only when both the token and
 * the user id are present. A loading flag from the view model shows or hides an overlay frame, and
 * onCleared reports a network failure for Google.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker
import app.callbacks5.SelectionCallbacks
import app.di2.DebouncedClickListener
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.Navigation
import dagger.hilt.android.AndroidEntryPoint
import app.listeners4.UserLandingFacebookClickListener
import app.listeners4.UserLandingGoogleClickListener
import viewbindings.UserLandingBinding

@AndroidEntryPoint
class UserLandingFragment : Hilt_UserLandingFragment(), SelectionCallbacks {

    lateinit var binding: UserLandingBinding
    lateinit var helper: AnalysisLogger

    /**
     * Logs a Google social-auth error tagged Network, then posts a failure message to the view
     * model; postValue can be called from any thread.
     */
    override fun onCleared() {
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_SOCIAL_AUTH_ERROR, "Network", "Google")
        viewModel.messages.postValue("GOOGLE_SISU_FAILED")
    }

    override fun setupObservers() {
        // A non-empty value on this stream is used as the Google auth token, paired with the
        // Google user id stored in shared preferences; empty values are ignored.
        viewModel.passwordError.observe(viewLifecycleOwner, Observer { googleAuthToken ->
            if (googleAuthToken.isNotEmpty()) {
                loginWithGoogle(googleAuthToken, sharedPreferences.getString("googleplus_user_id", ""))
            }
        })

        // Tied to the view's lifecycle, so it is removed when the view is destroyed.
        viewModel.loadingFlag.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so the hidden frame takes no layout space.
            if (it) binding.loadingFrame.visibility = View.VISIBLE else binding.loadingFrame.visibility = View.GONE
        }
    }

    /**
     * Set listener(s) for the fragment, generally to monitor and send events on click
     */
    override fun setupListeners() {
        binding.emailButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_START_SCREEN_CLICK_EMAIL)
                viewModel.setMethodState(Navigation.Destination.EnterEmailFragment)
            }
        })
        binding.googleButton.setOnClickListener(UserLandingGoogleClickListener(this))
        binding.facebookButton.setOnClickListener(UserLandingFacebookClickListener(this))
        binding.guestButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_START_SCREEN_CLICK_GUEST)
                viewModel.setMethodState(Navigation.Destination.GuestUserWarningFragment)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Assigned before the superclass's onCreateView, so any setup hooks run from there find
        // the binding ready.
        binding = UserLandingBinding.inflate(inflater)
        super.onCreateView(inflater, container, savedInstanceState)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_START_SCREEN_SHOW)
    }

    override fun onSelected(googleAuthToken: String?, googleId: String?) {
        loginWithGoogle(googleAuthToken, googleId)
    }


    fun loginWithGoogle(googleAuthCode: String?, userId: String?) {
        val userName = sharedPreferences.getString("user_name", "").toString()
        // Both values must be non-empty; for example, a token with a null id returns without
        // signing in. Past this check the compiler treats both as non-null String.
        if ((userId.isNullOrEmpty() || googleAuthCode.isNullOrEmpty())) {
            return
        }
        viewModel.signInWithExternal(
            method = Navigation.SocialProvider.GOOGLE,
            externalUserId = userId,
            accessToken = googleAuthCode,
            email = userName
        )
    }
}
