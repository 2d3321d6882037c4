/*
 * Handles the response to a wine club change request. A successful status sets RESULT_OK for the
 * caller and closes the preview screen. An error status or a failed call shows a snackbar and
 * hides the fullscreen progress overlay, so the screen stays open.
 */
package app.clicks;

import android.app.Activity;
import android.view.View;
import com.soltator.helpers.MessageHelper;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubManagementPreviewActivity;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WineClubCallback implements Callback<ResponseBody> {
    public final WineClubManagementPreviewActivity activity;

    public WineClubCallback(WineClubManagementPreviewActivity wineClubManagementPreviewActivity) {
        this.activity = wineClubManagementPreviewActivity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> apiResponse) {
        // Success means an HTTP status from 200 to 299; the response body is not read.
        if (apiResponse.isSuccessful()) {
            // The caller learns the change succeeded.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.supportFinishAfterTransition();
            return;
        }
        // Both failure paths show the same message and hide the overlay so the
        // user can try again.
        MessageHelper.showSnackbarRes(this.activity, R.string.something_went_wrong_please_try_again_later);
        ((ProgressBarFullscreenBinding) this.activity.binding.progressBar).getRoot().setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        // Called when no response arrived, for example on a network error, and handled the same
        // way as an error status.
        MessageHelper.showSnackbarRes(this.activity, R.string.something_went_wrong_please_try_again_later);
        ((ProgressBarFullscreenBinding) this.activity.binding.progressBar).getRoot().setVisibility(View.GONE);
    }
}
