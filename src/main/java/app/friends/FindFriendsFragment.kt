package app.friends

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.feed2.FriendItem
import app.feed2.SocialNetworkPillAdapter
import app.feed2.WineSectionAdapterGroup

/**
 * Friends found on one connected network. The follow-all button (ClickDispatcher kind 18) follows
 * or requests every user of the current section, with the progress view shown meanwhile.
 */
class FindFriendsFragment : Fragment() {

    /** The network whose friends are listed; null until one is picked. */
    var currentSection: SocialNetworkPillAdapter.SocialNetwork2? = null

    lateinit var followAllButton: View

    lateinit var followAllProgress: View

    lateinit var sectionsAdapter: FriendSectionsAdapter
}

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
