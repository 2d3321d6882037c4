/*
 * Handles the response to saving a changed wine on the confirmation screen, and every outcome
 * first dismisses the activity's progress. A successful response, unless the activity is
 * finishing, stores the returned vintage, reloads userVintage by userVintageId and refreshes the
 * UI. An unsuccessful response or a failed call finishes the activity after its transition
 * instead.
 */
package app.ralvatix.changewinery;

import com.soltator.helpers.VintageSyncHelper;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;

import database.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WineChangeConfirmationCallback implements Callback<UserVintageBackend> {
    public final ChangeWineConfirmationActivity activity;

    public WineChangeConfirmationCallback(ChangeWineConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
        activity.dismissProgress();
        if (!activity.isFinishing()) {
            if (response.isSuccessful()) {
                VintageSyncHelper.saveBackendDefault(response.body());
                activity.userVintage = DatabaseHelper.getUserVintageDao2().load(activity.userVintageId);
                activity.refreshUi();
            } else {
                activity.supportFinishAfterTransition();
            }
        }
    }

    @Override
    public final void onFailure(Call<UserVintageBackend> call, Throwable t) {
        activity.dismissProgress();
        activity.supportFinishAfterTransition();
    }
}
