package app.adventure;

import android.content.Context;

import callbacks.ContextAvailableCallback;

import com.soltator.wine_adventure.activities.Hilt_SelneNiaCompareActivity;

public final class CompareContextListener implements ContextAvailableCallback {
    public final Hilt_SelneNiaCompareActivity activity;

    public CompareContextListener(Hilt_SelneNiaCompareActivity hilt_SelneNiaCompareActivity) {
        this.activity = hilt_SelneNiaCompareActivity;
    }

    @Override // callbacks.ContextAvailableCallback
    public final void onContextReady(Context context) {
        this.activity.inject();
    }
}
