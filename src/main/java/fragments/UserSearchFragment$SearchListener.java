package fragments;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.BasicUser;

import java.util.List;

import app.callbacks4.SearchFailureListener;

/**
 * The listener of a fragment's background user search: told the users found (on the UI thread)
 * or that the search failed.
 */
public abstract class UserSearchFragment$SearchListener implements SearchFailureListener {
    /** The fragment that searches. */
    public final Fragment this$0;

    protected UserSearchFragment$SearchListener(Fragment fragment) {
        this.this$0 = fragment;
    }

    /** No users, or the search failed: handled like an error. */
    public final void onSearchFailed() {
        onError();
    }

    public abstract void onUsersFound(List<BasicUser> users);
}
