/*
 * Observer for the vintage screen with two roles chosen by kind: kind 0 stores the grapes-expanded
 * flag on the activity, and any other kind handles a vintage fetch result. On success it merges
 * local wine and winery data into the returned vintage and copies a wishlisted date. It then saves
 * the user vintage, queues a change worker, reloads the record, and opens the details screen
 * before closing this one.
 */
package app.callbacks2;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.soltator.activities.HomeActivity3;
import com.soltator.helpers.Result;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.workers.ChangeVintageForUserVintageWorker;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

public final class VintageDetailsObserver implements Observer {
    public final int kind;
    public final HomeActivity3 activity;

    public VintageDetailsObserver(HomeActivity3 homeActivity3, int i) {
        this.kind = i;
        this.activity = homeActivity3;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                this.activity.getClass();
                this.activity.grapesExpanded = bool;
                return;
            default:
                Result result = (Result) obj;
                // The loading view is hidden for every result, and a result that is not a success
                // does nothing more.
                this.activity.binding.loadingView.hide();
                if (result instanceof Result.Success) {
                    VintageBackend vintageBackend = (VintageBackend) ((Result.Success) result).getBody();
                    // A backend vintage without a wine gets the user vintage's local wine attached
                    // and is saved before it is used further.
                    if (vintageBackend.wine == null) {
                        vintageBackend.setLocal_wine(this.activity.userVintage.getLocal_vintage().getLocal_wine());
                        vintageBackend.update();
                    }
                    // A known local winery is copied onto the vintage's wine, which is then saved;
                    // this replaces any winery the backend supplied.
                    if (this.activity.userVintage.getLocal_vintage().getLocal_wine().getLightWinery() != null) {
                        vintageBackend.getLocal_wine().setLightWinery(this.activity.userVintage.getLocal_vintage().getLocal_wine().getLightWinery());
                        vintageBackend.getLocal_wine().update();
                    }
                    Date date = VintageSyncHelper.findWishlistedDate(vintageBackend);
                    if (date != null) {
                        this.activity.userVintage.setWishlisted_at(date);
                    }
                    this.activity.userVintage.setLocal_vintage(vintageBackend);
                    this.activity.userVintage.update();
                    ChangeVintageForUserVintageWorker.Enqueuer.enqueue(this.activity.getApplicationContext(), this.activity.userVintage);
                    // If the reload fails with DaoException, the error is logged and the screen
                    // closes without opening details.
                    try {
                        this.activity.userVintage.refresh();
                    } catch (DaoException e) {
                        Log.e("VintageDetailsActivity", "DaoException: " + e);
                        this.activity.supportFinishAfterTransition();
                        return;
                    }
                    VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(this.activity);
                    vintageDetailsIntentBuilder.setUserVintage(this.activity.userVintage);
                    vintageDetailsIntentBuilder.fromScreen = ScanSource.PICK_THE_YEAR;
                    // Details open with the pick-the-year source, and this screen finishes
                    // afterwards.
                    vintageDetailsIntentBuilder.launch();
                    this.activity.supportFinishAfterTransition();
                    return;
                }
                return;
        }
    }
}
