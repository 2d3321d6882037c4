package app.clicks;

import android.util.Log;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.FoodBackend;

import java.util.List;

import app.dispatch.DispatchRunnable2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the food pairings of a detail page. */
public final class PairingsLoader {
    private PairingsLoader() {
    }

    /** Hands the loaded foods to the page's food section on the UI thread (DispatchRunnable2 kind 18). */
    public static final class ResultCallback implements Callback<List<FoodBackend>> {
        public final PageDetailBaseActivity activity;

        public ResultCallback(PageDetailBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<List<FoodBackend>> call, Response<List<FoodBackend>> response) {
            if (response.isSuccessful() && !activity.isFinishing()) {
                activity.runOnUiThread(new DispatchRunnable2(18, this, response.body()));
            }
        }

        @Override
        public void onFailure(Call<List<FoodBackend>> call, Throwable t) {
            Log.w("PairingsLoader", "food pairings failed", t);
        }
    }
}
