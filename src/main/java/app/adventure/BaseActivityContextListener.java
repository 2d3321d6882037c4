package app.adventure;

import android.content.Context;

import callbacks.ContextAvailableCallback;

public final class BaseActivityContextListener implements ContextAvailableCallback {
    public final SelneNiaBaseActivity activity;

    public BaseActivityContextListener(SelneNiaBaseActivity selneNiaBaseActivity) {
        this.activity = selneNiaBaseActivity;
    }

    @Override // callbacks.ContextAvailableCallback
    public final void onContextReady(Context context) {
        this.activity.inject();
    }
}
