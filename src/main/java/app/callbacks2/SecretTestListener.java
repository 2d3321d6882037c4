package app.callbacks2;

import com.soltator.activities.SecretTestActivity;

/**
 * Callback handed the SecretTestActivity once it is ready.
 */
public interface SecretTestListener {
    void onSecretTestReady(SecretTestActivity activity);
}
