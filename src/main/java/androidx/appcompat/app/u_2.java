package androidx.appcompat.app;

import android.util.Log;

import java.util.List;

import app.callbacks2.RecyclerScrollListener;
import app.clicks.CartListActivity;
import com.soltator.CoreApplication;
import com.soltator.activities.HomeActivity3;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.stripe.android.model.PaymentMethodCreateParams;

import soltator.web.app.R;

/**
 * Task runnable of the app (not an appcompat class); {@code kind} picks the task, {@code target}
 * and {@code arg} must be of the types that branch casts to.
 *
 * Not written yet: kind 14 (ImportProfilePictureActivity: upload the picture of the returned
 * intent, then post PictureImportedEvent or PictureUploadFailedEvent; the REST interface has no
 * profile-picture upload call) and kind 17 (ProfileHostFragment: adventure progress for the
 * rated user vintage; adventuredata.AdventureManager is still missing).
 */
public final class u_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public u_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                // The taste characteristics arrived: the taste section is bound again. Posted once
                // after the animation and once from the first scroll, whose listener then goes.
                HomeActivity3 activity = (HomeActivity3) target;
                activity.onTasteSummaryChanged();
                if (arg instanceof RecyclerScrollListener) {
                    activity.contentLayout.recyclerView.removeOnScrollListener((RecyclerScrollListener) arg);
                }
                break;
            }
            case 15: {
                // On the UI thread, after the Google Pay addresses were filled in: the setup intent
                // is confirmed with the Google Pay payment method.
                WineClubOrderSummaryActivity activity = (WineClubOrderSummaryActivity) target;
                PaymentMethodCreateParams params = (PaymentMethodCreateParams) arg;
                if (params != null && activity.wineClubPayment != null) {
                    activity.stripeFlow.confirmSetupIntent(params, activity.wineClubPayment.clientSecret);
                } else {
                    Log.w("WineClubOrderSummary", "Google Pay result without payment method or setup intent");
                    activity.hideLoading();
                    CoreApplication.showToast(R.string.error);
                }
                break;
            }
            case 20: {
                // Runs after the carts were stored: one cart opens directly, several show the
                // overview.
                CartListActivity activity = (CartListActivity) target;
                @SuppressWarnings("unchecked")
                List<CartBackend> carts = (List<CartBackend>) arg;
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.setLoading(false);
                    if (carts.size() == 1) {
                        activity.showCart(carts.get(0), true);
                    } else {
                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, new ShoppingCartsOverviewFragment())
                                .commitAllowingStateLoss();
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
