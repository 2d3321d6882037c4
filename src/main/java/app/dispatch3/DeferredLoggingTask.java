package app.dispatch3;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;

public final class DeferredLoggingTask implements Runnable {
    public final int mode;

    public DeferredLoggingTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 0 does nothing; any other mode calls InAppPurchaseAutoLogger.b().
        if (this.mode != 0) {
            InAppPurchaseAutoLogger.b();
        }
    }
}
