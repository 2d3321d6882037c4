/*
 * Handles the response to saving a user vintage from the edit wine search screen. Every outcome
 * first dismisses and clears the activity's progress dialog. On success, unless the activity is
 * finishing, the returned vintage is saved and userVintage is reloaded from the database by
 * userVintageId. An unsuccessful response or a failed call shows the save error.
 */
package app.ralvatix.changewinery;

import com.soltator.helpers.VintageSyncHelper;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.ralvatix.activities.EditWineSearchActivity;

import database.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EditWineSearchCallback implements Callback<UserVintageBackend> {
    public final EditWineSearchActivity activity;

    public EditWineSearchCallback(EditWineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // A finishing activity gets neither an update nor an error here, while onFailure below
        // shows the error without this check.
        if (!activity.isFinishing()) {
            if (response.isSuccessful()) {
                VintageSyncHelper.saveBackendDefault(response.body());
                activity.userVintage = DatabaseHelper.getUserVintageDao2().load(activity.userVintageId);
            } else {
                EditWineSearchActivity.showSaveError(activity);
            }
        }
    }

    @Override
    public final void onFailure(Call<UserVintageBackend> call, Throwable t) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        EditWineSearchActivity.showSaveError(activity);
    }
}
