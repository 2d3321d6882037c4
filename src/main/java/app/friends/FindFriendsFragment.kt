package app.friends

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.callbacks4.FindFriendsFragment2
import app.feed2.FriendItem
import app.feed2.SocialNetworkPillAdapter
import app.feed2.WineSectionAdapterGroup
import soltator.web.app.R

/*
 * The names the follow-all button (ClickDispatcher kind 18) reads on the find-friends screen:
 * the network whose friends are listed, its progress view and its sections.
 */
val FindFriendsFragment2.currentSection: SocialNetworkPillAdapter.SocialNetwork2? get() = source

val FindFriendsFragment2.followAllProgress: View get() = requireView().findViewById(R.id.follow_all_progress)

val FindFriendsFragment2.sectionsAdapter: FriendSectionsAdapter get() = FriendSectionsAdapter(friendsList)

/** The list's sections; [usersAdapter] is the one with the found friends. */
class FriendSectionsAdapter(group: WineSectionAdapterGroup) {
    val usersAdapter = FriendUsersAdapter(group)
}

/** The friend rows of a section group; refresh rebinds their follow toggles. */
class FriendUsersAdapter(private val group: WineSectionAdapterGroup) {

    val activity: FragmentActivity get() = group.activity

    /** The friend rows now shown; rows of other item types are left out. */
    val users: List<FriendItem> get() = group.listAdapter.items.filterIsInstance<FriendItem>()

    fun refresh() = group.refreshFollowState()
}
