/*
 * Ends the import screen whenever its dialog is dismissed. The activity first reports
 * RESULT_CANCELED to its caller and then finishes, so the caller gets a cancellation rather than a
 * picture.
 */
package app.camera3;

import android.app.Activity;
import android.content.DialogInterface;

import com.soltator.camera.ImportPictureActivity;

public final class ImportDismissListener implements DialogInterface.OnDismissListener
{
    public final ImportPictureActivity activity;

    public ImportDismissListener(ImportPictureActivity activity)
    {
        this.activity = activity;
    }

    @Override public final void onDismiss(DialogInterface dialog)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
