package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;
import androidx.work.b_2;

import com.soltator.jsonModels.Banner;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

/**
 * Worker to post takeover banner.
 */
public class PostTakeoverWorker extends ConnectedWorker {

    public PostTakeoverWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final b_2.a_2 d() {
        byte[] serializedBanner = getInputData().d("banner");
        // A banner that does not deserialize ends with a_3 and no API call.
        Banner banner = (Banner) deserialize(serializedBanner);
        if (banner == null) {
            return new b_2.a_2.a_3();
        }

        try {
            ApiClient.getInstance();
            ApiClient.getApi().postBanner(banner).a();
        } catch (IOException e) {
            Log.e("PostTakeoverWorker", "IOException", e);
            return new b_2.a_2.b_3();
        }
        return new b_2.a_2.c_2();
    }
}
