package app.callbacks2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Answers the request for a new vintage of the shown wine in the chosen year: the vintage is
 * stored and handed back to the caller as RESULT_OK with its id, year, local wine id and wine type.
 * The blocking dialog is dismissed on every outcome.
 */
public final class CreateVintageCallback implements Callback<VintageBackend> {
    public final SelectVintageActivity activity;
    public final ProgressDialog progressDialog;

    public CreateVintageCallback(SelectVintageActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (activity.isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        VintageBackend vintage = response.body();
        if (!response.isSuccessful() || vintage == null) {
            MessageHelper.showMessage(activity, activity.getString(R.string.error_generic_title));
            return;
        }
        VintageHelper.saveVintageBackend(vintage, false);
        Intent intent = new Intent();
        intent.putExtra("vintage_id", vintage.getId());
        intent.putExtra("vintage_year", vintage.getYear());
        intent.putExtra("local_wine_id", activity.localWineId);
        intent.putExtra("wine_type", activity.wineType);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.supportFinishAfterTransition();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        if (activity.isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        MessageHelper.showMessage(activity, activity.getString(R.string.error_generic_title));
    }
}
