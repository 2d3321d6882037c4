/*
 * Extends the basic row with a rating and a price area. After the basic bind, each non-header wine
 * shows its average rating, stars and rating count when the average is positive, and these views
 * are made invisible otherwise. For the price it checks, in order, the wine's price, then its
 * price availability, then the availability median. It decides between a buy button showing the
 * price and a plain price container. bindPrice splits a formatted price into a currency symbol
 * placed left or right and the bare number.
 */
package app.search3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.KeyValueStore;
import app.callbacks.PriceFormatter;
import app.locale.LocaleManager;
import app.ui.clicks.MultiClickListener;
import vintagedialog.VintageDialog;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.FancyPriceView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;

import soltator.web.app.R;

public final class FullWineAdapter extends BasicWineAdapter {

    public static final int ITEM_VIEW_TYPE = 0;
    /**
     * The locale is read once, when the adapter is built.
     */
    public final NumberFormat ratingFormat = NumberFormat.getInstance(LocaleManager.getInstance().getLocale());

    public FullWineAdapter(SearchResultsAdapter parent, AppCompatActivity activity, List<VintageDialog> data, String query,
                           boolean showFull, DecisionAdHelper decisionAdHelper, PremiumBillingManager premiumBillingManager, KeyValueStore appKeyValue) {
        super(parent, activity, data, query, showFull, decisionAdHelper, premiumBillingManager, appKeyValue);

        // Number values
        ratingFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        // Ratings show exactly one decimal. HALF_DOWN only changes exact ties, so 4.25 becomes 4.2
        // while 4.26 becomes 4.3.
        ratingFormat.setMinimumFractionDigits(1);
        ratingFormat.setMaximumFractionDigits(1);
    }

    /** As bindPrice with a currency, for prices that carry their ISO currency code. */
    public static void bindPrice(float price, String currencyCode, CollapsedWineViewHolder holder) {
        // A null code binds with no currency, while an unknown code makes Currency.getInstance
        // throw IllegalArgumentException.
        bindPrice(price, currencyCode == null ? null : Currency.getInstance(currencyCode), holder);
    }

    public static void bindPrice(float price, Currency currency, CollapsedWineViewHolder holder) {
        final String priceString = PriceFormatter.format(price, currency);
        // Both symbol slots are cleared first so that a recycled holder does not keep the previous
        // symbol.
        holder.currencyLeft.setText("");
        holder.currencyRight.setText("");
        if (currency != null) {
            // The symbol goes on the side where the formatter put it. "12.50 kr" starts with a
            // digit, so the symbol goes right, while "$12.50" puts it left.
            if (priceString.length() > 0 && Character.isDigit(priceString.charAt(0))) {
                holder.currencyRight.setText(currency.getSymbol(LocaleManager.getInstance().getLocale()));
            } else {
                holder.currencyLeft.setText(currency.getSymbol(LocaleManager.getInstance().getLocale()));
            }

            // The ISO code and the locale symbol are both stripped, so "$12.50" leaves "12.50" for
            // the price text.
            final String numericPriceString = priceString.replace(currency.getCurrencyCode(), "").replace(currency.getSymbol(LocaleManager.getInstance().getLocale()), "");
            holder.priceText.setText(numericPriceString);
        } else
            holder.priceText.setText(priceString);
    }

    @Override
    public final void onBindViewHolder(CollapsedWineViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final VintageDialog wine = getItem(position);
        if (wine != null && wine.getHeaderItem() == null) {
            // Rating
            final View costContainer = holder.priceContainer;
            final Float rating = wine.getRatingsAverage();
            final RatingBar ratingsBar = holder.ratingBar;
            final TextView ratingsText = holder.ratingsText;
            final TextView ratingCountsText = holder.totalRatings;

            // A zero average counts as unrated. INVISIBLE keeps the row height stable, where GONE
            // would not.
            if (rating != null && wine.getRatingsAverage() > 0) {
                String string = ratingFormat.format(wine.getRatingsAverage());
                ratingsText.setVisibility(View.VISIBLE);
                ratingsBar.setVisibility(View.VISIBLE);
                ratingCountsText.setVisibility(View.VISIBLE);
                ratingsText.setText(string);
                ratingsBar.setRating(wine.getRatingsAverage());
                // The rating count both picks the plural form and fills the number.
                ratingCountsText.setText(activity.getResources().getQuantityString(R.plurals.ratings, wine.getRatingsCount(), wine.getRatingsCount()));
            } else {
                ratingsText.setVisibility(View.INVISIBLE);
                ratingsBar.setVisibility(View.INVISIBLE);
                ratingCountsText.setVisibility(View.INVISIBLE);
            }


            final FancyPriceView buyButton = holder.buyButton;
            // Every bind resets the buy button to visible and the plain price to hidden, and the
            // branches below then hide or show them.
            buyButton.setVisibility(View.VISIBLE);
            costContainer.setVisibility(View.GONE);
            // The click listener is set even when a branch below hides the button.
            buyButton.setOnClickListener(new MultiClickListener(13, this, wine));
            if (wine.getPrice() != null) {
                // A purchasable type with a positive amount shows the buy button. Otherwise a
                // positive amount is shown only as a plain price, and an amount of zero shows no
                // price at all.
                if (PriceAvailabilityHelper.purchasableTypes.contains(wine.getPrice().type) && wine.getPrice().amount > 0) {
                    buyButton.setPrice(wine.getPrice().amount, wine.getPrice().currency);
                } else {
                    buyButton.setVisibility(View.GONE);
                    if (wine.getPrice().amount > 0) {
                        PriceAvailabilityResponse.Price price = wine.getPrice();
                        bindPrice(price.amount, price.currency, holder);
                        costContainer.setVisibility(View.VISIBLE);
                    }
                }
            } else if (wine.getPriceAvailability() != null && PriceAvailabilityHelper.toPrice(wine.getPriceAvailability()) > 0) {
                final PriceAvailability wine_priceAvailable = wine.getPriceAvailability();
                if (wine_priceAvailable != null) {
                    buyButton.setPrice(PriceAvailabilityHelper.toPrice(wine_priceAvailable), wine_priceAvailable.getCurrency());
                }
            } else {
                buyButton.setVisibility(View.GONE);
                // The last fallback shows the median amount as a plain price, but only when it is
                // positive.
                if (wine.getPriceAvailability() != null && wine.getPriceAvailability().getMedian() != null && wine.getPriceAvailability().getMedian().getAmount() > 0) {
                    PriceAvailability price = wine.getPriceAvailability();
                    bindPrice(price.getMedian().getAmount(), price.getCurrency(), holder);
                    costContainer.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public final CollapsedWineViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CollapsedWineViewHolder(app.views.ViewInflater.inflate(parent, R.layout.search_full_item, parent, false));
    }
}
