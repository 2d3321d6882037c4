/*
 * Helpers for mixed-case market cards. toBottleEntries flattens a case's contents into one bottle
 * entry per physical bottle; each entry carries a large bottle image URI when it is valid, plus a
 * drawable chosen by wine type as a fallback. getObjectName turns a user preference's type and id
 * into a name read from the local database. setOriginText composes an origin line from a country
 * code, a region and a wine type. MixedCaseViewHolder caches the card's views, which
 * CaseImageTarget updates.
 */
package app.market;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;

import util.BottleEntry;
import database.DatabaseHelper;
import app.feed2.VintageListAdapter;
import app.locale.LocaleManager;
import app.market.bands.MixedCaseBand;
import app.review.WineTypeLabels;

import java.util.ArrayList;
import java.util.Locale;

public final class WineCardHelper {
    // One entry per bottle in the case, repeated by each item's quantity.
    public static ArrayList toBottleEntries(MixedCase mixedCase) {
        ArrayList arrayList = new ArrayList();
        for (MixedContent mixedContent : mixedCase.contents) {
            // Contents with no item or vintage are skipped. A quantity of zero or less also adds
            // nothing, because the inner loop never runs.
            if (!(mixedContent == null || mixedContent.item == null || mixedContent.item.vintage == null)) {
                // Each pass adds an equal entry, so an item with quantity 3 contributes three
                // consecutive entries, kept in content order.
                for (int i = 0; i < mixedContent.quantity; i++) {
                    MixedCaseItem mixedCaseItem = mixedContent.item;
                    com.soltator.restmanager.vivinomodels.VintageBackend vintageBackend = mixedCaseItem.vintage;
                    Wine wine = vintageBackend.wine;

                    // When the wine is missing, a null type id is passed to getBottleImage instead
                    // of failing here.
                    int bottleImage = VintageListAdapter.getBottleImage(wine != null ? wine.getType_id() : null);
                    Uri uri = null;
                    // The URI is kept only when the whole image chain is present and its string
                    // form is a valid URL. Otherwise the entry holds a null URI plus the drawable
                    // id.
                    if (vintageBackend.image != null && vintageBackend.image.variations != null && vintageBackend.image.variations.bottle_large != null && URLUtil.isValidUrl(vintageBackend.image.variations.bottle_large.toString())) {
                        uri = vintageBackend.image.variations.bottle_large;
                    }

                    arrayList.add(new BottleEntry(uri, Integer.valueOf(bottleImage)));
                }
            }
        }

        return arrayList;
    }

    /**
     * Resolves a preference's object id to its local name. Region, grape and style give "" when no
     * row is found.
     */
    public static String getObjectName(UserWinePreferenceBackend userWinePreferenceBackend) {
        ObjectTypeId objectTypeId = userWinePreferenceBackend.objectTypeId;
        String str = "";
        long j = userWinePreferenceBackend.objectId;
        switch (objectTypeId) {
            case REGION: {
                Region load = DatabaseHelper.getRegionDao2().load(j);
                if (load != null) {
                    str = load.getName();
                }
                return str;
            }
            case GRAPE: {
                Grape load2 = DatabaseHelper.getGrapeDao2().load(j);
                if (load2 != null) {
                    str = load2.getName();
                }
                return str;
            }
            default:
                // Every type other than region or grape is looked up in the wine style table. The
                // row is loaded twice: once to test it and once to read its name.
                return DatabaseHelper.getWineStyleDao2().load(j) != null ? DatabaseHelper.getWineStyleDao2().load(j).getName() : str;
        }
    }

    /**
     * Picks one of five text forms depending on which inputs are present. str is used as a country
     * code whose display name comes from the app locale, and str2 is a region name.
     */
    public static void setOriginText(TextView textView, String str, String str2, WineType wineType) {
        Context context = textView.getContext();
        // The full form needs all three inputs. For example, "FR", "Bordeaux" and a known type
        // fill flag_type_region_country with the code, the type label, the region and the
        // country's display name.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || wineType.equals(WineType.UNKNOWN)) {
            // A country and a known type, with no region, use flag_type_country.
            if (!TextUtils.isEmpty(str) && TextUtils.isEmpty(str2) && !wineType.equals(WineType.UNKNOWN)) {
                textView.setText(context.getResources().getString(R.string.flag_type_country, new Object[]{str, WineTypeLabels.getLabel(wineType, context), new Locale("", str).getDisplayCountry(LocaleManager.getInstance().getLocale())}));
                return;
            } else if (!TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) {
                textView.setText(context.getResources().getString(R.string.flag_country, new Object[]{str, new Locale("", str).getDisplayCountry(LocaleManager.getInstance().getLocale())}));
                return;
            } else if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                textView.setText(context.getResources().getString(R.string.flag_region_country, new Object[]{str, str2, new Locale("", str).getDisplayCountry(LocaleManager.getInstance().getLocale())}));
                return;
            } else if (!wineType.equals(WineType.UNKNOWN)) {
                textView.setText(WineTypeLabels.getLabel(wineType, context));
                return;
            } else {
                return;
            }
        } else {
            textView.setText(context.getResources().getString(R.string.flag_type_region_country, new Object[]{str, WineTypeLabels.getLabel(wineType, context), str2, new Locale("", str).getDisplayCountry(LocaleManager.getInstance().getLocale())}));
            return;
        }
    }

    /**
     * Looks up each card view once, when the holder is built, so that binding reads fields instead
     * of searching the layout again.
     */
    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final FancyPriceView priceView;
        public final Button whatsInCaseButton;
        public final Chip avgRatingChip;
        public final MixedCaseBottlesView bottlesView;
        public final TextView avgRatingText;
        public final TextView shippingIncludedText;
        public final Group shippingIncludedGroup;
        public final View clickableCard;
        public final ImageView premiumBadge;
        public final TextView styleName;

        public MixedCaseViewHolder(View view) {
            super(view);
            this.whatsInCaseButton = (Button) view.findViewById(R.id.whats_in_the_case);
            this.styleName = (TextView) view.findViewById(R.id.style_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.background);
            this.bottlesView = (MixedCaseBottlesView) view.findViewById(R.id.mixed_case_view);
            this.avgRatingText = (TextView) view.findViewById(R.id.avg_rating_for_this);
            this.avgRatingChip = (Chip) view.findViewById(R.id.avg_rating);
            this.premiumBadge = (ImageView) view.findViewById(R.id.premium_badge);
            this.priceView = (FancyPriceView) view.findViewById(R.id.price);
            this.shippingIncludedText = (TextView) view.findViewById(R.id.shipping_included_text);
            this.shippingIncludedGroup = (Group) view.findViewById(R.id.shipping_included_group);
            this.clickableCard = view.findViewById(R.id.clickable_card_view);
        }
    }
}
