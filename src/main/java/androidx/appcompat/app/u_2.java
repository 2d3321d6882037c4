package androidx.appcompat.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import app.callbacks2.RecyclerScrollListener;
import app.clicks.CartListActivity;
import com.soltator.CoreApplication;
import com.soltator.activities.HomeActivity3;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.elbevik.ShoppingCartEmptyFragment;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.workers.UpdateUserPhotoWorker;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.stripe.android.model.PaymentMethodCreateParams;

import events.PictureImportedEvent;
import events.PictureUploadFailedEvent;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Task runnable of the app (not an appcompat class); {@code kind} picks the task, {@code target}
 * and {@code arg} must be of the types that branch casts to.
 *
 * Not written yet: kind 17 (ProfileHostFragment: adventure progress for the rated user vintage;
 * adventuredata.AdventureManager is still missing).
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
            case 14: {
                // Off the main thread: the picture of the returned intent becomes the user's image
                // (PUT users/{id} with "image", as sign-up sends it); the profile reads pref_key_logo.
                Uri uri = ((Intent) arg).getData();
                try {
                    Bitmap bitmap = Picasso.get().load(uri).resize(1024, 1024).centerInside().onlyScaleDown().get();
                    JsonObject body = new JsonObject();
                    body.addProperty("image", UpdateUserPhotoWorker.encodeBitmap(bitmap));
                    Response<UserBackend> response = ApiClient.getService()
                            .updateUserSettings(CoreApplication.getCurrentUserId(), body).execute();
                    if (response.isSuccessful() && response.body() != null && response.body().image != null) {
                        Uri medium = VintageHelper.getMediumVariationUri(response.body().image.variations);
                        CoreApplication.getInstance().getWineListPreferences().edit().putString("pref_key_logo", String.valueOf(medium)).commit();
                        EventBus.getDefault().post(new PictureImportedEvent());
                        break;
                    }
                } catch (IOException e) {
                    Log.e("ImportProfilePicture", "upload failed", e);
                }
                EventBus.getDefault().post(new PictureUploadFailedEvent());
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
                // overview, none the empty cart.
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
                    } else if (carts.isEmpty()) {
                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, new ShoppingCartEmptyFragment())
                                .commitAllowingStateLoss();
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
