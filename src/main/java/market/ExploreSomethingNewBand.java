/*
 * Fills a band with wine styles recommended for the current user, chosen at random from the
 * server's list. loadData makes a blocking call, so it must run off the UI thread. It fails when
 * market features are off, the request fails or the list is empty. Otherwise it hands at most five
 * style ids to loadStyleBands.
 */
package market;

import androidx.fragment.app.FragmentActivity;

import callbacks.ResultCallback;
import app.defaults.UserHelper;
import adapters.EnumMapBindAdapter;
import app.useranalysis.SectionType2;
import com.soltator.CoreApplication;
import com.soltator.helpers.ScanSource;
import com.soltator.retrofit.ApiClient;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExploreSomethingNewBand extends MarketBandBase {
    public ExploreSomethingNewBand(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity, boolean z) {
        super(adapterContext, fragmentActivity, z);
    }

    @Override
    public final String getBandType() {
        return "Explore something new";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.EXPLORE_SOMETHING_NEW;
    }

    @Override
    public final String formatTitle(String str) {
        return str;
    }

    @Override
    public final void prepareBand() {
    }

    @Override
    public final ScanSource getScanSource() {
        return ScanSource.MARKET_EXPLORE_SOMETHING_NEW;
    }

    @Override
    public final synchronized void loadData(ResultCallback resultCallback) throws IOException {
        if (!UserHelper.hasMarketFeatures()) {
            resultCallback.onError();
            return;
        }
        Response execute = ApiClient.getService().getUsersWineStylesRecommendation(CoreApplication.getCurrentUserId()).execute();
        if (execute.isSuccessful()) {
            // The body is treated as a list of style ids; an empty list ends the load with an
            // error.
            List<Integer> list = (List<Integer>) execute.body();
            if (list.isEmpty()) {
                resultCallback.onError();
                return;
            }
            List<Long> arrayList = new ArrayList<>();
            for (Integer num : list) {
                // Null entries are skipped, and each remaining int is widened to a Long.
                if (num != null) {
                    arrayList.add(Long.valueOf((long) num.intValue()));
                }
            }
            Collections.shuffle(arrayList);
            // After shuffling, the first five are kept, so eight ids give five random ones. Lists
            // of five or fewer pass through whole, only reordered.
            List<Long> subList = arrayList.size() > 5 ? arrayList.subList(0, 5) : arrayList;
            loadStyleBands(resultCallback, subList, SectionType2.EXPLORE_SOMETHING_NEW);
            return;
        }
        resultCallback.onError();
    }
}
