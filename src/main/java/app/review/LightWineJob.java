/*
 * Fetches the vintage's details on this thread and saves the response through VintageHelper. It
 * then loads the user vintage and the vintage back from the local database and points the first at
 * the second. A failed request, an empty body or an IOException ends the run before the user
 * vintage is touched.
 */
package app.review;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.TopListInclude;

import database.DatabaseHelper;

import java.io.IOException;

import retrofit2.Response;

/**
 * Refreshes a scan's existing vintage from the backend (a light wine that has become a full one)
 * and re-attaches the scan's user vintage to the stored vintage. Runs on its own thread.
 */
public final class LightWineJob extends Thread {
    private static final String TAG = "LightWineJob";

    public final Long vintageId;
    public final Long userVintageId;

    public LightWineJob(Long vintageId, Long userVintageId) {
        this.vintageId = vintageId;
        this.userVintageId = userVintageId;
    }

    @Override
    public void run() {
        // Without a vintage id there is nothing to fetch, so nothing is saved or relinked.
        if (vintageId == null) {
            return;
        }
        try {
            // execute() is Retrofit's blocking call, which is why the work runs in run() on a
            // separate thread rather than on the caller's.
            Response<VintageBackend> response = ApiClient.getService()
                    .getVintageDetails(vintageId.toString(), true, TopListInclude.reference, true, null, null, null)
                    .execute();
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            VintageHelper.saveVintageBackend(response.body(), false);
        } catch (IOException e) {
            Log.w(TAG, "vintage " + vintageId + " not refreshed", e);
            return;
        }
        // The vintage is read back from the database by id rather than taken from the response, so
        // the user vintage is linked to the stored row. If either row is missing, nothing is
        // updated.
        if (userVintageId != null) {
            UserVintage userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId);
            Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
            if (userVintage != null && vintage != null) {
                userVintage.setLocal_vintage(vintage);
                userVintage.update();
            }
        }
    }
}
