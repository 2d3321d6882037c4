/*
 * Runs one of several unrelated actions, chosen by the integer given at construction. Each case
 * casts the stored target to the type that action needs, so the id and the target must be paired
 * correctly or the cast throws ClassCastException. Ids 0 to 4 each have their own case, and every
 * other id goes to the ad creative timeout case.
 */
package app.clicks;

import android.widget.Button;
import android.widget.Toast;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.rendering.loading.CreativeFactory;
import org.prebid.mobile.rendering.loading.Transaction;

import checkout.AsyncExecutor;
import app.dispatch3.SwitchRunnable2;
import app.presenters.Presenter;
import soltator.web.app.R;

public final class DeferredTask implements Runnable {
    public final int id;
    public final Object target;

    public DeferredTask(Object target, int type) {
        this.id = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            // Moves the wine club preview activity to step 1.
            case 0: {
                final WineClubPreviewBaseActivity activity = (WineClubPreviewBaseActivity) target;
                final List<WineClubPreviewBaseActivity.Item> list = WineClubPreviewBaseActivity.items;
                activity.showStep(1);
                break;
            }
            case 1: {
                // Fetches subscription info for the activity's club id and subscription id on the
                // calling thread, then passes the result and the callback to a SwitchRunnable2
                // that runs on the UI thread.
                final VoidResponseCallback voidResponseCallback = (VoidResponseCallback) target;
                final WineClubSubscriptionManagementActivity2 activity = voidResponseCallback.activity;
                final WineClubSubscriptionInfo subscriptionInfo = AsyncExecutor.fetchSubscriptionInfo(activity.wineClub.id, activity.subscriptionInfo.id);
                activity.runOnUiThread(new SwitchRunnable2(18, voidResponseCallback, subscriptionInfo));
                break;
            }
            case 2: {
                // Puts the fragment's presenter into its loading state.
                SearchVintageResultsFragment searchVintageResultsFragment = (SearchVintageResultsFragment) target;
                ((Presenter) searchVintageResultsFragment.presenter).setLoading(true);
                break;
            }
            case 3: {
                final DownloadUserWineDataWorker worker = (DownloadUserWineDataWorker) target;
                final ExecutorService threadPool = DownloadUserWineDataWorker.threadPool;
                // Uses the worker's application context because a worker has no activity of its
                // own to show the toast from.
                Toast.makeText(worker.getApplicationContext(), R.string.downloading_your_wine_library_toast, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                io.didomi.sdk.notice.ctv.a_2.O((Button) target);
                break;
            }
            // If the factory has not already reached FINISHED, it is marked EXPIRED and an
            // AdException naming the timeout is passed to the listener held in its d field. A
            // factory that has finished is left alone, so a timeout that arrives late has no
            // effect.
            default: {
                final CreativeFactory creativeFactory = (CreativeFactory) target;

                if (creativeFactory.g != CreativeFactory.TimeoutState.FINISHED) {
                    creativeFactory.g = CreativeFactory.TimeoutState.EXPIRED;
                    ((Transaction.CreativeFactoryListener) creativeFactory.d).a(new AdException("SDK internal error", "Creative factory Timeout"));
                }
                break;
            }
        }
    }
}
