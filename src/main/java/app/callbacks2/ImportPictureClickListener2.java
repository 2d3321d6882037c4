/*
 * Handles the click that imports a wine-list picture from the main navigation screen. When the
 * premium check passes, it shows the premium showcase unless one is already resumed. Otherwise it
 * opens ImportPictureActivity in wine-list mode. The floating menu is closed on both paths.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dispatch3.CallbackAdapter3;
import app.images.PremiumScanHelper;
import app.useranalysis.ViewMode;
import com.soltator.camera.ImportPictureActivity;

public final class ImportPictureClickListener2 implements View.OnClickListener {
    public final MainNavActivity host;

    public ImportPictureClickListener2(MainNavActivity mainNavActivity) {
        this.host = mainNavActivity;
    }

    @Override
    public final void onClick(View view) {
        MainNavActivity mainNavActivity = this.host;
        if (PremiumScanHelper.shouldShowPremium(mainNavActivity.billingManager, mainNavActivity.keyValueStore)) {
            Fragment fragment = mainNavActivity.premiumShowcase;
            // A showcase that exists but is not resumed is replaced, so an already visible
            // showcase is never stacked a second time.
            if (fragment == null || !fragment.isResumed()) {
                mainNavActivity.premiumShowcase = PremiumScanHelper.showWineListPremium(mainNavActivity, mainNavActivity.analysisLogger, mainNavActivity.keyValueStore);
                mainNavActivity.premiumShowcase.setListener(new CallbackAdapter3(mainNavActivity, 8));
            }
        } else {
            Intent intent = new Intent(mainNavActivity, ImportPictureActivity.class);
            intent.putExtra("mode", ViewMode.WINE_LIST);
            // The extra's name says a label with no permission. The activity only sets it to true
            // here.
            intent.putExtra("KeyScanTypeLabelWithNoPermission", true);
            mainNavActivity.startActivity(intent);
        }
        // Runs after either branch, so the menu closes whether the showcase opened or the import
        // screen started.
        mainNavActivity.fabMenu.close(false);
    }
}
