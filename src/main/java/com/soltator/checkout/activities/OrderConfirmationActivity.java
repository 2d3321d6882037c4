/*
 * Shows the screen that confirms a placed order. It checks that every required view exists in the
 * inflated layout, then reads the order, cart id, address data and optional Plus purchase from the
 * launching intent. From these it fills the cart summary, order number, subscription band, pickup,
 * delivery/payment and merchant sections. Fields set while the extras are read (cart,
 * addressFormat, addressIntentData, plusPurchaseResult, plusSubscriptionPlan) are used by later
 * steps of onCreate, so that reading must come first. The screen closes when no order arrives, and
 * it redirects to order history when the resolved cart id does not match. SubscribeTask decides
 * off the main thread whether to offer an email subscription band.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.google.android.material.card.MaterialCardView;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.CartSummary;
import com.soltator.helpers.CartSummaryTask;
import com.soltator.helpers.EmailSubscribeHelper;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PlusSubscriptionPlan;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.SoltatorPlusPurchaseResult;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;
import com.soltator.views.databinding.BandOffersSubscribeBinding;
import com.soltator.views.databinding.CartSummaryBinding;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.FetchUserSegmentsWorker;

import app.model.search.AddressIntentData;
import app.analytics.AnalyticsTracker;
import bindings.DeliveryPaymentBinding;
import ui.binding.OrderConfirmationBinding;
import checkout.DeliveryPaymentSection;
import checkout.MerchantInfoBinder;
import checkout.PickupLocationFormatter;
import dispatch.BackgroundRunnable;
import app.dispatch3.DeliveryListener;
import app.dispatch3.SwitchRunnable;
import app.locale.LocaleManager;
import app.premium2.PlusSubscriptionUseCase;
import reporting.ErrorReporter;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderConfirmationActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public AddressIntentData addressIntentData;
    public AddressFormat addressFormat;
    public DeliveryPaymentSection deliveryPaymentController;

    /**
     * Stays -1 until the extras are read; getLong yields 0 when the key is absent. onDestroy
     * passes whatever value is held here to CartCounter.release.
     */
    public long shoppingCartId = -1L;
    /**
     * Non-null only when the ARG_PLUS_PURCHASE_ORDER extra holds a result. It controls the Plus
     * banner and decides where the summary's subscription comes from.
     */
    public SoltatorPlusPurchaseResult plusPurchaseResult;
    public PlusSubscriptionPlan plusSubscriptionPlan;
    public OrderConfirmationBinding binding;
    /**
     * Taken from the ARG_CART_BACKEND extra when present, otherwise looked up through CartCounter
     * by shoppingCartId.
     */
    public CartBackend cart;
    public ActivityResultLauncher<Intent> activityResultLauncher;
    public PurchaseOrderFull purchaseOrder;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Look up the layout's views; a missing one fails the same way generated view binding does.
        View root = getLayoutInflater().inflate(R.layout.activity_order_confirmation, null, false);
        FancyPriceView addCellar = (FancyPriceView) ViewBindings.findChildViewById(root, R.id.add_cellar);
        if (addCellar == null) { throw missingView(root, R.id.add_cellar); }
        TextView addCellarTitle = (TextView) ViewBindings.findChildViewById(root, R.id.add_cellar_title);
        if (addCellarTitle == null) { throw missingView(root, R.id.add_cellar_title); }
        FancyPriceView addedCellar = (FancyPriceView) ViewBindings.findChildViewById(root, R.id.added_cellar);
        if (addedCellar == null) { throw missingView(root, R.id.added_cellar); }
        View bandOffersSubscribe = ViewBindings.findChildViewById(root, R.id.band_offers_subscribe);
        if (bandOffersSubscribe == null) { throw missingView(root, R.id.band_offers_subscribe); }
        // The returned binding is not kept, so this call only checks the included subscribe
        // layout; the band itself is handled later by SubscribeTask.
        BandOffersSubscribeBinding.bind(bandOffersSubscribe);
        View cartSummaryView = ViewBindings.findChildViewById(root, R.id.cart_summary);
        if (cartSummaryView == null) { throw missingView(root, R.id.cart_summary); }
        CartSummaryBinding cartSummaryBinding = CartSummaryBinding.bind(cartSummaryView);
        FrameLayout confettiContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.confetti_container);
        if (confettiContainer == null) { throw missingView(root, R.id.confetti_container); }
        SpannableTextView contact = (SpannableTextView) ViewBindings.findChildViewById(root, R.id.contact);
        if (contact == null) { throw missingView(root, R.id.contact); }
        View deliveryPaymentView = ViewBindings.findChildViewById(root, R.id.content_delivery_payment);
        if (deliveryPaymentView == null) { throw missingView(root, R.id.content_delivery_payment); }
        DeliveryPaymentBinding.bind(deliveryPaymentView);
        View localPickupView = ViewBindings.findChildViewById(root, R.id.content_local_pickup);
        if (localPickupView == null) { throw missingView(root, R.id.content_local_pickup); }
        // These nested lookups only confirm that the include's children exist; their results are
        // discarded and the views are found again later with findViewById.
        if ((TextView) ViewBindings.findChildViewById(localPickupView, R.id.local_pickup_heading) == null) {
            throw missingView(localPickupView, R.id.local_pickup_heading);
        }
        if ((CustomTextInputFieldWithError) ViewBindings.findChildViewById(localPickupView, R.id.local_pickup_info) == null) {
            throw missingView(localPickupView, R.id.local_pickup_info);
        }
        // The include's root is itself the card, so this cast fails if the layout changes that
        // root type.
        CardView localPickupCard = (CardView) localPickupView;
        View merchantView = ViewBindings.findChildViewById(root, R.id.content_merchant_section);
        if (merchantView == null) { throw missingView(root, R.id.content_merchant_section); }
        if (ViewBindings.findChildViewById(merchantView, R.id.divider) == null) { throw missingView(merchantView, R.id.divider); }
        if ((TextView) ViewBindings.findChildViewById(merchantView, R.id.licensed_seller_of_alcohol) == null) {
            throw missingView(merchantView, R.id.licensed_seller_of_alcohol);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantView, R.id.merchant_country) == null) {
            throw missingView(merchantView, R.id.merchant_country);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantView, R.id.merchant_impressum) == null) {
            throw missingView(merchantView, R.id.merchant_impressum);
        }
        if ((ImageView) ViewBindings.findChildViewById(merchantView, R.id.merchant_logo) == null) {
            throw missingView(merchantView, R.id.merchant_logo);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantView, R.id.merchant_name) == null) {
            throw missingView(merchantView, R.id.merchant_name);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantView, R.id.merchant_terms_and_conditions) == null) {
            throw missingView(merchantView, R.id.merchant_terms_and_conditions);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantView, R.id.order_fulfilled_by) == null) {
            throw missingView(merchantView, R.id.order_fulfilled_by);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantView, R.id.producer_and_importer_addresses) == null) {
            throw missingView(merchantView, R.id.producer_and_importer_addresses);
        }
        ConstraintLayout merchantLayout = (ConstraintLayout) merchantView;
        TextView emailView = (TextView) ViewBindings.findChildViewById(root, R.id.email);
        if (emailView == null) { throw missingView(root, R.id.email); }
        if ((ImageView) ViewBindings.findChildViewById(root, R.id.iv_group) == null) { throw missingView(root, R.id.iv_group); }
        ConstraintLayout loading = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.loading);
        if (loading == null) { throw missingView(root, R.id.loading); }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.order_complete) == null) { throw missingView(root, R.id.order_complete); }
        TextView orderNumber = (TextView) ViewBindings.findChildViewById(root, R.id.order_number);
        if (orderNumber == null) { throw missingView(root, R.id.order_number); }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.order_summary) == null) { throw missingView(root, R.id.order_summary); }
        if ((CardView) ViewBindings.findChildViewById(root, R.id.order_summary_container) == null) {
            throw missingView(root, R.id.order_summary_container);
        }
        MaterialCardView plusBannerContainer = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.plus_banner_container);
        if (plusBannerContainer == null) { throw missingView(root, R.id.plus_banner_container); }
        if ((ImageView) ViewBindings.findChildViewById(root, R.id.plus_logo) == null) { throw missingView(root, R.id.plus_logo); }
        FancyPriceView returnProfile = (FancyPriceView) ViewBindings.findChildViewById(root, R.id.return_profile);
        if (returnProfile == null) { throw missingView(root, R.id.return_profile); }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.thank_you) == null) { throw missingView(root, R.id.thank_you); }
        if ((CardView) ViewBindings.findChildViewById(root, R.id.thank_you_container) == null) {
            throw missingView(root, R.id.thank_you_container);
        }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_headline) == null) { throw missingView(root, R.id.tv_headline); }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_subtitle) == null) { throw missingView(root, R.id.tv_subtitle); }
        // The inflated root is the ScrollView that becomes the content view.
        ScrollView scrollView = (ScrollView) root;
        // The binding holds only the views this class writes to later; the other checked views are
        // not kept.
        binding = new OrderConfirmationBinding(scrollView, addCellar, addCellarTitle, addedCellar,
            cartSummaryBinding, confettiContainer, contact, emailView, loading, orderNumber,
            plusBannerContainer, returnProfile);
        setContentView(scrollView);

        // The launcher must be registered here in onCreate, because the Activity Result API
        // rejects registration once the activity has started.
        activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new com.stripe.android.payments.core.authentication.threeds2.a_2(this, 5));

        long userId = CoreApplication.getCurrentUserId();
        Data inputData = new Data.Builder().putLong("user_id", userId).build();
        // REPLACE means a pending segments job queued under the same name is replaced by this one,
        // which carries the current user id.
        ConnectedWorker.enqueueWork("queue_user_segments", inputData,
            FetchUserSegmentsWorker.class, ExistingWorkPolicy.REPLACE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Left null when the extra is missing, which makes the screen close further down.
            purchaseOrder = (PurchaseOrderFull) extras.getSerializable("purchase_order_full");
            shoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID");
            // When the extra is absent, an empty instance is used so later code has an object to
            // read from.
            if (getIntent().hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                addressIntentData =
                    (AddressIntentData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            } else {
                addressIntentData = new AddressIntentData();
            }

            if (getIntent().hasExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE")) {
                addressFormat =
                    (AddressFormat) getIntent().getSerializableExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
            } else {
                addressFormat = new AddressFormat();
            }

            // The banner starts hidden and is shown only when a non-null Plus purchase result
            // arrives.
            binding.plusBannerContainer.setVisibility(View.GONE);
            if (getIntent().hasExtra("ARG_PLUS_PURCHASE_ORDER")) {
                plusPurchaseResult = (SoltatorPlusPurchaseResult) extras.getSerializable("ARG_PLUS_PURCHASE_ORDER");
                if (plusPurchaseResult != null) {
                    binding.plusBannerContainer.setVisibility(View.VISIBLE);
                    plusSubscriptionPlan = plusPurchaseResult.getPlusSubscriptionPlan();
                }
            }
        }

        // Without an order there is nothing to show. This also covers a launch with no extras at
        // all, because purchaseOrder is then still null.
        if (purchaseOrder == null) {
            supportFinishAfterTransition();
            return;
        }
        // Stores the order's creation time in epoch milliseconds.
        preferences.edit()
            .putLong("LAST_ORDER_CREATED_AT_IN_MILLIS", purchaseOrder.created_at.getTime())
            .apply();

        if (getIntent().hasExtra("ARG_CART_BACKEND")) {
            cart = (CartBackend) getIntent().getSerializableExtra("ARG_CART_BACKEND");
        } else {
            cart = CartCounter.getCart(shoppingCartId);
        }

        // When the resolved cart is not the requested one, the screen is not shown. Instead a
        // cleared task starts the tab screen (tab 1) with order history on top, so leaving history
        // goes back to that tab.
        if (cart.id != shoppingCartId) {
            Intent homeIntent = navigator.createTabIntent(1, this);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent orderHistory = new Intent();
            orderHistory.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryActivity");
            startActivities(new Intent[] {homeIntent, orderHistory});
            supportFinishAfterTransition();
            return;
        }

        // post defers the runnable until the container has been attached and laid out.
        binding.confettiContainer.post(new SwitchRunnable(this, 20));

        // The summary is built read-only: no editing, promo code, delivery options or Plus upsell.
        CartSummary.CartSummaryParams cartSyncBuilder = new CartSummary.CartSummaryParams(
            this, findViewById(R.id.cart_summary));
        cartSyncBuilder.editable = false;
        cartSyncBuilder.showPromoCode = false;
        cartSyncBuilder.showDeliveryOptions = false;
        cartSyncBuilder.showPlusUpsell = false;
        cartSyncBuilder.shipTo = addressFormat != null ? addressFormat.ship_to : null;

        PlusSubscription plusSubscription;
        // A Plus purchase made with this order takes precedence; otherwise the subscription stored
        // in preferences is used, which may be null.
        if (plusPurchaseResult == null) {
            plusSubscription = PlusSubscriptionUseCase.subscriptionFromPreferences(subscriptionStorage);
        } else {
            plusSubscription = plusPurchaseResult.getSubscription();
        }
        // This is true only when the purchase result actually carries a subscription, not just
        // when a result exists.
        cartSyncBuilder.hasPlusPurchase =
            plusPurchaseResult != null && plusPurchaseResult.getSubscription() != null;
        if (plusSubscription != null) {
            cartSyncBuilder.plusSubscriberActive = plusSubscription.isPlusSubscriberActive();
            cartSyncBuilder.plusSubscription = plusSubscription;
            cartSyncBuilder.plusOffer = null;
            cartSyncBuilder.plusSubscriptionLoaded = true;
            // The plan price appears in both summary fields and is formatted in the plan's own
            // currency; without a plan the Plus block is hidden.
            if (plusSubscriptionPlan != null) {
                if (plusSubscriptionPlan.getTotalAmount() != null) {
                    double amount = plusSubscriptionPlan.getTotalAmount().doubleValue();
                    String avgPriceFormatterWithZeroes = TextUtils.avgPriceFormatterWithZeroes(amount,
                        plusSubscriptionPlan.getCurrencyCode(), LocaleManager.getInstance().getLocale());
                    binding.cartSummary.plusSubscriptionContainer.plusTotalSubscriptionAmount.setText(
                        avgPriceFormatterWithZeroes);
                    binding.cartSummary.plusSubscriptionContainer.plusAmount.setText(
                        avgPriceFormatterWithZeroes);
                }
                binding.cartSummary.plusSubscriptionContainer.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.cartSummary.plusSubscriptionContainer.getRoot().setVisibility(View.GONE);
            }
        }
        // If the summary load fails, the exception is recorded and the rest of the screen is still
        // filled in.
        try {
            cartSyncBuilder.load(new CartSummaryTask(cartSyncBuilder, cart, purchaseOrder), true, false, 4);
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
        }

        if (plusSubscriptionPlan != null) {
            // The combined total adds the plan price to the cart total and formats the sum in the
            // cart's currency. For example, a plan of 49.00 and a cart of 120.50 show 169.50. It
            // appears only when both amounts are known.
            if (cart.total_amount != null && plusSubscriptionPlan.getTotalAmount() != null) {
                binding.cartSummary.plusTotalContainer.setVisibility(View.VISIBLE);
                binding.cartSummary.totalCartItemsDivider.setVisibility(View.VISIBLE);
                binding.cartSummary.plusTotal.setText(
                    TextUtils.avgPriceFormatterWithZeroes(
                        plusSubscriptionPlan.getTotalAmount().doubleValue() + cart.total_amount.doubleValue(),
                        cart.currency, LocaleManager.getInstance().getLocale()));
            }

            // The plural form is chosen by the cart's total_bottle_count and then filled with that
            // count. For example, 6 selects the form for six and inserts "6".
            binding.cartSummary.totalLabel.setText(getResources().getQuantityString(R.plurals.total_with_bottle_count,
                cart.total_bottle_count, cart.total_bottle_count));
        } else {
            binding.cartSummary.plusTotalContainer.setVisibility(View.GONE);
            binding.cartSummary.totalCartItemsDivider.setVisibility(View.GONE);
            binding.cartSummary.totalLabel.setText(getResources().getString(R.string.shopping_cart_total));
        }

        // Html.fromHtml renders the markup in the string resource, so the order id appears bold.
        binding.orderNumber.setText(Html.fromHtml(getString(R.string.your_order_number_is_bold, purchaseOrder.id)));
        binding.email.setText(Html.fromHtml(
            getString(R.string.your_will_receive_an_email_order_confirmation, purchaseOrder.shipping.email)));

        binding.contact.setOnTextClickedListener(new OrderConfirmationClickListener(this));
        binding.contact.setText(R.string.if_you_have_any_questions_support);

        // Bottles are summed over the order items. With null items the count stays 0, and the zero
        // count then picks the plural form for the title.
        int bottleCount = 0;
        if (purchaseOrder.items != null) {
            for (PurchaseItem purchaseItem : purchaseOrder.items) {
                bottleCount += purchaseItem.bottleCount;
            }
        }
        binding.addCellarTitle.setText(getResources().getQuantityString(R.plurals.order_confirmation_add_cellar_title,
            bottleCount, bottleCount));
        binding.addCellar.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 15));

        binding.returnProfile.setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 10));

        // Decides in the background whether to show the email subscription band, then wires it to
        // the order's shipping email.
        new SubscribeTask(findViewById(R.id.band_offers_subscribe), purchaseOrder)
            .execute();

        // PUP stuff
        CartBackend cart = this.cart;
        View localPickupSection = findViewById(R.id.content_local_pickup);
        CustomTextInputFieldWithError info = localPickupSection.findViewById(R.id.local_pickup_info);
        // Removing the key listener stops text entry, so the pickup address can only be displayed.
        info.setKeyListener(null);

        // The pickup section is shown only when the formatted pickup address is non-empty;
        // otherwise it is hidden.
        String pickupAddress = PickupLocationFormatter.format(cart.pickup_location_details);
        if (!android.text.TextUtils.isEmpty(pickupAddress)) {
            localPickupSection.setVisibility(View.VISIBLE);
            info.setText(pickupAddress);
        } else {
            localPickupSection.setVisibility(View.GONE);
        }

        // The delivery/payment section is driven by the cart's shipping country and currency code,
        // together with the address data read from the intent.
        deliveryPaymentController = new DeliveryPaymentSection(this, cart.shipping_country,
            cart.currency.getCurrencyCode(), this.cart, null, addressFormat,
            findViewById(R.id.content_delivery_payment), addressIntentData, null, false, checkoutHelper);
        deliveryPaymentController.addressEditor = new DeliveryListener(this, 9);
        // The edit action is offered only when the order allows a shipping-address change, and
        // showing it also sends an analytics event.
        if (purchaseOrder.can_update_shipping_address) {

            deliveryPaymentController.showEditAction = true;
            AnalyticsTracker.getInstance()
                .trackEvent(AnalyticsTracker.AnalyticsEvent.ORDER_CONFIRMATION_LINK_SHOW,
                    "source", "order_confirmation");
        }
        // Instructions are unlocked unless the intent explicitly sets
        // ARG_HIDE_DELIVERY_INSTRUCTIONS to true.
        deliveryPaymentController.instructionsLocked =
            getIntent().getBooleanExtra("ARG_HIDE_DELIVERY_INSTRUCTIONS", false);
        // This runs only after showEditAction, addressEditor and instructionsLocked are set, so
        // the redraw reflects all three.
        deliveryPaymentController.updateView(false);

        new MerchantInfoBinder(this, this.cart, findViewById(R.id.content_merchant_section))
            .render();

        // A single-thread executor runs one background job. shutdown lets that job finish but
        // accepts no further tasks, so the thread ends once the job completes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundRunnable(this, 15));
        executor.shutdown();
    }

    @Override public final void onDestroy() {
        // The cart id is handed back to CartCounter before the superclass tears the activity down.
        CartCounter.release(shoppingCartId);
        super.onDestroy();
    }

    // Error thrown when a required view of the layout is missing.
    private static NullPointerException missingView(View view, int id) {
        return new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Holds the band view weakly so a finished activity's views are not kept alive by the task.
     * doInBackground runs off the main thread and onPostExecute runs back on it with the result.
     */
    public static final class SubscribeTask extends AsyncTask<Void, Void, Boolean> {
        public final EmailSubscribeHelper subscribeHelper =
            new EmailSubscribeHelper("Order-confirmation-subscribe", null, null, null);
        public final WeakReference<View> viewRef;
        public final PurchaseOrderFull purchaseOrder;

        public SubscribeTask(View bandOffersContainer, PurchaseOrderFull purchaseOrder) {
            this.viewRef = new WeakReference<>(bandOffersContainer);
            this.purchaseOrder = purchaseOrder;
        }

        @Override public final Boolean doInBackground(Void... params) {
            // The returned flag tells onPostExecute whether the subscription band should be shown.
            return subscribeHelper.checkEmailNotificationOff(0);
        }

        @Override public final void onPostExecute(Boolean showSubscribe) {
            View bandOffersContainer = viewRef.get();
            // Nothing is set up when the flag is false or when the view has already been
            // collected.
            if (showSubscribe && bandOffersContainer != null) {
                // The shipping email pre-fills the subscription input; it is null when the order
                // or its shipping data is missing.
                String email = purchaseOrder != null && purchaseOrder.shipping != null
                    ? purchaseOrder.shipping.email
                    : null;
                subscribeHelper.email = email;
                CustomTextInputFieldWithError emailEditText =
                    bandOffersContainer.findViewById(R.id.user_email);
                Button subscribeButton = bandOffersContainer.findViewById(R.id.subscribe_button);
                subscribeHelper.setupInput(bandOffersContainer.findViewById(R.id.confirmation),
                    subscribeButton, emailEditText);
                // The band is revealed only after its input, button and confirmation views are
                // wired.
                AnimationUtils.showView(bandOffersContainer);
            }
        }
    }
}
