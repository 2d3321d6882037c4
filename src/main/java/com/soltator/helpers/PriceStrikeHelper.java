package com.soltator.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.R;

/**
 * The discount badge of a price ("-15%"), shown in a container view of a wine row, and the
 * discount arithmetic behind it.
 */
public final class PriceStrikeHelper {
    private PriceStrikeHelper() {
    }

    /** One badge: its view and the label inside it. */
    public static final class Badge {
        public final View view;
        public final TextView label;

        Badge(View view, TextView label) {
            this.view = view;
            this.label = label;
        }
    }

    /** The badges a container holds. */
    public static final class Badges {
        public final Badge mainBadge;

        Badges(Badge mainBadge) {
            this.mainBadge = mainBadge;
        }
    }

    /** The container's badges; the badge views are made on first use and kept in the container. */
    public static Badges getBadges(ViewGroup container) {
        Object tag = container.getTag(R.id.discount_badge_container);
        if (tag instanceof Badges) {
            return (Badges) tag;
        }
        TextView label = new TextView(container.getContext());
        label.setVisibility(View.GONE);
        container.addView(label);
        Badges badges = new Badges(new Badge(label, label));
        container.setTag(R.id.discount_badge_container, badges);
        return badges;
    }

    /** Hides the container's badge. */
    public static void clear(ViewGroup container) {
        getBadges(container).mainBadge.view.setVisibility(View.GONE);
    }

    /** Shows the discount of the price, or hides the badge when the price is not discounted. */
    public static void bindPrice(PriceAvailabilityResponse.Price price, ViewGroup container) {
        int percent = 0;
        if (price != null) {
            percent = price.discount_percent > 0
                    ? Math.round(price.discount_percent)
                    : discountPercent(price.discounted_from, price.amount);
        }
        show(container, percent);
    }

    /** Shows the discount of the stored market price, or hides the badge. */
    public static void bindAvailability(PriceAvailability priceAvailability, ViewGroup container) {
        MarketPrice marketPrice = priceAvailability != null ? priceAvailability.getMarketPrice() : null;
        show(container, marketPrice != null ? discountPercent(marketPrice.getDiscounted_from(), marketPrice.getAmount()) : 0);
    }

    private static void show(ViewGroup container, int percent) {
        Badge badge = getBadges(container).mainBadge;
        if (percent <= 0) {
            badge.view.setVisibility(View.GONE);
            return;
        }
        badge.label.setText(container.getContext().getString(R.string.negative_discount_percent, String.valueOf(percent)));
        badge.view.setVisibility(View.VISIBLE);
    }

    /**
     * How much lower amount is than discountedFrom, in whole percent (rounded); 0 when there is no
     * earlier price or it is not higher. E.g. 20 down to 17 gives 15.
     */
    public static int discountPercent(Number discountedFrom, Number amount) {
        if (discountedFrom == null || amount == null) {
            return 0;
        }
        double from = discountedFrom.doubleValue();
        double now = amount.doubleValue();
        if (from <= 0 || now >= from) {
            return 0;
        }
        return (int) Math.round((from - now) / from * 100);
    }
}
