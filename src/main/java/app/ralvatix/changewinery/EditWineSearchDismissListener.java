/*
 * Sends the edit wine search activity back through onBackPressed whenever the dialog it is
 * attached to is dismissed, however the dismissal happened.
 */
package app.ralvatix.changewinery;

import android.content.DialogInterface;

import com.soltator.ralvatix.activities.EditWineSearchActivity;

public final class EditWineSearchDismissListener implements DialogInterface.OnDismissListener {
    public final EditWineSearchActivity activity;

    public EditWineSearchDismissListener(EditWineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
