/*
 * Shows the outcome of a request to expire the access and refresh tokens as a long toast, built on
 * the owner's application context.
 */
package app.callbacks2;

import android.app.Activity;
import android.widget.Toast;

import retrofit2.Callback;
import retrofit2.Response;


/**
 * Reports the result of expiring the access and refresh tokens in a toast over the owner screen.
 */
public final class ExpireTokenCallback implements Callback<Void> {
    public final Activity owner;

    public ExpireTokenCallback(Activity p_) {
        owner = p_;
    }

    @Override
    public final void onResponse(retrofit2.Call<Void> call, Response<Void> apiResponse) {
        // Only a 2xx response counts as success; any other status shows the same failure text as a
        // transport error.
        if (apiResponse.isSuccessful()) {
            Toast.makeText(owner.getApplicationContext(), "action_expire_access_and_refresh_token success!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.getApplicationContext(), "action_expire_access_and_refresh_token failure!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
        Toast.makeText(owner.getApplicationContext(), "action_expire_access_and_refresh_token failure!", Toast.LENGTH_LONG).show();
    }
}
