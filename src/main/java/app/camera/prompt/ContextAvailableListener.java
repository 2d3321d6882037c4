package app.camera.prompt;

import android.content.Context;

import com.soltator.camera.presentation.ui.activities.Hilt_SmartCameraScannerActivity;

/**
 * Runs the scanner activity's injection as soon as it has a context. The context is unused.
 */
public final class ContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_SmartCameraScannerActivity activity;

    public ContextAvailableListener(Hilt_SmartCameraScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
