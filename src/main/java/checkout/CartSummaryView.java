/*
 * Builds and drives the order-summary part of a checkout screen: the constructor finds the summary
 * views, wires the promo-code and coupon controls, prepares a reusable OK-only dialog and renders
 * the cart once through CartSyncBuilder with its optional sections turned off. applyCoupon sends
 * the current cart's shipping fields plus a code to the server and hands the reply to
 * CouponApplyCallback, which replaces the shared cart field and reports back through the
 * CartCallback. updateCouponVisibility switches between the add and remove coupon controls for a
 * given cart. updatePlusTotals pushes subscription state into the same CartSyncBuilder and shows
 * or hides this view's Plus price rows.
 */
package checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import app.feed2.DismissClickListener;
import app.helpers2.RequestStatus;
import app.listeners2.ClickDispatcher;
import app.locale.LocaleManager;

import com.soltator.views.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.helpers.AddressValidator.CartCallback;
import com.soltator.helpers.AddressValidator.CartSyncBuilder;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.VoucherCodeStore;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PlusSubscriptionPlan;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

public final class CartSummaryView {
    /**
     * Set to 0 in the static block and read by CartUpdateCallback.
     */
    public static final int VERSION;
    public final View addPromoButton;
    public final View applyPromoButton;
    public final View cartItemsDivider;
    public final CartCallback callback;
    /**
     * Not final: CouponApplyCallback replaces it with the server's cart after a successful coupon
     * request, and applyCoupon reads its id and shipping fields for the next request.
     */
    public CartBackend cart;
    public final CartSyncBuilder cartView;
    public final Context context;
    public final AlertDialog dialog;
    /**
     * Built from the SharedPreferences handed to the constructor; CouponApplyCallback clears its
     * voucher code after a response when the request was made with showProgress true.
     */
    public final VoucherCodeStore prefs;
    public final EditText promoCodeInput;
    public final ViewGroup promoCodeFrame;
    public final View promoFrame;
    public final View plusContainer;
    public final TextView plusAmount;
    public final CartNavigator navigator;
    public final View plusTotalContainer;
    public final TextView plusTotal;
    public final TextView plusTotalSubscriptionAmount;
    /**
     * Holds the plan from the latest updatePlusTotals call.
     */
    public PlusSubscriptionPlan plusPlan;
    public final View removeCouponButton;
    public final TextView totalLabel;

    static {
        VERSION = 0;
    }

    /**
     * Declares no methods, but CouponApplyCallback casts the instance to CheckoutActivity to show
     * errors, so any other implementation fails with a ClassCastException when a coupon error
     * comes back.
     */
    public interface CartNavigator {
    }

    /**
     * The view must contain every id looked up below, since the casts and listener calls would
     * fail otherwise. The scroll view and context are kept only by the add-promo listener.
     */
    public CartSummaryView(Context context, CartCallback cartCallback, CartNavigator cartNavigator, CartBackend cartBackend, View view, NestedScrollView scrollView, SharedPreferences sharedPreferences) {
        this.context = context;
        this.cart = cartBackend;
        this.cartView = new CartSyncBuilder(context, view);
        this.callback = cartCallback;
        this.navigator = cartNavigator;
        ((TextView) view.findViewById(R.id.order_summary_heading)).setText(R.string.your_order);
        this.promoFrame = view.findViewById(R.id.promo_frame);
        this.addPromoButton = view.findViewById(R.id.add_promo_code);
        this.applyPromoButton = view.findViewById(R.id.apply_promo_code);
        this.promoCodeInput = (EditText) view.findViewById(R.id.promo_code);
        this.promoCodeFrame = (ViewGroup) view.findViewById(R.id.enter_promo_code_frame);
        this.removeCouponButton = view.findViewById(R.id.remove_coupon_code);
        this.totalLabel = (TextView) view.findViewById(R.id.total_label);
        this.plusContainer = view.findViewById(R.id.plus_subscription_container);
        this.plusAmount = (TextView) view.findViewById(R.id.plus_amount);
        this.plusTotalSubscriptionAmount = (TextView) view.findViewById(R.id.plus_total_subscription_amount);
        this.plusTotalContainer = view.findViewById(R.id.plus_total_container);
        this.plusTotal = (TextView) view.findViewById(R.id.plus_total);
        this.cartItemsDivider = view.findViewById(R.id.total_cart_items_divider);
        // Kind 0 of CheckoutClickListener scrolls to the promo frame, swaps the add button for the
        // entry frame and opens the keyboard on the input.
        this.addPromoButton.setOnClickListener(new CheckoutClickListener(0, this, scrollView, context));
        // Lets the keyboard's Done action run the apply button's click listener.
        this.promoCodeInput.setOnEditorActionListener(new PromoEditorActionListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the user must press OK; CouponApplyCallback reuses this one dialog
        // for each invalid-coupon message.
        builder.setCancelable(false);
        AlertDialog.Builder positiveButton = builder.setPositiveButton(android.R.string.ok, new DismissClickListener(1));
        this.dialog = positiveButton.create();
        // This listener gets the cartBackend argument, not the cart field, so it holds the cart as
        // it was at construction.
        this.removeCouponButton.setOnClickListener(new ClickDispatcher(3, this, cartCallback, cartBackend));
        this.applyPromoButton.setOnClickListener(new com.facebook.internal.q_2(this, 17));
        CartSyncBuilder cartSyncBuilder = this.cartView;
        // All five sections are switched off before the first update, so the initial render of the
        // passed cart leaves them out.
        cartSyncBuilder.includeShipping = false;
        cartSyncBuilder.includeTaxes = false;
        cartSyncBuilder.includePlus = false;
        cartSyncBuilder.includeCoupon = false;
        cartSyncBuilder.includeSummary = false;
        cartSyncBuilder.update(cartBackend);
        VoucherCodeStore voucherCodeStore = new VoucherCodeStore(sharedPreferences);
        this.prefs = voucherCodeStore;
    }

    /**
     * An empty or null code returns at once, with no loading indicator and no request. The
     * keyboard is hidden right after the request is queued, without waiting for the reply;
     * showProgress only travels to CouponApplyCallback, where true means the stored voucher code
     * is cleared.
     */
    public final void applyCoupon(Long couponId, String couponCode, boolean showProgress) {
        if (TextUtils.isEmpty(couponCode)) {
            return;
        }
        this.callback.showLoading();
        CartBackend current;
        // The body repeats the cart's shipping country, state, ice pack, zip, carrier service and
        // pickup location next to the code, so the update carries the current shipping choices
        // with the coupon.
        PutCartBody putCartBody = new PutCartBody(couponCode, (current = this.cart).shipping_country, current.shipping_state, current.ice_pack, current.shipping_zip, current.carrier_service_system_id, current.pickup_location_id);
        // The server cart id and CartCounter's cart id are both sent, with couponId as the last
        // argument.
        RequestStatus.createRestInterface().updateCart(this.cart.id, putCartBody, CartCounter.getCartId(), null, couponId).enqueue(new CouponApplyCallback(this, showProgress, couponCode));
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.promoCodeInput.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard, then drops focus from the promo input.
     */
    public final void clearPromoFocus() {
        InputMethodManager systemService = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.promoCodeInput;
        systemService.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        view.clearFocus();
    }

    public final void updateCouponVisibility(CartBackend backend) {
        Coupon coupon_discount = backend.coupon_discount;
        View addPromo = this.addPromoButton;
        View removeCoupon = this.removeCouponButton;
        // A coupon whose code is empty counts as no coupon: for example coupon_discount with code
        // "" shows the add button and hides the remove button.
        if (coupon_discount != null && !TextUtils.isEmpty(coupon_discount.code)) {
            removeCoupon.setVisibility(View.VISIBLE);
            addPromo.setVisibility(View.GONE);
        } else {
            removeCoupon.setVisibility(View.GONE);
            addPromo.setVisibility(View.VISIBLE);
        }
        // The entry frame is hidden in both cases, so any open promo input closes once a cart
        // comes back.
        this.promoCodeFrame.setVisibility(View.GONE);
    }

    public final void updatePlusTotals(PlusSubscription subscription, PlusSubscriptionPlan plan, boolean applying) {
        // Example: a null subscription with applying true still gives isPlus true. Only applying,
        // not isPlus, decides below which of this view's rows are shown.
        boolean isPlus = subscription != null && subscription.isPlusSubscriberActive() || applying;
        CartSyncBuilder cartView = this.cartView;
        cartView.isPlusActive = isPlus;
        cartView.plusSubscription = subscription;
        cartView.plusPlan = plan;
        // Marks the builder's Plus data as changed; this method does not call update itself.
        cartView.plusUpdated = true;
        this.plusPlan = plan;
        Context context = this.context;
        TextView totalLabel = this.totalLabel;
        View cartItemsDivider = this.cartItemsDivider;
        View plusTotalContainer = this.plusTotalContainer;
        if (applying) {
            // The combined total appears only when the cart total, the plan and the plan total are
            // all present. Otherwise the container keeps its earlier visibility while the label
            // below still changes.
            if (this.cart.total_amount != null && plan != null && plan.getTotalAmount() != null) {
                plusTotalContainer.setVisibility(View.VISIBLE);
                cartItemsDivider.setVisibility(View.VISIBLE);
                double doubleValue = this.cart.total_amount.doubleValue();
                // The sum is formatted in the cart's currency. Example: a cart total of 50.0 and a
                // plan total of 29.99 give 79.99.
                String price = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(plan.getTotalAmount().doubleValue() + doubleValue, this.cart.currency, LocaleManager.getInstance().getLocale());
                this.plusTotal.setText(price);
            }
            Resources resources = context.getResources();
            int total_with_bottle_count = R.plurals.total_with_bottle_count;
            Object[] formatArgs = new Object[1];
            int total_bottle_count = this.cart.total_bottle_count;
            formatArgs[0] = total_bottle_count;
            // The bottle count serves both as the plural quantity and as the format argument, so 3
            // bottles picks the plural form and fills in 3.
            totalLabel.setText(resources.getQuantityString(total_with_bottle_count, total_bottle_count, formatArgs));
        } else {
            plusTotalContainer.setVisibility(View.GONE);
            cartItemsDivider.setVisibility(View.GONE);
            totalLabel.setText(context.getResources().getString(R.string.shopping_cart_total));
        }
        View plusContainer = this.plusContainer;
        if (applying) {
            if (plan != null && plan.getTotalAmount() != null) {
                // The subscription price is formatted in the plan's own currency code and written
                // to both Plus price fields.
                String price = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(plan.getTotalAmount().doubleValue(), plan.getCurrencyCode(), LocaleManager.getInstance().getLocale());
                this.plusTotalSubscriptionAmount.setText(price);
                this.plusAmount.setText(price);
            }
            // The Plus container is shown whenever applying is true, even if the plan or its
            // amount is missing and the price fields keep their old text.
            plusContainer.setVisibility(View.VISIBLE);
        } else {
            plusContainer.setVisibility(View.GONE);
        }
    }
}
