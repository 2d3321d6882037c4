/*
 * Shows the friends feed: the activity inflates its layout, sets up the toolbar and hosts a
 * HomeFeedFragment that receives the launching intent's "arg_source" extra. A floating button
 * opens FindFriendsActivity. The view binding is built lazily on its first access in onCreate. The
 * layout is therefore inflated once, and every view the activity touches comes from that single
 * inflation.
 */
package com.soltator.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import ui.binding.FriendsFeedBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.soltator.activities.home.BaseSuperAppOtherActivity
import com.soltator.checkout.R
import com.soltator.fragments.HomeFeedFragment
import com.soltator.views.PicassoHelper

class FriendsFeedActivity : Hilt_FriendsFeedActivity(), PicassoHelper.BlurCallback {

    // --- Binding Setup (View Binding) ---
    private val binding by lazy {
        val inflater = layoutInflater
        val rootView: View
        rootView = inflater.inflate(R.layout.activity_firends_feed, null, false)
        val fabAddFriends: FloatingActionButton
        fabAddFriends = run {
            val viewId = R.id.fab_add_friends

            ViewBindings.findChildViewById<View>(rootView, viewId) as FloatingActionButton? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.fragment_container_view

            ViewBindings.findChildViewById<View>(rootView, viewId) as FragmentContainerView? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        run {
            val viewId = R.id.main_app_bar

            ViewBindings.findChildViewById<View>(rootView, viewId) as AppBarLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        // The root is cast to CoordinatorLayout, so the layout's top element must be one or this
        // throws ClassCastException.
        val root = rootView as CoordinatorLayout
        val toolbar: Toolbar
        toolbar = run {
            val viewId = R.id.toolbar

            ViewBindings.findChildViewById<View>(rootView, viewId) as Toolbar? ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(viewId)))
        }
        FriendsFeedBinding(root, fabAddFriends, toolbar)
    }

    // --- Lifecycle ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            setContentView(root)
            BaseSuperAppOtherActivity.setupToolbar(this@FriendsFeedActivity, toolbar, soltator.web.app.R.string.friends_feed)
            fabAddFriends.setOnClickListener {
                val intent = android.content.Intent(this@FriendsFeedActivity, FindFriendsActivity::class.java)
                startActivity(intent)
            }

            // A recreated activity gets its fragments back from the fragment manager's saved
            // state, so the fragment is created and added under the tag "HomeFeedFragment" only on
            // a first launch.
            if (savedInstanceState == null) {
                val homeFeedFragment: Fragment

                // When the intent has no "arg_source" extra, the bundle still holds that key, with
                // a null value.
                homeFeedFragment = HomeFeedFragment()

                // Forwards the source extra of the intent to the fragment.
                homeFeedFragment.arguments = bundleOf(
                    "arg_source" to intent?.getStringExtra("arg_source")
                )

                addFragment(homeFeedFragment, "HomeFeedFragment")
            }
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
