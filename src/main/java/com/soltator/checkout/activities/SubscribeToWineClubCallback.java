package com.soltator.checkout.activities;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the answer to a wine club subscription and hands it to the order summary's callback.
 * The response body is closed once the callback has seen the response.
 */
public final class SubscribeToWineClubCallback implements Callback<ResponseBody> {
    public final WineClubSubscribeCallback callback;

    public SubscribeToWineClubCallback(WineClubSubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            callback.onResponse(call, response);
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onFailure(call, t);
    }
}
