/*
 * Fills a wine club mixed-case preview: an order-summary list of the case contents plus
 * welcome-offer, shipping, tax and total rows. Amounts come from the costs object. The discount
 * percentage, the currency for the discount text and the bottle count come from the club options.
 * Each row shows either a price or a text such as included or free. The adapter is attached to the
 * recycler as the last step.
 */
package checkout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.FancyPriceView;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import app.callbacks.PriceFormatter;
import app.checkout.ui.OrderSummaryAdapter;

public final class MixedCaseSummaryBinder {

    public static void bind(MixedCaseWithCosts costs, View view, WineClubOptions clubOptions) {
        view.setVisibility(View.VISIBLE);
        OrderSummaryAdapter adapter = new OrderSummaryAdapter();
        // Null contents give an empty list. Each entry must have item, vintage and price set, or
        // building its row throws.
        if (costs.contents != null) {
            for (MixedContent mixedContent : costs.contents) {
                // The adapter's lock is held for each add to its item list.
                synchronized (adapter) {
                    adapter.items.add(new OrderSummaryAdapter.OrderSummaryItem(
                            mixedContent.item.vintage.getName(),
                            mixedContent.quantity,
                            mixedContent.item.price.amount,
                            mixedContent.item.price.currency
                    ));
                }
            }
        }

        Group welcomeOfferGroup = view.findViewById(R.id.welcome_offer_group);
        TextView welcomeOfferText = view.findViewById(R.id.welcome_offer);
        TextView welcomeOfferAmount = (FancyPriceView) view.findViewById(R.id.welcome_offer_amount);
        FancyPriceView shippingPrice = view.findViewById(R.id.shipping_price);
        TextView taxLabel = view.findViewById(R.id.tax);
        FancyPriceView taxPrice = view.findViewById(R.id.tax_price);
        FancyPriceView totalPrice = view.findViewById(R.id.total_price);
        TextView totalLabel = view.findViewById(R.id.total);

        Context ctx = totalLabel.getContext();

        int discountPercentage = 0;
        boolean hasDiscount = clubOptions.discountAmount != null
                && clubOptions.discountAmount.compareTo(BigDecimal.ZERO) > 0;
        // A null or non-positive percentage stays 0, which later selects the plain welcome-offer
        // text.
        if (clubOptions.discountPercentage != null && clubOptions.discountPercentage > 0) {
            discountPercentage = clubOptions.discountPercentage;
        }
        boolean hasShipping = clubOptions.shippingCost != null
                && clubOptions.shippingCost.compareTo(BigDecimal.ZERO) > 0;
        Currency currency = clubOptions.currencyCode != null ? clubOptions.currencyCode : null;

        // Discount block
        if (costs.discount != null && costs.discount.compareTo(BigDecimal.ZERO) > 0) {
            // This row depends on costs.discount, not on the options' amount. With discount 5.00
            // and percentage 10, it shows the negated formatted amount and the percent text with
            // 10. With a zero or null discount, the whole group is hidden.
            welcomeOfferAmount.setText(
                    ctx.getString(
                            R.string.negative_discount_amount,
                            PriceFormatter.format(costs.discount.floatValue(), currency)
                    )
            );
            if (discountPercentage > 0) {
                welcomeOfferText.setText(
                        ctx.getString(R.string.welcome_offer_percent,
                                Integer.valueOf(discountPercentage))
                );
            } else {
                welcomeOfferText.setText(R.string.welcome_offer);
            }
            welcomeOfferGroup.setVisibility(View.VISIBLE);
        } else {
            welcomeOfferGroup.setVisibility(View.GONE);
        }

        // Shipping block
        if (costs.shippingCost != null && costs.shippingCost.compareTo(BigDecimal.ZERO) > 0) {
            shippingPrice.setPrice(costs.shippingCost, costs.currencyCode);
            shippingPrice.setTextColor(ContextCompat.getColor(ctx, R.color.smoke_light));
        } else {
            // A zero or null shipping cost shows text instead of a price: included when the costs
            // currency is USD, and free otherwise, including when no currency is set.
            boolean isUs = costs.currencyCode != null
                    && Currency.getInstance(Locale.US).getCurrencyCode()
                    .equals(costs.currencyCode.getCurrencyCode());
            shippingPrice.setText(isUs ? R.string.included : R.string.free);
            shippingPrice.setTextColor(ContextCompat.getColor(ctx, R.color.cash_bold));
        }

        // Tax label
        taxLabel.setText(costs.isTaxEstimate()
                ? R.string.shopping_cart_tax_estimated
                : R.string.shopping_cart_tax
        );

        // Tax price
        if (!costs.includesTax) {
            // When tax is not included, a null tax total is shown as zero instead of being left
            // blank.
            BigDecimal taxTotal = costs.taxTotal != null ? costs.taxTotal : BigDecimal.ZERO;
            taxPrice.setPrice(taxTotal, costs.currencyCode, true);
            taxPrice.setTextColor(ContextCompat.getColor(ctx, R.color.smoke_light));
        } else {
            taxPrice.setText(R.string.included);
            taxPrice.setTextColor(ContextCompat.getColor(ctx, R.color.cash_bold));
        }

        // Total price and label
        totalPrice.setPrice(costs.totalPrice, costs.currencyCode);
        // The total label is formatted with the options' bottle count, so a 6-bottle case passes 6
        // into the string.
        totalLabel.setText(ctx.getResources()
                .getString(R.string.wine_club_preview_total, clubOptions.bottleCount));

        // Bind adapter to recycler
        RecyclerView recycler = view.findViewById(R.id.mixed_case_content);
        // The adapter is filled before it is attached, so the recycler receives its complete item
        // list at once.
        recycler.setAdapter(adapter);
    }
}
