/*
 * On click, opens the picture import activity in single mode, flagged to scan a label without
 * permission, then closes the main screen's floating action menu.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import app.useranalysis.ViewMode;

import com.soltator.camera.ImportPictureActivity;

public final class ImportPictureClickListener implements View.OnClickListener {
    public final MainNavActivity activity;

    public ImportPictureClickListener(MainNavActivity mainNavActivity) {
        this.activity = mainNavActivity;
    }

    @Override
    public final void onClick(View view) {
        MainNavActivity activity = this.activity;
        Intent intent = new Intent(activity, ImportPictureActivity.class);
        intent.putExtra("mode", ViewMode.SINGLE);
        intent.putExtra("KeyScanTypeLabelWithNoPermission", true);
        activity.startActivity(intent);
        // The menu is closed after the launch, so it is not left open behind the new activity.
        activity.fabMenu.close(false);
    }
}
