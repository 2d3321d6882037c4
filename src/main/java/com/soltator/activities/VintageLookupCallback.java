/*
 * Turns the reply of a Retrofit vintage request into navigation: on a 2xx response the vintage is
 * saved through VintageHelper and its details screen is launched with a push notification source,
 * otherwise a "Not found" toast appears.
 */
package com.soltator.activities;

import com.soltator.CoreApplication;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VintageLookupCallback implements Callback<VintageBackend> {

    /**
     * Used only as the context for VintageDetailsIntentBuilder when the details screen is
     * launched.
     */
    public final SecretTestActivity activity;

    public VintageLookupCallback(SecretTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend vintage = response.body();
            VintageHelper.saveVintageBackend(vintage, false);

            VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(activity);
            vintageDetailsIntentBuilder.setVintageId(vintage.getId());
            vintageDetailsIntentBuilder.fromScreen = ScanSource.PUSH_NOTIFICATION;
            vintageDetailsIntentBuilder.launch();
        } else {
            CoreApplication.showToast("Not found");
        }
    }

    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable t) {
        CoreApplication.showToast("Not found");
    }
}
