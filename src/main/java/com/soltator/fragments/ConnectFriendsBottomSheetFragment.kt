/*
 * Shows a bottom sheet with three continue buttons. Each button starts a find-friends activity
 * flagged with its provider name, then closes the sheet. onCreateView checks seven child views in
 * a fixed order and builds the binding only when all are present; otherwise it throws with the
 * first missing id. getTheme supplies the dialog style, and the Hilt base class supplies the
 * context and injection.
 */
package com.soltator.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.soltator.activityfeed.R
import friendsbinding.ConnectFriendsBinding
import androidx.viewbinding.ViewBindings

class ConnectFriendsBottomSheetFragment: Hilt_ConnectFriendsBottomSheetFragment() {

    /**
     * Set only when every required view is found; the button listeners are attached right after
     * it.
     */
    private lateinit var binding: ConnectFriendsBinding

    override fun getTheme() = com.soltator.views.R.style.CustomBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated from the fragment's own layoutInflater with no parent, not from
        // the inflater and container passed in, so the root's layout params from XML are not
        // applied.
        val view = layoutInflater.inflate(R.layout.fragment_connect_friends_bottomsheet, null, false)

        // Id of the required child being looked up, reported if it is missing
        var missingId = R.id.btn_fb_continue
        // missingId doubles as the lookup id, so it always names the view being searched; if
        // tv_sub_title is absent, the exception reports its resource name.
        val btnFbContinue = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
        if (btnFbContinue != null) {
            missingId = R.id.btn_google_continue
            val btnGoogleContinue = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
            if (btnGoogleContinue != null) {
                missingId = R.id.btn_twitter_continue
                val btnTwitterContinue = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
                if (btnTwitterContinue != null) {
                    missingId = R.id.card_view
                    val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, missingId)
                    if (cardView != null) {
                        // The root must be a CoordinatorLayout; it is passed to the binding twice,
                        // as the first and sixth constructor arguments.
                        val parent = view as CoordinatorLayout
                        missingId = R.id.iv_drag
                        // iv_drag must exist for the sheet to build, but it is only checked for
                        // presence and never stored.
                        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                            missingId = R.id.tv_sub_title
                            val tvSubTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (tvSubTitle != null) {
                                missingId = R.id.tv_title
                                val tvTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (tvTitle != null) {
                                    binding = ConnectFriendsBinding(parent, btnFbContinue, btnGoogleContinue,
                                        btnTwitterContinue, cardView, parent, tvSubTitle, tvTitle)

                                    // Each button launches first and dismisses second, so the
                                    // activity start is requested while the fragment still has its
                                    // context.
                                    btnGoogleContinue.setOnClickListener {

                                        openFindFriends("Google")
                                        dismiss()
                                    }
                                    (binding.btnFbContinue as MaterialButton).setOnClickListener {

                                        openFindFriends("FB")
                                        dismiss()
                                    }
                                    (binding.btnTwitterContinue as MaterialButton).setOnClickListener {

                                        openFindFriends("Twitter")
                                        dismiss()
                                    }

                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds an explicit intent by class-name string, so the target activity is not referenced at
     * compile time. The title becomes the name of a boolean extra set to true; a call with "FB"
     * adds extra FB=true.
     */
    fun openFindFriends(title: String) {
        val intent = Intent()
        // When the fragment has no context, the apply block is skipped and no activity is started.
        context?.apply {
            intent.setClassName(this, "com.soltator.activities.FindFriendsActivity")
            intent.putExtra(title, true)

            startActivity(intent)
        }
    }
}
