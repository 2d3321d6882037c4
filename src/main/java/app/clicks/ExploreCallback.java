/*
 * Retrofit callback for an explore query. A successful response with at least one match is handed,
 * together with this callback, to a DispatchRunnable on a background thread. Unsuccessful
 * responses, null or empty results and network failures are dropped.
 */
package app.clicks;

import app.dispatch.DispatchRunnable;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExploreCallback implements Callback<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * No handling: a failed call changes nothing here.
     */
    @Override
    public final void onFailure(Call<ExploreResult> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
        if (response.isSuccessful()) {
            final ExploreResult result = response.body();
            if (result != null && result.matches != null && !result.matches.isEmpty()) {
                // Creates a fresh single-thread executor for each response; shutdown still lets
                // the queued task run, then the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DispatchRunnable(12, this, result));
                executor.shutdown();
            }
        }
    }
}
