/*
 * Reports the outcome of a request without a body to the subscription management activity. On
 * success it shows the progress bar's success state and runs a deferred task on a background
 * thread. An error response shows the server's message, and a network failure shows a generic
 * retry message.
 */
package app.clicks;

import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

import app.helpers.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Callback for a request that returns no body.
 */
public final class VoidResponseCallback implements Callback<Void> {

    public final WineClubSubscriptionManagementActivity2 activity;

    public VoidResponseCallback(WineClubSubscriptionManagementActivity2 a2) {
        this.activity = a2;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            activity.progressBar.showSuccess();
            // The task receives this callback; shutting down right after execute still lets the
            // queued task run.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DeferredTask(this, 1));
            executor.shutdown();
        } else {
            activity.progressBar.hide();
            ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(response);
            // Falls back to the generic oops string when the error body cannot be parsed or
            // contains no error.
            String message = errorResponse != null && errorResponse.getError() != null
                    ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error);
            MessageHelper.showSnackbar(activity, message);
        }
    }

    @Override
    public final void onFailure(Call<Void> throwable, Throwable anyException) {
        // Unlike an error response, a network failure shows a fixed message because there is no
        // body to read.
        activity.progressBar.hide();
        MessageHelper.showSnackbarRes(activity, R.string.something_went_wrong_please_try_again_later);
    }
}
