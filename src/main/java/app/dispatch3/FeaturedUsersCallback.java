package app.dispatch3;

import com.soltator.activities.BaseWineListActivity;

/**
 * Posted to the UI thread by a dispatcher; kind selects the action (10: a wine list screen takes
 * the debounced search text and runs its list query again).
 */
public final class FeaturedUsersCallback implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public FeaturedUsersCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind != 10) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        final BaseWineListActivity activity = (BaseWineListActivity) target;
        activity.searchQuery = (String) payload;
        activity.reloadList();
    }
}
