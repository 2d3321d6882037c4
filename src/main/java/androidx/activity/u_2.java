package androidx.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import adapters.AdapterItem;
import adapters.MerchandizingHomeAdapter;
import app.market.bands.BaseBandAdapter;
import app.useranalysis.SectionType2;
import callbacks.ResultCallback;
import app.clicks.MixedCaseActivity2;
import app.events.NameHolder;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.helpers.OnboardingHelper;

/**
 * Task runnable of the app (not an androidx.activity class); {@code kind} picks the task and
 * {@code target} must be of the type that branch casts to.
 */
public final class u_2 implements Runnable {
    public final Object target;
    public final int kind;

    public u_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // Runs on a background executor: the step is looked up in the database, and the
                // card then shows either its action button or its "done" text.
                ProfileOnboardingPagerFragment fragment = (ProfileOnboardingPagerFragment) target;
                boolean completed = OnboardingHelper.isCompleted(fragment.actionType);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (fragment.actionButton == null || fragment.completeText == null) {
                        return;
                    }
                    fragment.actionButton.setVisibility(completed ? View.GONE : View.VISIBLE);
                    fragment.completeText.setVisibility(completed ? View.VISIBLE : View.GONE);
                });
                break;
            }
            case 17: {
                // Posted shortly after the shipping line was hidden: it comes back in.
                View view = ((MixedCaseActivity2) target).shippingInfoView;
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1f);
                break;
            }
            case 19: {
                // Runs on the adapter's executor each time the loading row shows: the next section's
                // band loads, and its callback puts the rows in place of the loading row. When the
                // band has nothing (or no section is left), the loading row asks for the next one
                // or goes.
                MerchandizingHomeAdapter adapter = (MerchandizingHomeAdapter) target;
                Handler main = new Handler(Looper.getMainLooper());
                SectionType2 section = null;
                synchronized (adapter) {
                    if (!adapter.sectionTypes.isEmpty()) {
                        section = ((List<SectionType2>) adapter.sectionTypes).remove(0);
                    }
                }
                if (section == null) {
                    main.post(adapter::removeLoadingItem);
                    break;
                }
                MerchandizingHomeAdapter.CampaignErrorCallback loaded = new MerchandizingHomeAdapter.CampaignErrorCallback(adapter, section);
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        loaded.onSuccess(result);
                    }

                    @Override
                    public void onError() {
                        loaded.onError();
                        main.post(adapter::removeLoadingItem);
                    }
                };
                AdapterItem band = adapter.getBinder(section);
                try {
                    if (band instanceof BaseBandAdapter) {
                        ((BaseBandAdapter) band).onLoadError(callback);
                    } else {
                        callback.onError();
                    }
                } catch (IOException e) {
                    callback.onError();
                }
                break;
            }
            case 20:
                // The highlighted row has been refreshed, so the sticky highlight is used up.
                EventBus.getDefault().removeStickyEvent((NameHolder) target);
                break;
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
