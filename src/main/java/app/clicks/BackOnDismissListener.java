package app.clicks;

import android.content.DialogInterface;

/**
 * Calls the host's onBackPressed when the dialog is dismissed.
 */
public final class BackOnDismissListener implements DialogInterface.OnDismissListener {

    public final DeepLinkVintageActivity host;

    public BackOnDismissListener(DeepLinkVintageActivity e) {
        this.host = e;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Every dismissal goes back, whether the dialog was cancelled or closed in code.
        host.onBackPressed();
    }
}
