/*
 * Shows the screen that follows a sign-in link being emailed. It builds its binding by hand, then
 * wires three controls: a button that opens an email app, a toolbar button routed through a shared
 * click handler, and an underlined resend link that opens a bottom sheet. The binding must exist
 * before the base class's onCreateView runs, because that call invokes setupListeners, which reads
 * the bound views. The sheet's choices come back through SheetHelper, which uses this fragment's
 * tracker and viewModel.
 */
package com.soltator.fragments.sisu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.views.SpannableTextView
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment
import app.ui3.ClickDispatcher
import viewbindings.MagicLinkBinding
import soltator.web.app.R

class MagicLinkFragment : SisuBaseFragment() {

    lateinit var binding: MagicLinkBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with no parent and not attached; the returned root becomes the fragment's view.
        val view = inflater.inflate(R.layout.fragment_magic_link, null, false)
        // Fails on the first required view the layout lacks
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either yields the view or throws through missing; a view that exists with
        // another type makes the cast throw ClassCastException instead. Only five of these views
        // go into the binding, and the rest are only checked for presence.
        val ctaButton = ViewBindings.findChildViewById<View>(view, R.id.btn_cta) as Button? ?: missing(R.id.btn_cta)
        ViewBindings.findChildViewById<View>(view, R.id.iv_email) as ImageView? ?: missing(R.id.iv_email)
        val toolbarButton = ViewBindings.findChildViewById<View>(view, R.id.iv_toolbar_button) as AppCompatImageView? ?: missing(R.id.iv_toolbar_button)
        ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar? ?: missing(R.id.toolbar)
        ViewBindings.findChildViewById<View>(view, R.id.tv_header) as TextView? ?: missing(R.id.tv_header)
        val resendText = ViewBindings.findChildViewById<View>(view, R.id.tv_resend) as TextView? ?: missing(R.id.tv_resend)
        ViewBindings.findChildViewById<View>(view, R.id.tv_spam) as TextView? ?: missing(R.id.tv_spam)
        val subHeader = ViewBindings.findChildViewById<View>(view, R.id.tv_sub_header) as SpannableTextView? ?: missing(R.id.tv_sub_header)
        ViewBindings.findChildViewById<View>(view, R.id.tv_toolbar_title) as TextView? ?: missing(R.id.tv_toolbar_title)

        // Assigned before super.onCreateView because that call runs setupListeners, which would
        // otherwise touch an uninitialized lateinit binding.
        binding = MagicLinkBinding(view as ConstraintLayout, ctaButton, toolbarButton, resendText, subHeader)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fires on every view creation, so coming back to this screen after its view was destroyed
        // logs the event again.
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_MAGIC_LINK_SCREEN_SHOW)
    }

    override fun setupListeners() {

        // The string's placeholder receives the email held by the shared view model.
        binding.subHeader.text = getString(
            R.string.we_sent_an_email_with_a_link_that_will_log_you_in_to_your_email_com,
            viewModel.getValidatedEmail()
        )

        // ORs in the underline bit so that flags already set on the paint stay intact.
        binding.resendText.paintFlags = binding.resendText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // 26 selects which action the shared click handler runs
        binding.toolbarButton.setOnClickListener(ClickDispatcher(this, 26))
        binding.ctaButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_MAGIC_LINK_SCREEN_OPEN_EMAIL_CLICK)

                try {
                    // Asks for the main activity of an app in the email category. With none
                    // installed, startActivity throws ActivityNotFoundException and a short toast
                    // is shown instead.
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
                }
            }
        })

        binding.resendText.setOnClickListener(object: DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_MAGIC_LINK_SCREEN_DIDNT_GET_CLICK)
                // The arguments are the title, two null slots, the main action label and the
                // underlined action label. SheetHelper maps the last two to resend and support.
                val fragment = CustomGenericBottomSheetDialogFragment.newInstance(
                    getString(R.string.didnt_get_email),
                    null,
                    null,
                    getString(R.string.send_email_again),
                    getString(R.string.contact_support)
                )
                fragment.setListener(SheetHelper(this@MagicLinkFragment))
                // With no activity at click time the sheet is not shown, though the click event
                // has already been tracked.
                activity?.let { fragment.show(it.supportFragmentManager, CustomGenericBottomSheetDialogFragment.TAG) }
            }
        })
    }
}
