package app.callbacks4;

import com.soltator.helpers.BackgroundLoader;

/**
 * Told when the background user search failed.
 */
public interface SearchFailureListener extends BackgroundLoader.Callback {
    void onError();
}
