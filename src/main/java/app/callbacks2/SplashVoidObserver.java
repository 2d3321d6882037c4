/*
 * Observer that ignores the emitted value and starts the login flow on the splash activity each
 * time the observed data changes.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import com.soltator.activities.SplashActivity;

public final class SplashVoidObserver implements Observer {
    public final SplashActivity activity;

    public SplashVoidObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        this.activity.startLoginFlow();
    }
}
