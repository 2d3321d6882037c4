/*
 * Click handler on FollowersActivity that opens FindFriendsActivity through the onSingleClick hook
 * of DebouncedClickListener.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.FollowersActivity;

import app.di2.DebouncedClickListener;

public final class FindFriendsClickListener extends DebouncedClickListener {
    public final FollowersActivity activity;

    public FindFriendsClickListener(FollowersActivity followersActivity) {
        this.activity = followersActivity;
    }

    @Override
    public final void onSingleClick(View view) {
        // An Activity is a Context, so this assignment needs no cast, and launching from it keeps
        // FindFriendsActivity in the current task.
        Context context = this.activity;
        context.startActivity(new Intent(context, FindFriendsActivity.class));
    }
}
