/*
 * Backs an expandable list of a winery's wines, with one group per wine and that wine's vintages
 * as children. Child rows show year, price and average rating. Group rows summarise their vintages
 * into a year list, a price or price range, a rating and an image. Prices come from the
 * pendingRatings map of the hosting WineryDetailsActivity, keyed by vintage id. The marketplace
 * flag decides which price types count. Both view methods recycle rows through view holders stored
 * in tags and reset dividers on every bind.
 */
package app.feed2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.PriceFormatter;
import app.locale.LocaleManager;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import soltator.web.app.R;

public final class WineryWinesAdapter extends BaseExpandableListAdapter {
    /**
     * Class name kept as a string; not read elsewhere in this class.
     */
    public final String simpleName = WineryWinesAdapter.class.getSimpleName();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Used to format wine rating averages with exactly one fraction digit in the app locale; for
     * example 4.25 becomes "4.2" because HALF_DOWN rounds ties down.
     */
    public NumberFormat priceFormat;
    /**
     * Group data: wines.get(i) is group i.
     */
    public final List<Wine> wines;
    /**
     * Parallel to wines: entry i holds the vintages of wines.get(i), so both lists must have the
     * same size or getChildrenCount fails with an index error.
     */
    public final List<List<Vintage>> vintagesByWine;
    /** Log tag of this adapter. */
    public final String tag = "WineryWinesAdapter";

    /**
     * Leaves context and inflater unset; the view methods need both, so only the other constructor
     * prepares the adapter for display.
     */
    public WineryWinesAdapter() {
        this.wines = new ArrayList<>();
        this.vintagesByWine = new ArrayList<>();
        this.initPriceFormat();
    }

    /**
     * The lists are stored without copying, so later changes to them are seen by the adapter once
     * it is notified.
     */
    public WineryWinesAdapter(FragmentActivity context, ArrayList<Wine> wines, final ArrayList<List<Vintage>> vintagesByWine) {
        this.context = context;
        this.wines = wines;
        this.vintagesByWine = vintagesByWine;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.initPriceFormat();
    }

    public void initPriceFormat() {
        this.priceFormat = NumberFormat.getInstance(LocaleManager.getInstance().getLocale());
        this.priceFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        this.priceFormat.setMinimumFractionDigits(1);
        this.priceFormat.setMaximumFractionDigits(1);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return this.vintagesByWine.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(final int i, final int i1) {
        // The child id is its position within its group, so the same id repeats across groups.
        return i1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        final Vintage child = (Vintage) this.getChild(groupPosition, childPosition);
        VintageViewHolder vintageViewHolder;
        // A convert view is reused only when it carries a holder; otherwise a fresh row is
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            vintageViewHolder = (VintageViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.winery_winevintage_layout, parent, false);
            vintageViewHolder = new VintageViewHolder();
            vintageViewHolder.arrowView = convertView.findViewById(R.id.imgViewArrowShop);
            vintageViewHolder.firstDivider = convertView.findViewById(R.id.divider1);
            vintageViewHolder.secondDivider = convertView.findViewById(R.id.divider2);
            vintageViewHolder.divider = convertView.findViewById(R.id.divider);
            vintageViewHolder.yearText = (TextView) convertView.findViewById(R.id.vitageName_txt);
            vintageViewHolder.priceText = (TextView) convertView.findViewById(R.id.price_txt);
            vintageViewHolder.ratingText = (TextView) convertView.findViewById(R.id.avg_rating_txt);
            convertView.setTag(vintageViewHolder);
        }
        // Both outer dividers are hidden first so a recycled row does not keep them from an
        // earlier position.
        vintageViewHolder.firstDivider.setVisibility(View.GONE);
        vintageViewHolder.secondDivider.setVisibility(View.GONE);
        // The inner divider separates children, so the first child of a group has none above it.
        if (childPosition == 0) {
            vintageViewHolder.divider.setVisibility(View.GONE);
        } else {
            vintageViewHolder.divider.setVisibility(View.VISIBLE);
        }
        // The last child closes its group with firstDivider, and the last child of the last group
        // also shows secondDivider at the end of the list.
        if (isLastChild) {
            vintageViewHolder.firstDivider.setVisibility(View.VISIBLE);
            boolean lastGroup;
            lastGroup = (groupPosition == this.getGroupCount() - 1);
            if (lastGroup) {
                vintageViewHolder.secondDivider.setVisibility(View.VISIBLE);
            }
        }
        vintageViewHolder.yearText.setText(child.getYear());
        vintageViewHolder.arrowView.setVisibility(View.INVISIBLE);
        String priceStr = null;
        // A price is looked up only when the context is a WineryDetailsActivity whose
        // pendingRatings map has an entry for this vintage id.
        if (this.context instanceof WineryDetailsActivity && ((WineryDetailsActivity) this.context).pendingRatings != null && ((WineryDetailsActivity) this.context).pendingRatings.containsKey(child.getId())) {
            final MerchantCheckoutPricesAndAvailability mAp = ((WineryDetailsActivity) this.context).pendingRatings.get(child.getId());
            PriceAvailabilityBackend p = mAp.availability;
            Currency currency = null;
            if (mAp.market != null) {
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 currency; a missing market or code leaves currency null.
                currency = mAp.market.currency != null ? Currency.getInstance(mAp.market.currency) : null;
            }
            if (p != null && p.price != null) {
                // With the marketplace on, only purchasable price types show a price and the shop
                // arrow; otherwise only ppc prices show, and without the arrow.
                if (CountryNames.isMarketplaceEnabled()) {

                    if (PriceAvailabilityHelper.purchasableTypes.contains(p.price.type)) {
                        priceStr = PriceFormatter.formatPrice(p.price.amount, currency);
                        vintageViewHolder.arrowView.setVisibility(View.VISIBLE);
                    }
                } else if (PriceAvailabilityType.ppc.equals(p.price.type)) {
                    priceStr = PriceFormatter.formatPrice(p.price.amount, currency);
                }
            }
        }
        if (priceStr != null) {
            vintageViewHolder.priceText.setVisibility(View.VISIBLE);
            vintageViewHolder.priceText.setText(priceStr);
        } else {
            // INVISIBLE keeps the price column's space so the rating stays aligned across rows.
            vintageViewHolder.priceText.setVisibility(View.INVISIBLE);
        }
        // Vintage ratings are printed with String.valueOf, not priceFormat, and a missing or
        // non-positive average shows a dash.
        if (child.getLocal_statistics() != null && child.getLocal_statistics().getRatings_average() != null && child.getLocal_statistics().getRatings_average() > 0) {
            vintageViewHolder.ratingText.setText(String.valueOf(child.getLocal_statistics().getRatings_average()));
        } else {
            vintageViewHolder.ratingText.setText(R.string.dash);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(final int i) {
        return this.vintagesByWine.get(i).size();
    }

    @Override
    public Object getGroup(final int i) {
        return this.wines.get(i);
    }

    @Override
    public int getGroupCount() {
        return this.wines.size();
    }

    @Override
    public long getGroupId(final int i) {
        return i;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final Wine wine = this.wines.get(groupPosition);
        WineViewHolder wineViewHolder;
        if (convertView != null && convertView.getTag() != null) {
            wineViewHolder = (WineViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.winerywines_listitem, parent, false);
            wineViewHolder = new WineViewHolder();
            wineViewHolder.nameText = (TextView) convertView.findViewById(R.id.txtWineName);
            wineViewHolder.vintageText = (TextView) convertView.findViewById(R.id.vintage_detailtxt);
            wineViewHolder.priceText = (TextView) convertView.findViewById(R.id.price_detailtxt);
            wineViewHolder.wineImage = (ImageView) convertView.findViewById(R.id.imgViewWineImage);
            wineViewHolder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
            wineViewHolder.cellarCountText = (TextView) convertView.findViewById(R.id.cellar_count_textView);
            wineViewHolder.wishlistIcon = (ImageView) convertView.findViewById(R.id.wish_listed_imageview);
            wineViewHolder.ratingText = (TextView) convertView.findViewById(R.id.avg_rating_txt);
            wineViewHolder.firstDivider = convertView.findViewById(R.id.divider1);
            wineViewHolder.secondDivider = convertView.findViewById(R.id.divider2);
            wineViewHolder.thirdDivider = convertView.findViewById(R.id.divider3);
            convertView.setTag(wineViewHolder);
        }
        // An expanded group with children hides its bottom divider so the header runs straight
        // into its first child.
        if (isExpanded && this.getChildrenCount(groupPosition) > 0) {
            wineViewHolder.firstDivider.setVisibility(View.GONE);
        } else {
            wineViewHolder.firstDivider.setVisibility(View.VISIBLE);
        }
        // Only the last group, when collapsed, draws the closing divider at the end of the list.
        if (groupPosition == this.getGroupCount() - 1 && !isExpanded) {
            wineViewHolder.thirdDivider.setVisibility(View.VISIBLE);
        } else {
            wineViewHolder.thirdDivider.setVisibility(View.GONE);
        }
        wineViewHolder.nameText.setText("");
        wineViewHolder.vintageText.setText("");
        wineViewHolder.cellarCountText.setText("");
        wineViewHolder.wishlistIcon.setImageDrawable(null);
        wineViewHolder.nameText.setText(wine.getName());
        final ArrayList<String> vintageStrings = new ArrayList<>();
        // price becomes the highest and minPrice the lowest price found among this wine's
        // vintages; vintages without a price leave both unchanged.
        float price = 0;
        float minPrice = Float.MAX_VALUE;
        Currency currency = null;
        for (final Vintage vintage : this.vintagesByWine.get(groupPosition)) {
            // Unlike getChildView, this cast assumes the context is always a
            // WineryDetailsActivity.
            final WineryDetailsActivity wineryContext = (WineryDetailsActivity) this.context;
            Float p = null;
            if (wineryContext.pendingRatings != null && wineryContext.pendingRatings.containsKey(vintage.getId())) {
                final MerchantCheckoutPricesAndAvailability mAp = wineryContext.pendingRatings.get(vintage.getId());
                final PriceAvailabilityBackend av = mAp.availability;
                // currency is reassigned for every vintage with an entry, so the currency used
                // below comes from the last such vintage in the list.
                if (mAp.market != null) {
                    currency = mAp.market.currency != null ? Currency.getInstance(mAp.market.currency) : null;
                } else {
                    currency = null;
                }
                if (av != null && av.price != null) {
                    if (CountryNames.isMarketplaceEnabled()) {
                        if (PriceAvailabilityHelper.purchasableTypes.contains(av.price.type)) {
                            p = Float.valueOf(av.price.amount);
                        }
                    } else if (PriceAvailabilityType.ppc.equals(av.price.type)) {
                        p = Float.valueOf(av.price.amount);
                    }
                }
            }
            if (p != null && p > price) {
                price = p;
            }
            if (p != null && p < minPrice) {
                minPrice = p;
            }
            // Years are collected in list order and empty years are skipped; only runs that
            // descend by one year per step collapse below.
            if (!TextUtils.isEmpty(vintage.getYear())) {
                vintageStrings.add(vintage.getYear());
            }
        }
        // With no priced vintage both bounds end at 0, which suppresses the price text further
        // down.
        if (minPrice == Float.MAX_VALUE) {
            minPrice = 0;
        }
        final TextView mVintageText = wineViewHolder.vintageText;
        // Collapse runs of consecutive years into ranges such as "2004 - 2001"
        final int length = vintageStrings.size();
        // Example for 2004, 2003, 2002, 2001, 1998: with i=0 entries 1 and 2 are nulled, and 2001
        // stays because 1998 is not one year below it. This gives 2004, null, null, 2001, 1998.
        for (int i = 0; i < length; ++i) {
            String vintage2 = vintageStrings.get(i);
            for (int j = i + 1; j < length; ++j) {
                final String tempVintage = vintageStrings.get(j);
                try {
                    // A nulled entry also fails parseInt, so it ends the inner scan, and a nulled
                    // start entry skips its outer pass.
                    Integer.parseInt(vintage2);
                    Integer.parseInt(tempVintage);
                } catch (NumberFormatException e) {
                    break;
                }
                // Entry j is nulled only when it lies exactly j - i years below the run start and
                // the next entry is one year below it, so the run's last year survives. For
                // example, a pair such as 2004, 2003 never collapses.
                if (Integer.parseInt(vintage2) - Integer.parseInt(tempVintage) == j - i && j + 1 < length) {
                    try {
                        Integer.parseInt(vintageStrings.get(j + 1));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    if (Integer.parseInt(tempVintage) - Integer.parseInt(vintageStrings.get(j + 1)) == 1) {
                        try {
                            vintageStrings.set(j, null);
                        } catch (NumberFormatException ex) {
                        }
                    }
                }
            }
        }
        // Adjacent nulls shrink to one null, which becomes "-"; the example list becomes 2004, -,
        // 2001, 1998.
        int j = vintageStrings.size();
        for (int i = 0; i < j; ++i) {
            final String vintage2 = vintageStrings.get(i);
            if (vintage2 == null && i + 1 < j && vintageStrings.get(i + 1) == null) {
                vintageStrings.remove(i);
                --i;
                --j;
            } else if (vintage2 == null) {
                vintageStrings.set(i, "-");
            }
        }
        String string = TextUtils.join(", ", vintageStrings);
        if (string != null) {
            // Joining gives "2004, -, 2001, 1998", and the replace turns it into "2004 - 2001,
            // 1998".
            string = string.replace(", -,", " -");
        }
        mVintageText.setText(string);
        String sPrice = null;
        // Example: priced vintages at 12.5 and 30 show a range from 12.5 to 30, a single price
        // shows just that price, and an unknown currency shows nothing.
        if (price != 0 && minPrice != 0 && currency != null) {
            if (minPrice != price) {
                sPrice = com.soltator.views.TextUtils.avgPriceFormatter(minPrice, currency, LocaleManager.getInstance().getLocale()) + " - " + com.soltator.views.TextUtils.avgPriceFormatter(price, currency, LocaleManager.getInstance().getLocale());
            } else {
                sPrice = PriceFormatter.formatPrice(minPrice, currency);
            }
        }
        if (sPrice != null) {
            wineViewHolder.priceText.setVisibility(View.VISIBLE);
            wineViewHolder.priceText.setText(sPrice);
            // The tiny price icon is drawn at the start of the text only while a price is shown,
            // and it is cleared otherwise.
            wineViewHolder.priceText.setCompoundDrawablesWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.icon_tiny_price), null, null, null);
        } else {
            wineViewHolder.priceText.setVisibility(View.GONE);
            wineViewHolder.priceText.setText("");
            wineViewHolder.priceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The wine rating needs at least one rating and is formatted through priceFormat to one
        // decimal, unlike the child rows.
        if (wine.getLocal_statistics() != null && wine.getLocal_statistics().getRatings_count() != null && wine.getLocal_statistics().getRatings_count() > 0 && wine.getLocal_statistics().getRatings_average() != null) {
            final String rating = this.priceFormat.format(wine.getLocal_statistics().getRatings_average());
            wineViewHolder.ratingText.setText(rating);
        } else {
            wineViewHolder.ratingText.setText(R.string.dash);
        }
        // A null display URI keeps the placeholder; otherwise Picasso fits the image to the view
        // with rounded corners.
        final Uri imageUri = VintageHelper.getDisplayImageUri(wine.getWineImage());
        if (imageUri != null) {
            com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(imageUri);
            requestCreator.fit();
            requestCreator.placeholder(R.drawable.thumbnail_placeholder);
            com.squareup.picasso.Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
            requestCreator.transform(transformationCornerRadiusFive);
            requestCreator.into(wineViewHolder.wineImage, null);
        } else {
            wineViewHolder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(final int i, final int i1) {
        return true;
    }

    /**
     * Row views of a wine group, cached in the group view's tag.
     */
    public static final class WineViewHolder {
        public TextView nameText;
        public TextView vintageText;
        public ImageView wineImage;
        public TextView cellarCountText;
        public ImageView wishlistIcon;
        public TextView priceText;
        public TextView ratingText;
        public View firstDivider;
        public View secondDivider;
        public View thirdDivider;
    }

    /**
     * Row views of a vintage child, cached in the child view's tag.
     */
    public static final class VintageViewHolder {
        public TextView yearText;
        public TextView priceText;
        public TextView ratingText;
        public View arrowView;
        public View firstDivider;
        public View secondDivider;
        public View divider;
    }
}
