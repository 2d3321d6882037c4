/*
 * Binds the cart's action row: a checkout button and a line showing savings. load reports success
 * at once. Each bind enables checkout only for a valid cart, then fills in the savings line.
 * bindSavings has three outcomes. The line is hidden for an empty cart or when hideSavings is set.
 * It shows a shipping message when hasFreeShipping holds. Otherwise it shows the summed per-item
 * discount. The static helpers take every input as an argument instead of reading fields.
 */
package market.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StableIdAdapter;

import app.locale.LocaleManager;
import app.listeners4.MultiActionClickListener;
import app.market.bands.AbstractVintageBinder;

import callbacks.ResultCallback2;

import com.soltator.helpers.AddressValidator;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import java.math.BigDecimal;

public final class CartUpsellingBinder extends AbstractVintageBinder {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Wrapped in a MultiActionClickListener with action 8 when the checkout button is enabled.
     */
    public final CheckoutListener listener3;
    public CartBackend cart;
    /**
     * When true, the savings line stays hidden whatever the cart holds.
     */
    public final boolean hideSavings;

    public CartUpsellingBinder(AppCompatActivity activity, StableIdAdapter adapter, CartBackend cart, CheckoutListener listener, boolean hideSavings) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.listener3 = listener;
        this.hideSavings = hideSavings;
    }

    @Override
    public final void load(ResultCallback2 callback) {
        attach(callback);
        notifySuccess();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder viewHolder = (ActionViewHolder) holder;
        bindCheckout(viewHolder, listener3, cart);
        bindSavings(cart, activity, viewHolder.savingsView, hideSavings);
    }

    public static void bindCheckout(ActionViewHolder viewHolder, CheckoutListener listener, CartBackend cart) {
        // Disables the button first, so a holder last bound to a valid cart is not left enabled
        // for an invalid one.
        viewHolder.checkoutButton.setEnabled(false);
        if (cart.valid) {
            viewHolder.checkoutButton.setEnabled(true);
            viewHolder.checkoutButton.setOnClickListener(new MultiActionClickListener(listener, 8));
        }
    }

    public static void bindSavings(CartBackend cart, FragmentActivity activity, SpannableTextView savingsTextView, boolean hideSavings) {
        // The empty-cart and hideSavings checks come first, so they win over the free-shipping
        // message.
        if (AddressValidator.isEmptyCart(cart) || hideSavings) {
            savingsTextView.setVisibility(View.GONE);
        } else if (hasFreeShipping(cart)) {
            // Only the exact lowercase "us" gets the included-shipping wording. Any other country,
            // or null, gets the free-shipping text.
            if ("us".equals(cart.shipping_country)) {
                savingsTextView.setText(R.string.you_have_included_shipping_formatted);
            } else {
                savingsTextView.setText(R.string.you_have_free_shipping_formatted);
            }
            // The text is set before this check, so a hidden line still holds the message.
            if (AddressValidator.shouldHideShipping(cart)) {
                savingsTextView.setVisibility(View.GONE);
            } else {
                savingsTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Sums (discount_from_price - amount) * bottle_count over each valid item that has a
            // discount price. For example, 20.0 and 15.0 with 3 bottles adds 15.
            BigDecimal total = BigDecimal.ZERO;
            if (cart.items != null && !cart.items.isEmpty()) {
                for (CartItemBackend item : cart.items) {
                    if (item.valid && item.price != null && item.price.discount_from_price != null) {
                        BigDecimal originalPrice = BigDecimal.valueOf(item.price.discount_from_price);
                        BigDecimal discountedPrice = BigDecimal.valueOf(item.price.amount);
                        BigDecimal totalSavings = originalPrice.subtract(discountedPrice).multiply(BigDecimal.valueOf(item.bottle_count));
                        total = total.add(totalSavings);
                    }
                }
            }
            // Hidden when there is nothing saved or no currency to format with.
            if (total.compareTo(BigDecimal.ZERO) > 0 && cart.currency != null) {
                // Formats with the current app locale and keeps trailing zeroes.
                String totalString = TextUtils.avgPriceFormatterWithZeroes(total.doubleValue(), cart.currency, LocaleManager.getInstance().getLocale());
                savingsTextView.setText(activity.getString(R.string.upselling_total_savings, totalString));
                savingsTextView.setVisibility(View.VISIBLE);
            } else {
                savingsTextView.setVisibility(View.GONE);
            }

        }
    }

    // True when at least one item is valid and shipping costs nothing
    public static boolean hasFreeShipping(CartBackend cart) {
        // A null cart, null items or an empty list all return false.
        boolean itemsAvailable = cart != null && cart.items != null && !cart.items.isEmpty();
        if (itemsAvailable) {
            boolean allItemsInvalid = true;
            for (CartItemBackend item : cart.items) {
                if (item.valid) {
                    allItemsInvalid = false;
                    break;
                }
            }
            // BigDecimal.equals also compares scale, so a shipping_amount of 0.00 does not equal
            // ZERO and gives false, while 0 gives true.
            if (!allItemsInvalid && BigDecimal.ZERO.equals(cart.shipping_amount)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upselling_action_binder, parent, false);
        return new ActionViewHolder(view);
    }

    public static final class ActionViewHolder extends RecyclerView.ViewHolder {
        public final TextView checkoutButton;
        public final SpannableTextView savingsView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            checkoutButton = itemView.findViewById(R.id.checkout);
            savingsView = itemView.findViewById(R.id.cart_total_savings);
        }
    }

    /**
     * Has no methods, and is only handed to MultiActionClickListener as the checkout click target.
     */
    public interface CheckoutListener {
    }
}
