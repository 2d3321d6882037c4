/*
 * Sends a new password taken from work input to the user settings endpoint and reports the outcome
 * through result Data under "WORKER_RESULT_DATA". A successful response returns Success with the
 * localized "complete" string. A rejected one returns Failure with the server's error message, or
 * a generic error string when none can be parsed. An IOException returns Retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import app.helpers.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

import soltator.web.app.R;

public class ChangePasswordWorker extends ConnectedWorker {

    public ChangePasswordWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override public final ListenableWorker.Result performWork() {
        final String password = getString2("password");
        // Without a password in the input the work fails without any result message.
        if (password == null) {
            return new ListenableWorker.Result.Failure();
        }
        // The request body is a JSON object holding only the password property.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", password);
        try {
            final Response<UserBackend> response = ApiClient.getService().updateUserSettings(ApiClient.getInstance().getUserId(), jsonObject).execute();
            if (response.isSuccessful()) {
                final HashMap<String, Object> keyValueMap = new HashMap<>();
                keyValueMap.put("WORKER_RESULT_DATA", this.getApplicationContext().getString(R.string.complete));
                final Data data = new Data(keyValueMap);
                Data.toByteArrayInternalV1(data);
                return new ListenableWorker.Result.Success(data);
            }
            else {
                // parseErrorFromResponse may yield null, and the parsed error may lack its error
                // part; both cases use the generic oops string.
                final ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(response);
                final HashMap<String, Object> errorMap = new HashMap<>();
                String message;
                if (errorResponse != null && errorResponse.getError() != null) {
                    message = errorResponse.getError().getMessage();
                }
                else {
                    message = this.getApplicationContext().getString(R.string.oops_error);
                }
                errorMap.put("WORKER_RESULT_DATA", message);
                final Data errorData = new Data(errorMap);
                Data.toByteArrayInternalV1(errorData);
                // A rejected password change is final, with the message in the data so an observer
                // of the work can show it.
                return new ListenableWorker.Result.Failure(errorData);
            }
        }
        catch (IOException ex) {
            Log.e("ChangePasswordWorker","IOException", ex);
            return new ListenableWorker.Result.Retry();
        }
    }
}
