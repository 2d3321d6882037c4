package app.dispatch3;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;

public final class DeferredLoggingTask implements Runnable {
    public final int mode;

    public DeferredLoggingTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 0 does nothing; any other mode starts the purchase logging again, which logs the purchases it finds.
        if (this.mode != 0) {
            InAppPurchaseAutoLogger.startIapLogging(com.facebook.FacebookSdk.getApplicationContext());
        }
    }
}
