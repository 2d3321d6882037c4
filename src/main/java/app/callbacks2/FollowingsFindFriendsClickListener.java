/*
 * Click handler on the followings screen, built on DebouncedClickListener. Its onSingleClick
 * starts FindFriendsActivity with an explicit intent from the followings activity.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import app.di2.DebouncedClickListener;

import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.FollowingsActivity;

public final class FollowingsFindFriendsClickListener extends DebouncedClickListener {
    public final FollowingsActivity activity;

    public FollowingsFindFriendsClickListener(FollowingsActivity followingsActivity) {
        this.activity = followingsActivity;
    }

    @Override
    public final void onSingleClick(View view) {
        FollowingsActivity followingsActivity = this.activity;
        followingsActivity.startActivity(new Intent(followingsActivity, FindFriendsActivity.class));
    }
}
