/*
 * Single-method callback that passes a FindFriendsFragment to its implementer when invoked.
 */
package app.callbacks4;

import com.soltator.fragments.FindFriendsFragment;

public interface FindFriendsCallback {
    void onFriendsReady(FindFriendsFragment fragment);
}
