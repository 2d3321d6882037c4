/*
 * Base activity that registers a context-available listener when constructed and, in inject, hands
 * itself to the generated component's attachFriendsList; the injected flag makes every later call
 * a no-op.
 */
package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FriendsListActivity;

public abstract class BaseFriendsListActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public BaseFriendsListActivity() {
        super();
        addOnContextAvailableListener(new FragmentInjectListener(this));
    }

    @Override
    public final void inject() {
        if (injected) {
            return;
        }
        // The flag is set before the component call, so an attach that throws is not retried.
        injected = true;
        ((FriendsListCallback) generatedComponent())
                .attachFriendsList(((FriendsListActivity) this));
    }
}
