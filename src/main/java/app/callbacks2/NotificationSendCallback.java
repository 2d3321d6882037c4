/*
 * Reports the result of a Retrofit call with no response body as a long Toast on
 * SecretTestActivity, and bumps its requestCode only on a success status.
 */
package app.callbacks2;

import android.widget.Toast;

import com.soltator.activities.SecretTestActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationSendCallback implements Callback<Void> {
    public final SecretTestActivity activity;

    public NotificationSendCallback(SecretTestActivity secretTestActivity) {
        this.activity = secretTestActivity;
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable th) {
        SecretTestActivity secretTestActivity = this.activity;
        // The raw exception message is shown as is.
        Toast.makeText(secretTestActivity.getApplicationContext(), th.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
        String str;
        // isSuccessful covers status codes 200 to 299, so a 404 or 500 still arrives here and
        // shows the retry message; onFailure handles network and processing errors instead.
        boolean isSuccessful = apiResponse.isSuccessful();
        SecretTestActivity secretTestActivity = this.activity;
        if (isSuccessful) {
            // A failed send leaves requestCode unchanged for the next attempt.
            secretTestActivity.requestCode++;
            str = "Notification send success!";
        } else {
            str = "Something went wrong, Please try again!";
        }
        Toast.makeText(secretTestActivity.getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }
}
