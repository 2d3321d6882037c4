/*
 * Sends edited story text to the backend, returning Success on a successful response, Retry on a
 * network error and Failure otherwise.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.Random;

import retrofit2.Response;

public class EditUserStoryWorker extends ConnectedWorker {

	public static final int ZERO = 0;

	static {
		new Random();
	}

	public EditUserStoryWorker(final Context context, final WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public final Result performWork() {

		// A missing story id reads as 0 and is sent as it is.
		final long story_id = getInputData().getLong("story_id", 0L);
		final String textAdded = getInputData().getString("text");

		try {
			Response response1 = ApiClient.getService().updateStory(story_id, textAdded).execute();
			if (response1.isSuccessful()) {
				return new Result.Success();
			}

		} catch (IOException e) {
			Log.e("EditUserStoryWorker", "IOException", e);
			return new Result.Retry();
		}

		// Reached only when the response is unsuccessful. That ends in Failure, so WorkManager
		// does not retry it.
		return new Result.Failure();
	}
}
