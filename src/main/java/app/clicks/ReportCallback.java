/*
 * Retrofit callback for submitting a content report. The progress bar is hidden on every outcome.
 * Success opens the submitted screen and finishes the report activity, and any failure shows a
 * snackbar.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import app.helpers.AppUtils;

import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReportCallback implements Callback<Void> {
    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public ReportCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        MessageHelper.showSnackbar(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // Finishing after starting the next screen removes the report form from the back
            // stack.
            Intent intent = new Intent(activity, ReportSubmittedActivityWithBottomSheetBehaviour.class);
            activity.startActivity(intent);
            activity.supportFinishAfterTransition();
        } else {
            ErrorResponse error = AppUtils.parseErrorFromResponse(response);
            // Shows the server's error message when the parsed error body has one, otherwise the
            // generic oops text. Network failures use the try-again-later text instead.
            MessageHelper.showSnackbar(activity, error != null && error.getError() != null ? error.getError().getMessage() : activity.getString(R.string.oops_error));
        }
    }
}
