package app.connections

import androidx.fragment.app.FragmentActivity

/** A list of followed users that can drop all of them at once (after the sign-in check). */
interface FollowsAdapter {
    val activity: FragmentActivity

    fun unfollowAll()
}
