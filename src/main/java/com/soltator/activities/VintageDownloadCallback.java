/*
 * Handles the reply of a Retrofit call for one vintage. A successful response is saved through
 * VintageHelper and then opens that vintage's details screen, tagged as coming from a push
 * notification. An error status or a failed call shows a toast instead.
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

public final class VintageDownloadCallback implements Callback<VintageBackend> {

    public final SecretTestActivity activity;

    public VintageDownloadCallback(SecretTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // isSuccessful means an HTTP status from 200 to 299; other statuses take the toast branch.
        if (response.isSuccessful()) {
            VintageBackend vintage = response.body();
            VintageHelper.saveVintageBackend(vintage, false);

            VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(activity);
            vintageDetailsIntentBuilder.setVintageId(vintage.getId());
            vintageDetailsIntentBuilder.fromScreen = ScanSource.PUSH_NOTIFICATION;
            vintageDetailsIntentBuilder.launch();
        } else {
            CoreApplication.showToast("Unable to download vintage data...");
        }
    }

    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable t) {
        CoreApplication.showToast("Unable to download vintage data...");
    }
}
