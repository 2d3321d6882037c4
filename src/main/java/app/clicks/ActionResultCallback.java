/*
 * Handles the reply to a body-less Retrofit request made from the wine club subscription
 * management screen, and hides that screen's progress bar first whatever the outcome. A successful
 * HTTP status closes the screen. Any other status shows a snackbar with the server's error message
 * when one can be parsed, or a generic oops string otherwise. A transport failure, where no
 * response arrived, shows a try-again-later message and leaves the screen open.
 */
package app.clicks;

import app.helpers.AppUtils;
import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

public final class ActionResultCallback implements retrofit2.Callback<Void> {
    public final WineClubSubscriptionManagementActivity2 activity;

    public ActionResultCallback(WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity2) {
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
        WineClubSubscriptionManagementActivity2 wineClubSubscriptionManagementActivity2 = this.activity;
        wineClubSubscriptionManagementActivity2.progressBar.hide();
        if (apiResponse.isSuccessful()) {
            wineClubSubscriptionManagementActivity2.supportFinishAfterTransition();
            return;
        }
        String message;
        // The fallback string is used when the body can't be parsed into an ErrorResponse or holds
        // no error object; a parsed error whose message is null is passed on as is.
        if (!((parseErrorFromResponse = AppUtils.parseErrorFromResponse(apiResponse)) == null || parseErrorFromResponse.getError() == null)) {
            message = parseErrorFromResponse.getError().getMessage();
        } else {
            message = wineClubSubscriptionManagementActivity2.getString(R.string.oops_error);
        }
        MessageHelper.showSnackbar(wineClubSubscriptionManagementActivity2, message);
    }
}
