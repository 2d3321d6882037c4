package app.callbacks2;

import com.soltator.activities.LikesActivity;

/**
 * Injects dependencies into a LikesActivity instance.
 */
public interface LikesInjector {
    void inject(LikesActivity likesActivity);
}
