/*
 * On a click, shows a ConnectFriendsBottomSheetFragment over FollowersActivity. The click is
 * handled in onSingleClick of DebouncedClickListener.
 */
package app.callbacks2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.soltator.activities.FollowersActivity;
import com.soltator.fragments.ConnectFriendsBottomSheetFragment;

import app.di2.DebouncedClickListener;

public final class FollowersConnectClickListener extends DebouncedClickListener {

    public final FollowersActivity activity;

    public FollowersConnectClickListener(FollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View v) {
        ConnectFriendsBottomSheetFragment fragment = new ConnectFriendsBottomSheetFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // The tag lets the activity's fragment manager find this sheet again with
        // findFragmentByTag.
        fragment.show(fragmentManager, "ConnectFriendsBottomSheetFragment");
    }
}
