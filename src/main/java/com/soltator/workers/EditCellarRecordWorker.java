/*
 * Updates a cellar record on the backend for one user vintage. If the user vintage has no backend
 * id yet, it first adds the wine to the backend and saves the returned copy under the same local
 * id. After a successful cellar update, the returned record is stored under the vintage id and a
 * CellarUpdatedEvent is posted. Every run that reaches the end posts UserVintageChangedEvent, and
 * WineIdHolder too when no wine had to be added.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;
import cellar.CellarUpdatedEvent;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.TextAndDateUtils;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
import app.events.UserVintageChangedEvent;
import app.events.WineIdHolder;

import java.io.IOException;
import java.util.Date;

import retrofit2.Response;

public class EditCellarRecordWorker extends ConnectedWorker
{
	public EditCellarRecordWorker(final Context context, final WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public final Result performWork() {
		// The date arrives as a serialized byte array and is turned into an ISO 8601 string for
		// the request.
		final Date date = (Date) deserialize(getInputData().getByteArray("date"));
		// -1 marks a missing id or count. Only the user vintage id is checked, through the load
		// below.
		final long local_user_vintage_id = getInputData().getLong("local_user_vintage_id", -1L);
		final long vintage_id = getInputData().getLong("vintage_id", -1L);
		final long cellar_id = getInputData().getLong("cellar_id", -1L);
		final int count = getInputData().getInt("count", -1);
		final String comment = getInputData().getString("comment");

		String acquired_at = TextAndDateUtils.getISO8601Date(date);

		final UserVintage uv = DatabaseHelper.getUserVintageDao2().load(local_user_vintage_id);

		if (uv == null) {
			// A missing user vintage ends in Failure, which is not retried.
			return new Result.Failure();
		}
		try {
			// add the wine first if it isn't on the backend yet
			boolean ownAdded = false;
			if (uv.getId() == null) {
                AddWineBody addWineBody = new AddWineBody(
                        uv.getPlace(),
                        uv.getLabelScan() != null ? uv.getLabelScan().getId() : null,
                        uv.getLocal_price() != null ? new Price(uv.getLocal_price()) : null,
                        uv.getPersonal_note()
                );

				Response addWineResponse = this.api.addWine(ApiClient.getInstance().getUserId(), vintage_id, addWineBody).execute();
				if (addWineResponse.isSuccessful()) {
                    UserVintageBackend body = (UserVintageBackend) addWineResponse.body();
                    // Copies the local id, review and drinking window onto the backend copy, so
                    // saveForCurrentUser keeps the existing local row and its links.
                    body.setLocal_id(uv.getLocal_id());
                    body.setLocal_review(uv.getLocal_review());
                    body.setDrinkingWindow(uv.getDrinkingWindow());
                    VintageSyncHelper.saveForCurrentUser(body);
					// Reloads the user vintage from the database after the save.
					uv.refresh();
					ownAdded = true;

				} else {
					// An unsuccessful add returns Retry before any cellar update, so the next
					// attempt tries the add again.
					return new Result.Retry();
				}
			}



			// The cellar update runs only once the wine exists on the backend.
			Response response = this.api.updateCellarRecord(cellar_id, acquired_at, count, comment).execute();

			if (response.isSuccessful()) {
				final UserCellar userCellar = (UserCellar) response.body();
				// The stored cellar record is linked to the vintage id from the input.
				userCellar.setLocal_cellar_id(vintage_id);
				DatabaseHelper.getUserCellarDao2().insertOrReplace(userCellar);

				EventBus.getDefault().post(
						new CellarUpdatedEvent(
								vintage_id,
								uv.getLocal_id()
						)
				);


			}

			// Posted even when the cellar update failed, because an unsuccessful response is not
			// retried.
			postEvent(new UserVintageChangedEvent());
			if (!ownAdded) {
				EventBus.getDefault().post(
						new WineIdHolder(
								uv.getLocal_id()
						)
				);
			}

		} catch (IOException e) {
			return new Result.Retry();
		}

		return new Result.Success();
	}
}
