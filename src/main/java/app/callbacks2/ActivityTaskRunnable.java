/*
 * Runs blocking network work off the UI thread for an activity, chosen by the kind fixed at
 * construction. Kind 0 finishes the splash login repair: it logs in with a password grant and
 * merges the user, or it opens sign-in recovery. Any other kind records the mixed case action,
 * then adds each bottle of the mixed case to the cart one request at a time. UI changes go back
 * through runOnUiThread or posts to the loading bar.
 */
package app.callbacks2;

import android.content.Intent;
import android.util.Log;

import androidx.activity.k_2;
import androidx.activity.m_2;

import com.google.gson.Gson;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ConfigKey;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsTracker;
import retrofit2.Response;
import app.checkout.payment.CheckoutPaymentMethod;
import app.clicks.MixedCaseActivity2;
import app.clicks.MixedCaseRunnable;
import reporting.ErrorReporter;
import app.defaults.UserHelper;
import app.dispatch2.TaskRunnable;
import app.json.GsonProvider;
import app.ui.tasks.SwitchRunnable;

/**
 * Background work started from a {@link BaseActivity}: kind 0 finishes the login fix of the
 * splash screen, any other kind adds a mixed case to the cart.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final boolean flag;
    public final Object payload;

    public ActivityTaskRunnable(BaseActivity p_activity, boolean p_flag, Object p_payload, int kind) {
        this.kind = kind;
        activity = p_activity;
        flag = p_flag;
        payload = p_payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SplashActivity self = (SplashActivity) activity;
                String intent = (String) payload;
                int intArray = SplashActivity.NO_START_INDEX;

                self.getClass();
                try {
                    // The registration flag is cleared before any request, so it is false even
                    // when the steps below throw.
                    self.sharedPreferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();

                    // The payload string is the e-mail: a true flag logs in with it, a false flag
                    // passes it to sign-in recovery.
                    if (flag) {
                        Gson gson = GsonProvider.GSON;
                        // Password-grant login, executed synchronously on this thread.
                        Response exception = self.goRestApi.requestOAuthTokenLogin("password", intent, "", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();

                        // On success the token is used at once to merge the user, and the
                        // analytics event records whether that merge succeeded.
                        if (exception.isSuccessful()) {
                            OAuth input = (OAuth) exception.body();

                            boolean exception2 = self.goRestApi.mergeUser(input.getAccessToken(), 0).execute().isSuccessful();

                            if (exception2) {
                                self.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "Success", "email", intent, "grantType", "password");
                            } else {
                                self.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "Failure", "email", intent, "grantType", "password");
                            }

                            self.navigationStarted = false;

                            // The delay is read in seconds and converted for the sleep; a
                            // configured 3 pauses this thread for 3000 ms before k_2 is posted
                            // with code 19.
                            long booleanExtra = self.configHelper.getLong(ConfigKey.oauth_fix_first_update_delay);

                            Thread.sleep(TimeUnit.SECONDS.toMillis(booleanExtra));

                            self.runOnUiThread(new k_2(self, 19));
                        } else {
                            // A rejected login clears loginRequired and falls back to the sign-in
                            // and sign-up screen.
                            self.loginRequired = false;

                            self.startSiSuActivity();
                        }
                    } else {
                        Intent arg = new Intent(self, SignInRecoveryActivity.class);
                        arg.putExtra("recovered_email", intent);
                        self.startActivity(arg);
                        self.finish();
                    }
                } catch (Exception arg) {
                    Log.e("SplashActivity", "Exception: " + arg);
                    ErrorReporter.getInstance().report(arg);
                }

                return;
            }
            default: {
                MixedCaseActivity2 self = (MixedCaseActivity2) activity;
                CheckoutPaymentMethod i = (CheckoutPaymentMethod) payload;
                int checkoutInfo = MixedCaseActivity2.DEFAULT_VALUE3;

                self.getClass();
                // The loading view is updated on every way out of the work below.
                try {
                    try {
                        // A true flag means Google Pay; otherwise an existing cart for the
                        // merchant gives "Add to cart", and no cart gives "Checkout".
                        String countryString = flag ? "Google Pay pressed" : (CartCounter.findCartId(self.mixedCase.merchantId) != null) ? "Add to cart" : "Checkout";
                        // The style id comes from the first bottle, so an empty contents list
                        // throws here and ends in the catch below.
                        self.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Mixed case page", "Action", countryString, "style_id", self.mixedCase.contents.get(0).item.vintage.wine.getStyle_id(), "merchant_id", self.mixedCase.merchantId, "total_price", self.mixedCase.totalPrice, "average_rating", self.mixedCase.averageRating, "qualify_free_shipping", self.mixedCase.qualifyFreeShipping);

                        String country = self.sharedPreferences.getString("pref_key_country", "us");
                        String stateCode = Address.getStateCode(self.sharedPreferences.getString("pref_key_state", null), self.getResources());

                        long cartId = 0L;

                        // Each item is posted on its own; a rejected item is only logged, and the
                        // loop goes on with the rest.
                        for (MixedContent mixedCaseItem : self.mixedCase.contents) {
                            MixedCaseItem c = mixedCaseItem.item;
                            PostCartBody priceId = new PostCartBody(c.price.id, c.vintage.image.variations.large.toString(), c.vintage.getId(), mixedCaseItem.quantity);

                            // The source name of the activity wins over the mixed case source when
                            // it is set.
                            Response res = self.restInterface.addItemToCart(priceId, country, stateCode, UserHelper.getAddressZip(), self.sourceName != null ? self.sourceName : self.mixedCaseSource).execute();

                            if (res.isSuccessful()) {
                                CartBackend cartItemBackend = (CartBackend) res.body();
                                CartCounter.store(cartItemBackend);

                                // cartId keeps the id from the last accepted response, so one
                                // accepted item is enough to continue.
                                cartId = cartItemBackend.id;
                            } else {
                                Log.w("MixedCaseActivity", "Not added...");
                            }
                        }

                        // When no item was accepted, or the list was empty, cartId stays 0 and the
                        // success step is skipped.
                        if (cartId > 0L) {
                            self.runOnUiThread(new MixedCaseRunnable(self, cartId, i));
                        }
                    } catch (Exception arg) {
                        Log.e("MixedCaseActivity", "Exception: " + arg);
                        self.loadingBar.post(new m_2(self, 26));
                        return;
                    }
                } catch (Throwable throwable) {
                    self.loadingBar.post(new SwitchRunnable(self, 21));
                    throw throwable;
                }

                self.loadingBar.post(new TaskRunnable(self, 26));
                return;
            }
        }
    }
}
