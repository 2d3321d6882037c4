package app.callbacks2;

import com.soltator.activities.NotificationsActivity;

/**
 * Injection entry point that fills in a notifications activity's dependencies.
 */
public interface NotificationsInjector {
    void inject(NotificationsActivity notificationsActivity);
}
