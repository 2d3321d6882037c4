/*
 * Base activity that adds a context-available listener in its constructor. It injects its members
 * through getComponent at most once, because the injected flag is set before the first injection
 * and makes later calls skip it.
 */
package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FollowersActivity;

public abstract class InjectableFragmentActivity extends BaseFragmentActivity {

    public boolean injected = false;

    public InjectableFragmentActivity() {
        addOnContextAvailableListener(new ContextAvailableListener2(this));
    }

    @Override
    public final void injectMembers() {
        if (!injected) {
            injected = true;
            ((FollowersActivityConsumer) getComponent()).accept((FollowersActivity) this);
        }
    }

}
