package requests;

import android.util.Log;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** For fire-and-forget requests (event pings): the answer is not needed, a failure is only logged. */
public final class NoOpCallback implements Callback<Void> {
    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        if (!response.isSuccessful()) {
            Log.d("NoOpCallback", "Request answered " + response.code());
        }
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        Log.d("NoOpCallback", "Request failed", t);
    }
}
