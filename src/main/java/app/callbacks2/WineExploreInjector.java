package app.callbacks2;

import com.soltator.activities.WineExploreActivity;

/**
 * Injection entry point that fills in a wine explore activity's dependencies.
 */
public interface WineExploreInjector {
    void inject(WineExploreActivity wineExploreActivity);
}
