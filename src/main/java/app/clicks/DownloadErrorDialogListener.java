package app.clicks;

import android.content.DialogInterface;

/** Cancelling the download error dialog leaves the deep link screen, as its OK button does. */
public final class DownloadErrorDialogListener implements DialogInterface.OnCancelListener {
    public final DeepLinkVintageActivity activity;

    public DownloadErrorDialogListener(DeepLinkVintageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
