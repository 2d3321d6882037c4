package app.callbacks2;

import retrofit2.Callback;
import retrofit2.Response;


/**
 * Reports the result of expiring the access and refresh tokens on {@link MainNavActivity}.
 */
public final class ExpireTokenCallback implements Callback<Void> {
    public final MainNavActivity owner;

    public ExpireTokenCallback(MainNavActivity p_) {
        owner = p_;
    }

    @Override
    public final void onResponse(retrofit2.Call<Void> call, Response<Void> apiResponse) {
        // Any unsuccessful HTTP response counts as failure.
        if (apiResponse.isSuccessful()) {
            owner.showToast("action_expire_access_and_refresh_token success!");
        } else {
            owner.showToast("action_expire_access_and_refresh_token failure!");
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
        // A transport failure shows the same message as an unsuccessful response.
        owner.showToast("action_expire_access_and_refresh_token failure!");
    }
}
