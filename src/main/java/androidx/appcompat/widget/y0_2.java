package androidx.appcompat.widget;

import adventure.binders.OneVintageBinder;
import app.callbacks4.SearchAllSoltatorFragment2;
import app.elbevik.UserDataViewModel;
import app.market.MarketSettingsLoader;
import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;
import com.soltator.helpers.CartCounter;
import com.soltator.workers.CheckOfflineLabelsWorker;

/**
 * Task runnable of the app (not an appcompat class); {@code kind} picks the task and
 * {@code target} must be of the type that branch casts to.
 */
public final class y0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public y0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                // Runs on the splash's background executor: the start-up refreshes that the
                // forced-upgrade path runs inline, then on to the library load or sign-in.
                SplashActivity activity = (SplashActivity) target;
                CheckOfflineLabelsWorker.enqueue();
                MarketSettingsLoader.refresh();
                CartCounter.refresh();
                activity.splashViewModel.proceed(false);
                break;
            }
            case 16:
                // Posted to the UI thread once the background search has filled the result lists.
                ((SearchAllSoltatorFragment2) target).showSearchResults();
                break;
            case 20: {
                // Runs on the view model's executor; completion fires after the sync, whatever
                // its outcome.
                UserDataViewModel viewModel = (UserDataViewModel) target;
                UserDataViewModel.syncUserData(CoreApplication.getCurrentUserId());
                viewModel.completion.postValue(null);
                break;
            }
            case 24:
                // The vintage and its reviews are loaded: the row is bound again.
                ((OneVintageBinder) target).notifyChanged();
                break;
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
