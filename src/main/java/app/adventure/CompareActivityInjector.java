package app.adventure;

import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

/**
 * Injects dependencies into a SelneNiaCompareActivity instance passed in.
 */
public interface CompareActivityInjector {
    void inject(SelneNiaCompareActivity selneNiaCompareActivity);
}
