/*
 * Contract for binding dependencies into a given MainActivity instance.
 */
package app.callbacks2;

import com.soltator.activities.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
