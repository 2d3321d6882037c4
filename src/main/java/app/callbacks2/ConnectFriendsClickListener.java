/*
 * On each single click passed on by the base listener, opens a new connect-friends bottom sheet
 * over the followings activity, tagging the fragment with its class name.
 */
package app.callbacks2;

import android.view.View;

import app.di2.DebouncedClickListener;

import com.soltator.activities.FollowingsActivity;
import com.soltator.fragments.ConnectFriendsBottomSheetFragment;

public final class ConnectFriendsClickListener extends DebouncedClickListener {
    public final FollowingsActivity activity;

    public ConnectFriendsClickListener(FollowingsActivity followingsActivity) {
        this.activity = followingsActivity;
    }

    @Override
    public final void onSingleClick(View view) {
        new ConnectFriendsBottomSheetFragment().show(this.activity.getSupportFragmentManager(), "ConnectFriendsBottomSheetFragment");
    }
}
