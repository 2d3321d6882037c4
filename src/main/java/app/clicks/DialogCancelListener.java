/*
 * Cancelling the dialog acts like pressing Back in the owning deep-link vintage activity, the same
 * as kind 0 of the generic cancel handler.
 */
package app.clicks;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DeepLinkVintageActivity owner;

    public DialogCancelListener(DeepLinkVintageActivity deepLinkVintageActivity) {
        this.owner = deepLinkVintageActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.onBackPressed();
    }
}
