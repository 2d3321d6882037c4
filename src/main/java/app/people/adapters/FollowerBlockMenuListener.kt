/*
 * Handles a follower row's popup menu. Choosing the block item opens a block-user confirmation
 * dialog on the followers screen. The dialog's listener receives the activity, the user and the
 * root view, and the activity is then told that the dialog is shown.
 */
package app.people.adapters

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import app.callbacks2.BlockUserDialogListener
import com.soltator.activities.FollowersActivity
import com.soltator.databasemanager.vivinomodels.UsersFbFriends
import com.soltator.dialogfragments.BlockUserDialogFragment
import soltator.web.app.R

class FollowerBlockMenuListener(
    private val host: FollowersAdapter,
    private val user: UsersFbFriends
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_block_user) {
            // The adapter's listener must be a FollowersActivity; any other type makes this cast
            // throw.
            val activity = host.listener as FollowersActivity
            // The root view of the content view is handed to the dialog listener as the layout to
            // work with.
            val layout = activity.findViewById<View>(android.R.id.content).rootView as ViewGroup
            val alias = user.alias
            val fragment = BlockUserDialogFragment()
            val args = Bundle()
            args.putString("USER_ALIAS", alias)
            fragment.arguments = args
            fragment.listener = BlockUserDialogListener(activity, user, layout)
            fragment.show(activity.supportFragmentManager, "BlockUserDialogFragment")
            activity.onBlockUserDialogShown()
        }
        // Returns false for every item, including the block item, so the click is never reported
        // as consumed.
        return false
    }
}
