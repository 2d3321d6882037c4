package checkout;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outcome of sending the age confirmation to the server. The flag is already stored locally, so a
 * failed update is only logged.
 */
public final class PremiumStoriesEvent implements Callback<UserBackend> {
	@Override
	public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
		if (!response.isSuccessful()) {
			Log.w("AgeVerification", "age confirmation not saved: HTTP " + response.code());
		}
	}

	@Override
	public void onFailure(Call<UserBackend> call, Throwable t) {
		Log.w("AgeVerification", "age confirmation not saved", t);
	}
}
