package app.callbacks2;

import com.soltator.activities.SecretTestActivity;

/**
 * Callback handed the SecretTestActivity once it is ready.
 */
public interface SecretTestListener {
    void onSecretTestReady(SecretTestActivity activity);

    /** Injection of the activity: it has no injected members, so it is only handed over. */
    default void injectSecretTestActivity(SecretTestActivity activity) {
        onSecretTestReady(activity);
    }
}
