package androidx.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import adapters.MerchandizingHomeAdapter;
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
                // Runs on the adapter's executor after its pending band inserts; the loading row is
                // then removed on the UI thread.
                MerchandizingHomeAdapter adapter = (MerchandizingHomeAdapter) target;
                new Handler(Looper.getMainLooper()).post(adapter::removeLoadingItem);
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
