package app.adventure;

import com.soltator.wine_adventure.activities.SelneNiaActivity;

/**
 * generatedComponent() must implement this, or SelneNiaBaseActivity.inject() throws.
 */
public interface ActivityInjector {
    void inject(SelneNiaActivity selneNiaActivity);
}
