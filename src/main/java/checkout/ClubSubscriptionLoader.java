/*
 * Looks up one wine club by id and reports it through a callback. The club list for the current
 * country is fetched synchronously. The first club whose id equals clubId is turned into
 * subscription info, and both are posted to the shared handler. Every other outcome ends in
 * onError with an empty Error.
 */
package checkout;

import android.os.Handler;
import android.util.Log;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.restmanager.jsonModels.Error;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public final class ClubSubscriptionLoader implements Runnable {

    public final long clubId;
    public final AsyncExecutor.ExecutorCallback callback;

    public ClubSubscriptionLoader(long clubId,
                                  WineClubSubscriptionManagementActivity2.SubscriptionLoadCallback callback) {
        this.clubId = clubId;
        this.callback = callback;
    }

    @Override
    public void run() {
        AsyncExecutor.ExecutorCallback callback = this.callback;
        // execute() blocks until the response arrives, so run() must not execute on the main
        // thread.
        try {
            // Fetch clubs
            ApiClient.getInstance();
            Response<List<WineClub>> response = ApiClient.getService()
                    .getWineClubs(ApiClient.getCountryCode(), AsyncExecutor.acquisitionSource)
                    .execute();


            if (response.isSuccessful()) {
                List<WineClub> clubs = response.body();
                if (clubs != null && !clubs.isEmpty()) {
                    for (WineClub club : clubs) {
                        // Only the first match is used. With ids 3, 7, 7 and clubId 7, the loop
                        // stops at the second entry.
                        if (club.id == this.clubId) {
                            WineClubSubscriptionInfo info = AsyncExecutor.getSubscriptionInfo(club);
                            Handler h = AsyncExecutor.handler;
                            h.post(new com.amazon.aps.shared.util.a_2(2, callback, club, info));
                            return;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An IOException is logged and then handled like a missing club, falling through to
            // onError.
            Log.e("m0", "IOException", e);
        }

        // Reached on an unsuccessful response, a null or empty list, no matching id, or an
        // IOException. Unlike success, onError is called directly on this thread rather than
        // posted.
        Error error = new Error();
        ((WineClubSubscriptionManagementActivity2.SubscriptionLoadCallback) callback).onError(error);
    }
}
