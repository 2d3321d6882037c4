/*
 * Handles the two outcomes of the block-user dialog opened from the followers screen. Confirming
 * reads both ids from the held friend record, subscribes the activity to the view model's
 * void-response LiveData and enqueues the block request with a callback carrying the blocked id
 * and a SearchMapper. Confirm and close both clear the container's blur.
 */
package app.callbacks2;

import android.os.Build;
import android.view.ViewGroup;

import jp.wasabeef.blurry.Blurry;
import app.viewmodels.BlockUserCallback;
import app.viewmodels.UserBackendViewModel;

import com.soltator.activities.FollowersActivity;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.BlockUserDialogFragment;

/**
 * Block-user dialog callbacks. Both paths remove the blur from the container, through setRenderEffect(null) on API
 * 31 and up and BlurImageTask below that.
 */
public final class BlockUserDialogListener implements BlockUserDialogFragment.BlockUserDialogListener {
    public final FollowersActivity activity;
    public final UsersFbFriends friends;
    public final ViewGroup container;

    public BlockUserDialogListener(FollowersActivity followersActivity, UsersFbFriends usersFbFriends, ViewGroup viewGroup) {
        this.activity = followersActivity;
        this.friends = usersFbFriends;
        this.container = viewGroup;
    }

    @Override
    public final void close() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.container.setRenderEffect(null);
        } else {
            Blurry.delete(this.container);
        }
    }

    @Override
    public final void onConfirm() {
        Long user_id = this.friends.getUser_id();
        Long friend_soltatorId = this.friends.getFriend_soltatorId();
        FollowersActivity followersActivity = this.activity;
        UserBackendViewModel userBackendViewModel = followersActivity.viewModel;
        // The observer is tied to the activity's lifecycle and is registered before the request is
        // enqueued. Each confirm adds another observer to the same LiveData.
        userBackendViewModel.getVoidResponse().observe(followersActivity, new LiveDataObserver2(followersActivity, 2));
        UserBackendViewModel userBackendViewModel2 = followersActivity.viewModel;
        // Unboxing throws NullPointerException if either id is null, and that happens before any
        // request is sent.
        long longValue = user_id.longValue();
        long longValue2 = friend_soltatorId.longValue();
        SearchMapper searchMapper = new SearchMapper(followersActivity, 0);
        userBackendViewModel2.getApi().blockUser(longValue, longValue2).enqueue(new BlockUserCallback(userBackendViewModel2, longValue2, searchMapper));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.container.setRenderEffect(null);
        } else {
            Blurry.delete(this.container);
        }
    }
}
