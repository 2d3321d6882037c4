/*
 * Shows a bottom sheet offering guest sign-up by e-mail, Google or Facebook, each routed to the
 * fragment's viewModel. onCreateView checks seven child views in order, throwing with the name of
 * the first one missing, and keeps four of them with the root in GuestUserSignupBinding. The
 * fragment passes itself to GoogleSignInHelper as SelectionCallbacks: onSelected forwards the
 * tokens as an external sign-in and onCleared reports a failed Google sign-in. Hiding the sheet
 * finishes the activity.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.soltator.helpers.GoogleSignInHelper
import com.soltator.helpers.Navigation
import app.callbacks5.SelectionCallbacks
import dagger.hilt.android.AndroidEntryPoint
import layoutbindings.GuestUserSignupBinding
import app.di2.DebouncedClickListener
import app.analytics.AnalyticsTracker.AnalyticsEvent.GUEST_START_SCREEN_CLICK_EMAIL
import app.analytics.AnalyticsTracker.AnalyticsEvent.GUEST_START_SCREEN_SHOW
import app.analytics.AnalyticsTracker.AnalyticsEvent.SISU_SOCIAL_AUTH_ERROR
import soltator.web.app.R

@AndroidEntryPoint
class GuestUserSignupFragment : SisuBaseFragment(), SelectionCallbacks {

    private lateinit var binding: GuestUserSignupBinding

    companion object {}

    /**
     * Both tokens must be non-empty; with an id token but a null or empty access token nothing is
     * sent and the screen stays as it is.
     */
    override fun onSelected(idToken: String?, accessToken: String?) {
        // The name comes from preferences and is empty when none is stored.
        val name = sharedPreferences.getString("user_name", "").toString()
        if (!accessToken.isNullOrEmpty() && !idToken.isNullOrEmpty()) {
            viewModel.signInWithExternal(Navigation.SocialProvider.GOOGLE, accessToken, idToken, name) //Google
        }
    }

    /**
     * Recorded as a network error for Google, and the failure key is posted to messages for its
     * observers to show.
     */
    override fun onCleared() {
        tracker.trackEvent(SISU_SOCIAL_AUTH_ERROR, "Network", "Google")
        viewModel.messages.postValue("GOOGLE_SISU_FAILED")
    }

    override fun setupListeners() {
        binding.emailButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                tracker.trackEvent(GUEST_START_SCREEN_CLICK_EMAIL)
                // The e-mail choice changes no screen here; it sets the view model's method state
                // to the e-mail entry destination.
                viewModel.setMethodState(Navigation.Destination.EnterEmailFragment)
            }
        })
        // This fragment is passed as the callback, so the result comes back through onSelected or
        // onCleared.
        binding.googleButton.setOnClickListener { GoogleSignInHelper.getInstance().signIn(requireActivity(), this) }
        binding.fbButton.setOnClickListener { viewModel.signInWithFacebook(requireActivity()) }
        // BottomSheetBehavior.from needs the card to be a CoordinatorLayout child with a bottom
        // sheet behavior, otherwise it throws.
        val sheetBehavior = BottomSheetBehavior.from(binding.cardView)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet fully away is treated as leaving, so the hosting activity is
                // finished.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    activity?.finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.guest_user_signup_fragment, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_email_continue
        val emailButton = ViewBindings.findChildViewById<View>(view, R.id.btn_email_continue) as MaterialButton?
        if (emailButton != null) {
            missingId = R.id.btn_fb_continue
            val fbButton = ViewBindings.findChildViewById<View>(view, R.id.btn_fb_continue) as MaterialButton?
            if (fbButton != null) {
                missingId = R.id.btn_google_continue
                val googleButton = ViewBindings.findChildViewById<View>(view, R.id.btn_google_continue) as MaterialButton?
                if (googleButton != null) {
                    missingId = R.id.card_view
                    val cardView = ViewBindings.findChildViewById<View>(view, R.id.card_view) as MaterialCardView?
                    if (cardView != null) {
                        // The root must be a CoordinatorLayout for the sheet behavior; the cast
                        // throws if the layout's root is another type.
                        val layout = view as CoordinatorLayout
                        missingId = R.id.iv_drag
                        // The drag handle and both titles are only checked for presence and are
                        // not kept in the binding.
                        if (ViewBindings.findChildViewById<View>(view, R.id.iv_drag) as ImageView? != null) {
                            missingId = R.id.tv_sub_title
                            if (ViewBindings.findChildViewById<View>(view, R.id.tv_sub_title) as TextView? != null) {
                                missingId = R.id.tv_title
                                if (ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView? != null) {
                                    binding = GuestUserSignupBinding(layout, emailButton, fbButton, googleButton, cardView)
                                    // The base class's view is created and then replaced by the
                                    // binding root as this fragment's view.
                                    return super.onCreateView(inflater, container, savedInstanceState)
                                        .run {
                                            this@GuestUserSignupFragment.binding.root
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first required view that was not found, as set in missingId before each
        // lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackEvent(GUEST_START_SCREEN_SHOW)
    }
}
