/*
 * Asks a guest user whether to merge their guest account, and blocks back navigation until they
 * answer. On creation it clears a stored confirmation flag and syncs the guest token between
 * shared preferences and the activity-scoped view model, so a token stored on an earlier visit
 * wins over the view model's current one. The two buttons each log an analytics event and call
 * mergeUsers, differing only in the flag they pass.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import viewbindings.MergeAccountsBinding
import soltator.web.app.R

class MergeAccountsFragment : SisuBaseFragment() {

    lateinit var binding: MergeAccountsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Written on every creation of the fragment, so the flag reads false at the start of each
        // visit to this screen.
        sharedPreferences.edit().putBoolean("MERGE_POPUP_SELECTION_CONFIRMED", false).apply()

        // Save the current guest token, or restore one saved earlier
        val guestToken = sharedPreferences.getString("GUEST_USER_TOKEN", "")
        // Null and empty are treated alike. If nothing usable is stored, the view model's token is
        // written; otherwise the stored token is read again and replaces the view model's value.
        if (guestToken.isNullOrEmpty()) {
            sharedPreferences.edit().putString("GUEST_USER_TOKEN", viewModel.guestToken).apply()
        } else {
            viewModel.guestToken = sharedPreferences.getString("GUEST_USER_TOKEN", "")
        }

        // Bound to this fragment's lifecycle and always enabled, so while the screen is started
        // every back press only shows a toast, and the user must pick one of the two buttons.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Toast.makeText(activity, getString(R.string.please_select_an_option), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_merge_accounts, null, false)
        // Fails on the first required view the layout lacks
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ctaButton = ViewBindings.findChildViewById<View>(view, R.id.btn_cta) as Button? ?: missing(R.id.btn_cta)
        ViewBindings.findChildViewById<View>(view, R.id.iv_bottle) as ImageView? ?: missing(R.id.iv_bottle)
        ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar? ?: missing(R.id.toolbar)
        ViewBindings.findChildViewById<View>(view, R.id.tv_header) as TextView? ?: missing(R.id.tv_header)
        ViewBindings.findChildViewById<View>(view, R.id.tv_msg) as TextView? ?: missing(R.id.tv_msg)
        val noThanksButton = ViewBindings.findChildViewById<View>(view, R.id.tv_no_thanks) as Button? ?: missing(R.id.tv_no_thanks)
        ViewBindings.findChildViewById<View>(view, R.id.tv_sub_header) as TextView? ?: missing(R.id.tv_sub_header)

        // Set before super.onCreateView, which calls setupListeners and needs both buttons in
        // place.
        binding = MergeAccountsBinding(view as ConstraintLayout, ctaButton, noThanksButton)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.GUEST_MERGE_PROMPT_SHOW)
    }

    override fun setupListeners() {
        binding.ctaButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.GUEST_MERGE_PROMPT_YES)
                // Yes passes false and No thanks passes true; apart from the event names, this is
                // the only difference between the two handlers.
                viewModel.mergeUsers(false)
            }
        })

        binding.noThanksButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.GUEST_MERGE_PROMPT_NO)
                viewModel.mergeUsers(true)
            }
        })

    }

}
