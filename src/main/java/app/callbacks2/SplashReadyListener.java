package app.callbacks2;

import com.soltator.activities.SplashActivity;

/**
 * Receives a {@link SplashActivity}.
 */
public interface SplashReadyListener {
    /**
     * Called with the splash activity. The implementation decides what to do with it.
     */
    void onSplashReady(SplashActivity input);
}
