/*
 * Handles the reply to a body-less Retrofit request from the wine club subscription management
 * screen. On a successful status the progress bar is shown rather than hidden, a background task
 * built from this callback is started on a new single-thread executor, and the screen is not
 * closed here. Unsuccessful statuses and transport failures hide the bar and show a snackbar, with
 * the server's error message when it can be parsed and a generic message otherwise.
 */
package app.clicks;

import app.helpers.AppUtils;
import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SaveResultCallback implements retrofit2.Callback<Void> {
    public final WineClubSubscriptionManagementActivity2 activity;

    public SaveResultCallback(WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity2) {
        this.activity = wineClubSubscriptionManagementActivity2;
    }

    @Override
    public final void onFailure(retrofit2.Call<Void> call, Throwable th) {
        WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity2 = this.activity;
        wineClubSubscriptionManagementActivity2.progressBar.hide();
        MessageHelper.showSnackbarRes(wineClubSubscriptionManagementActivity2, R.string.something_went_wrong_please_try_again_later);
    }

    @Override
    public final void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> apiResponse) {
        ErrorResponse parseErrorFromResponse;
        if (apiResponse.isSuccessful()) {
            this.activity.progressBar.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new androidx.appcompat.widget.e1_2(this, 24));
            // shutdown lets the task already queued run to completion and then ends the thread, so
            // each successful reply creates and releases its own executor.
            executor.shutdown();
            return;
        }
        WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity22 = this.activity;
        wineClubSubscriptionManagementActivity22.progressBar.hide();
        String message;
        if (!((parseErrorFromResponse = AppUtils.parseErrorFromResponse(apiResponse)) == null || parseErrorFromResponse.getError() == null)) {
            message = parseErrorFromResponse.getError().getMessage();
        } else {
            message = wineClubSubscriptionManagementActivity22.getString(R.string.oops_error);
        }
        MessageHelper.showSnackbar(wineClubSubscriptionManagementActivity22, message);
    }
}
