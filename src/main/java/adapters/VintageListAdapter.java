/*
 * Binds backend vintages into bottle rows. Each row shows an image, the winery and wine names, a
 * rating, a rating count, a price, a discounted-from price and badges. For each row it loads the
 * stored Vintage with the same id to get price availability. That availability decides the
 * currency, both prices and the price click listener. Every optional view is reset first and shown
 * again only when its data is present. Row taps go to VintageClickListener, which reads this
 * adapter's activity, tracker and itemListener.
 */
package adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.WineRatingViewHolder;
import database.DatabaseHelper;
import app.locale.LocaleManager;
import app.market.TimeListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.PriceStrikeHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.TextUtils;

import java.util.Currency;
import java.util.List;

public final class VintageListAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final TimeListener itemListener;
    /**
     * When true, every bind starts by making the main badge visible with a "?" label.
     */
    public final boolean showBadge;
    public final ScanSource tracker;
    public final List<VintageBackend> vintages;

    public VintageListAdapter(FragmentActivity fragmentActivity, List list, boolean showBadge, ScanSource scanSource, TimeListener timeListener) {
        this.activity = fragmentActivity;
        this.vintages = list;
        this.showBadge = showBadge;
        this.tracker = scanSource;
        this.itemListener = timeListener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty instead of failing.
        List<VintageBackend> list = this.vintages;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        WineRatingViewHolder wineRatingViewHolder = (WineRatingViewHolder) holder;
        // Holders are recycled, so every optional view is hidden first and only what this vintage
        // has is shown again. INVISIBLE keeps the row layout fixed; GONE collapses the
        // view.
        wineRatingViewHolder.extraInfoView.setVisibility(View.GONE);
        TextView textView = wineRatingViewHolder.originalPriceView;
        textView.setVisibility(View.INVISIBLE);
        TextView textView2 = wineRatingViewHolder.vintageRatingView;
        textView2.setVisibility(View.INVISIBLE);
        RatingBar ratingBar = wineRatingViewHolder.ratingBar;
        ratingBar.setVisibility(View.INVISIBLE);
        TextView textView3 = wineRatingViewHolder.ratingCountView;
        textView3.setVisibility(View.INVISIBLE);
        FancyPriceView fancyPriceView = wineRatingViewHolder.priceView;
        fancyPriceView.setVisibility(View.INVISIBLE);
        wineRatingViewHolder.priceUnavailableView.setVisibility(View.GONE);
        // This runs before PriceStrikeHelper.clear and bindAvailability further down, so those
        // calls decide what finally stays in the badge container.
        if (this.showBadge) {
            PriceStrikeHelper.Badge badge = PriceStrikeHelper.getBadges(wineRatingViewHolder.badgeContainer).mainBadge;
            badge.view.setVisibility(View.VISIBLE);
            badge.label.setText("?");
        }
        VintageBackend vintageBackend = this.vintages.get(i);
        // Price data comes from the stored Vintage with this id, not from the backend object. The
        // result is used without a null check, so a stored vintage must exist for each listed id.
        Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageBackend.getId());
        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        Currency currency = null;
        // A currency is kept only when the availability, its currency and its market price all
        // exist and the price type is in supportedPriceTypes. Otherwise currency stays null, and a
        // null currency hides both prices at the end.
        if (priceAvailability != null && priceAvailability.getCurrency() != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityHelper.supportedPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
            currency = priceAvailability.getCurrency();
        }
        PriceStrikeHelper.clear(wineRatingViewHolder.badgeContainer);
        wineRatingViewHolder.bottleImage.setImageDrawable(app.feed2.VintageListAdapter.getPlaceholderDrawable(wineRatingViewHolder.bottleImage.getContext()));
        // Drops the previous row's listener; a new VintageClickListener is set after the texts are
        // filled.
        wineRatingViewHolder.itemView.setOnClickListener(null);
        Uri uri = VintageHelper.getBottleImageUri(vintageBackend);
        // Without a bottle image URI, the placeholder is set directly and no load is issued.
        if (uri != null) {
            RequestCreator request = Picasso.get().load(uri);
            request.fit();
            request.centerInside();
            request.placeholder(app.feed2.VintageListAdapter.getPlaceholderDrawable(wineRatingViewHolder.bottleImage.getContext()));
            request.into(wineRatingViewHolder.bottleImage, null);
        } else {
            wineRatingViewHolder.bottleImage.setImageDrawable(app.feed2.VintageListAdapter.getPlaceholderDrawable(wineRatingViewHolder.bottleImage.getContext()));
        }
        wineRatingViewHolder.wineryNameView.setText(VintageHelper.getBackendWineryName(vintageBackend));
        wineRatingViewHolder.wineNameView.setText(VintageHelper.getBackendWineNameWithYear(vintageBackend));
        Statistics backendStatistics = VintageHelper.toBackendStatistics(vintageBackend);
        Float ratingsAverage = backendStatistics.ratingsAverage;
        // A null or zero average leaves the rating bar and number hidden. For example, 3.86
        // produces the text "3.9", formatted with the default locale's number format.
        if (ratingsAverage != null && ratingsAverage.floatValue() > 0.0f) {
            ratingBar.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            ratingBar.setRating(backendStatistics.ratingsAverage.floatValue());
            textView2.setText(String.format("%.1f", backendStatistics.ratingsAverage));
        }
        // A BELOW_THRESHOLD status replaces the count with the all_vintages text. Otherwise a
        // positive count is shown through the ratings plural resource, which uses the count both
        // to pick the plural form and as the formatted number.
        if (StatisticsStatus.BELOW_THRESHOLD.equals(backendStatistics.status)) {
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(R.string.all_vintages);
        } else {
            Integer num = backendStatistics.ratingsCount;
            if (num != null && num.intValue() > 0) {
                textView3.setVisibility(View.VISIBLE);
                textView3.setText(this.activity.getResources().getQuantityString(R.plurals.ratings, backendStatistics.ratingsCount.intValue(), Integer.toString(backendStatistics.ratingsCount.intValue())));
            }
        }
        wineRatingViewHolder.itemView.setOnClickListener(new VintageClickListener(this, vintageBackend, wineRatingViewHolder, priceAvailability));
        // The amount defaults to 0 without a market price. Only a positive amount sets the price,
        // shows the price view and attaches its click listener.
        float amount = (priceAvailability == null || priceAvailability.getMarketPrice() == null) ? 0.0f : priceAvailability.getMarketPrice().getAmount();
        if (amount > 0.0f) {
            fancyPriceView.setPrice(amount, currency);
            fancyPriceView.setVisibility(View.VISIBLE);
            fancyPriceView.setOnClickListener(new com.stripe.android.view.w_2(12, this, vintage));
            fancyPriceView.invalidate();
        }
        // A positive discounted_from adds one paint flag bit to the original-price view and
        // formats the value with zeroes in the current locale. It also binds the availability
        // badges.
        float discounted_from = (priceAvailability == null || priceAvailability.getMarketPrice() == null) ? 0.0f : priceAvailability.getMarketPrice().getDiscounted_from();
        if (discounted_from > 0.0f) {
            textView.setPaintFlags(textView.getPaintFlags() | 16);
            textView.setText(TextUtils.avgPriceFormatterWithZeroes(discounted_from, currency, LocaleManager.getInstance().getLocale()));
            textView.setVisibility(View.VISIBLE);
            PriceStrikeHelper.bindAvailability(priceAvailability, wineRatingViewHolder.badgeContainer);
        }
        // This runs last so that a missing currency overrides the price views shown above. Both
        // prices are hidden again and the unavailable label is shown. For example, an amount of
        // 12.5 with an unsupported price type still ends with only the unavailable label visible.
        if (currency == null) {
            wineRatingViewHolder.priceUnavailableView.setVisibility(View.VISIBLE);
            fancyPriceView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WineRatingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_perfect_bottle, viewGroup, false));
    }
}
