/*
 * Shows one mixed case of wines with its pager, price footer, shipping labels, and checkout and
 * Google Pay buttons. readArguments lays the screen out from the mixedCase field, using the views
 * bindViews looked up, and closes the screen when no case is set. handleDeepLink fills that field
 * from a mixed case search built from the link's query, then calls readArguments(null) itself.
 * updateCheckoutButton sets the checkout label and Google Pay button from googlePayAvailable and
 * from whether the merchant already has a cart. It runs again on every resume, so cart changes
 * made elsewhere show up.
 */
package app.clicks;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.callbacks2.ActivityTaskRunnable;
import app.defaults.UserHelper;
import app.dispatch3.MultiTaskRunnable2;
import app.dispatch3.ViewTaskRunnable;
import app.market.MixedCaseUtils;
import app.ui2.DispatchingClickListener;
import app.runnables.SwitchRunnable;
import adapters.MixedCasePagerAdapter;
import checkout.GooglePayHelper;
import com.soltator.databasemanager.othermodels.Country;
import com.soltator.helpers.CartCounter;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.FancyPriceView;

import com.squareup.picasso.Picasso;

import app.checkout.payment.CheckoutPaymentMethod;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MixedCaseActivity2 extends BaseMixedCaseActivity {
    /** No checkout step chosen yet. */
    public static final int DEFAULT_VALUE3 = 0;

    /**
     * False until the Google Pay readiness callback reports success; updateCheckoutButton shows
     * the button only when this is true.
     */
    public boolean googlePayAvailable;

    public SoltatorGoRestInterface restInterface;

    public Button checkoutButton;
    public TextView shippingInfoView, freeShippingView;
    public View googlePayButton, paymentFooter;
    public FancyPriceView priceView;
    /** Keeps image load callbacks reachable while their images load. */
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<>();
    /** The screen that opened this one, logged with a load error; null when unknown. */
    public com.soltator.helpers.ScanSource screenSource;

    @Override public final int getLayoutResId() {
        return R.layout.activity_mixed_case;
    }

    @Override public final int getNavigationIconResId() {
        return R.drawable.ic_close_white_24dp;
    }

    @Override public final void readArguments(Bundle bundle) {
        // A null bundle, as passed after a deep link load, gives the default source name.
        if (bundle != null && bundle.containsKey("mixed_case_source")) {
            mixedCaseSource = bundle.getString("mixed_case_source");
        } else {
            mixedCaseSource = "Mixed-case";
        }
        if (mixedCase != null) {
            // The footer shows only for a positive total. The price is rounded to a whole number,
            // e.g. 59.6 becomes 60, and takes its currency from the first item, so the case needs
            // at least one item here and in the analytics call below.
            if (mixedCase.totalPrice > 0) {
                paymentFooter.setVisibility(View.VISIBLE);
                priceView.setPrice(Math.round(mixedCase.totalPrice), java.util.Currency.getInstance(mixedCase.contents.get(0).item.price.currency));
            }
            contentPager.setAdapter(new MixedCasePagerAdapter(
                                    getSupportFragmentManager(),
                                    mixedCase,
                                    sourceName,
                                    AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                                    null
                            ));
            // A free-shipping case hides the shipping info and keeps the free shipping label,
            // which reads shipping included in the US; otherwise the free shipping label is
            // hidden. Either way a follow-up task is posted 200 ms later.
            if (mixedCase.qualifyFreeShipping) {
                shippingInfoView.setVisibility(View.GONE);
                shippingInfoView.postDelayed(new androidx.activity.u_2(this, 17), 200L);
                if (Country.US.countryCode.equals(ApiClient.getCountryCode())) {
                    freeShippingView.setText(R.string.shipping_included);
                }
            } else {
                freeShippingView.setVisibility(View.GONE);
                freeShippingView.postDelayed(new ViewTaskRunnable(this, 21), 200L);
            }

            // A background image replaces the pager's parallax, and the Picasso target is kept in
            // items while it loads.
            if (bundle != null && bundle.containsKey("mixed_case_background")) {
                contentPager.setParallax(null);

                BitmapLoadCallback backgroundTarget = new BitmapLoadCallback(this);
                items.add(backgroundTarget);
                Picasso.get()
                        .load(bundle.getString("mixed_case_background"))
                        .into(backgroundTarget);
            }


            checkoutButton.setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 27));
            googlePayButton.setOnClickListener(new DispatchingClickListener(this, 25));
            // Readiness is checked asynchronously, so button visibility is decided again when the
            // answer comes. With an existing cart for this merchant the button stays hidden,
            // matching updateCheckoutButton.
            GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayCallback() {
                @Override
                public void onSuccess() {
                    googlePayAvailable = true;
                    if (CartCounter.getCartForMerchant(mixedCase.merchantId) != null) {
                        googlePayButton.setVisibility(View.GONE);
                    } else {
                        googlePayButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure() {
                    googlePayAvailable = false;
                    googlePayButton.setVisibility(View.GONE);
                }
            });
            // Sets the label now, before the Google Pay answer arrives, with googlePayAvailable
            // still at its last value.
            updateCheckoutButton();
            Analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Mixed case page",
                    "style_id", mixedCase.contents.get(0).item.vintage.wine.getStyle_id(),  "merchant_id", mixedCase.merchantId,
                    "total_price", mixedCase.totalPrice, "average_rating", mixedCase.averageRating, "qualify_free_shipping", mixedCase.qualifyFreeShipping);
        } else {
            // With no case to show, the screen closes.
            supportFinishAfterTransition();
        }
    }

    @Override public final void bindViews() {
        shippingInfoView = findViewById(R.id.shipping_info);
        freeShippingView = findViewById(R.id.free_shipping);
        googlePayButton = findViewById(R.id.google_pay);
        checkoutButton = findViewById(R.id.checkout);
        priceView = findViewById(R.id.fancy_price);
        paymentFooter = findViewById(R.id.payment_footer);
    }

    /**
     * Builds a mixed case search from the link's query, e.g. ?wine_style_id=5&max_case_price=200,
     * shows the loading state and fetches. A parse failure, failed request or empty result ends in
     * a load error and a closed screen.
     */
    @Override public final void handleDeepLink() {
        loadingBar.post(new MultiTaskRunnable2(this, 23));
        Uri uri = getIntent().getData();
        String wineStyleId = uri.getQueryParameter("wine_style_id");
        String bottlePrice = uri.getQueryParameter("min_bottle_price");
        String casePrice = uri.getQueryParameter("max_case_price");
        String countryCode = uri.getQueryParameter("country_code");
        String state = uri.getQueryParameter("state");

        Long wineStyleIdLong = null;
        Float bottlePriceFloat = null;
        Float casePriceFloat = null;
        boolean shouldIgnoreCountryState = false;
        // One try covers all three numbers, so a bad value also drops the values parsed after it.
        // min_bottle_price=abc leaves both prices null, and a missing or bad wine_style_id leaves
        // all three null.
        try {
            wineStyleIdLong = Long.valueOf(wineStyleId);
            bottlePriceFloat = (bottlePrice != null) ? Float.valueOf(bottlePrice) : null;
            casePriceFloat = (casePrice != null) ? Float.valueOf(casePrice) : null;
        } catch (Exception ignored) {
        }
        // A link for another country or state drops its price limits and location
        if ((countryCode != null || state != null) && (countryCode != null && !TextUtils.equals(countryCode, ApiClient.getCountryCode()) || state != null && !TextUtils.equals(state, ApiClient.getStateCode()))) {
            // Example: country_code=fr while the app's country is us sets this flag.
            shouldIgnoreCountryState = true;
            bottlePriceFloat = null;
            casePriceFloat = null;
            countryCode = null;
            state = null;
        }
        // A request needs a style id plus either a case price limit or a link for another
        // location; wine_style_id=5 alone in the current country goes straight to the load error
        // below.
        if (wineStyleIdLong != null && (shouldIgnoreCountryState || casePriceFloat != null)) {
            // A missing country falls back to the app's current one. A US search with no state
            // adds the current state when one is known.
            if (countryCode == null)  countryCode = ApiClient.getCountryCode();
            if ("us".equalsIgnoreCase(countryCode) && state == null && !TextUtils.isEmpty(ApiClient.getStateCode())) {
                state = ApiClient.getStateCode();
            }
            restInterface.getUserMixedCases(
                    UserHelper.getUserId(keyValueStore),
                    wineStyleIdLong,
                    null,
                    null,
                    casePriceFloat,
                    bottlePriceFloat,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    countryCode,
                    state
            ).enqueue(new retrofit2.Callback<MixedCases>() {
                @Override
                public final void onFailure(retrofit2.Call<MixedCases> call, Throwable th) {
                    CartCounter.showLoadError(MixedCaseActivity2.this, screenSource);
                    supportFinishAfterTransition();
                }

                @Override
                public final void onResponse(retrofit2.Call<MixedCases> call, retrofit2.Response<MixedCases> apiResponse) {
                    MixedCase mixedCase;
                    // Only the first case of the result is used. Storing it before
                    // readArguments(null) lets the normal layout run as if the case had been
                    // passed in.
                    if (apiResponse.isSuccessful() && (mixedCase = MixedCaseUtils.firstCase(apiResponse.body())) != null) {
                        MixedCaseActivity2.this.mixedCase = mixedCase;
                        readArguments(null);
                        loadingBar.post(new SwitchRunnable(MixedCaseActivity2.this, 23));
                        return;
                    }
                    CartCounter.showLoadError(MixedCaseActivity2.this, screenSource);
                    supportFinishAfterTransition();
                }
            });
            return;
        }
        CartCounter.showLoadError(this, screenSource);
        supportFinishAfterTransition();
    }

    /**
     * Does nothing without a case. The posted task runs on the UI thread, while
     * ActivityTaskRunnable runs on a fresh single-thread executor. shutdown stops that executor
     * from taking new work but still lets the submitted task run.
     */
    public final void executeInBackground(CheckoutPaymentMethod shareOptions, boolean addToCart) {
        if (mixedCase == null) return;

        loadingBar.post(new androidx.appcompat.widget.e1_2(this, 23));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ActivityTaskRunnable(this, addToCart, shareOptions, 1));
        executor.shutdown();
    }

    public final void updateCheckoutButton() {
        if (mixedCase != null) {
            // An existing cart for the merchant turns checkout into add to cart and hides Google
            // Pay. Without a case, the label is blank and Google Pay is hidden.
            if (CartCounter.getCartForMerchant(mixedCase.merchantId) != null) {
                checkoutButton.setText(R.string.add_to_cart);
                googlePayButton.setVisibility(View.GONE);
            } else {
                checkoutButton.setText(R.string.checkout);
                if (googlePayAvailable) {
                    googlePayButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            checkoutButton.setText("");
            googlePayButton.setVisibility(View.GONE);
        }
    }

    @Override public final void onResume() {
        super.onResume();
        // Refreshes the label after returning from screens that may have changed the cart.
        updateCheckoutButton();
    }
}
