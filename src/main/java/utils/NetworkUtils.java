package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Connectivity checks, plus the small conversions the filter and vintage screens share: price
 * slider positions, price labels and the years of a wine's vintage mask.
 */
public final class NetworkUtils {

    /** Earliest vintage year offered. */
    private static final int FIRST_YEAR = 1790;

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return app.network.NetworkUtils.isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static Drawable getDrawable(int resId, Context context) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** The filter name as a tab title: its first letter upper-cased. */
    public static CharSequence formatTitle(String name, Context context) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    private static float minimum(PriceRange priceRange) {
        return Float.parseFloat(String.valueOf(priceRange.price_range.minimum));
    }

    private static float maximum(PriceRange priceRange) {
        return Float.parseFloat(String.valueOf(priceRange.price_range.maximum));
    }

    /**
     * The slider runs over the same bounds as the price range but is square-root scaled, so the
     * cheaper end, where most prices lie, gets more of its length.
     */
    public static float priceToSlider(PriceRange priceRange, float price) {
        float min = minimum(priceRange);
        float span = maximum(priceRange) - min;
        if (span <= 0f) {
            return min;
        }
        float fraction = Math.max(0f, Math.min(1f, (price - min) / span));
        return min + span * (float) Math.sqrt(fraction);
    }

    public static Float toSliderValue(PriceRange priceRange, float price) {
        return priceToSlider(priceRange, price);
    }

    /** The inverse of {@link #priceToSlider}. */
    public static float sliderToPrice(PriceRange priceRange, float sliderValue) {
        float min = minimum(priceRange);
        float span = maximum(priceRange) - min;
        if (span <= 0f) {
            return min;
        }
        float fraction = Math.max(0f, Math.min(1f, (sliderValue - min) / span));
        return min + span * fraction * fraction;
    }

    /**
     * A whole-unit price in the given currency. The top of the range reads as "and above" (a
     * trailing "+"). Without a known currency code the bare number is shown.
     */
    public static String formatPrice(double amount, String currencyCode, Locale locale, PriceRange priceRange) {
        NumberFormat format;
        if (currencyCode != null) {
            format = NumberFormat.getCurrencyInstance(locale);
            try {
                format.setCurrency(Currency.getInstance(currencyCode));
            } catch (IllegalArgumentException e) {
                format = NumberFormat.getNumberInstance(locale);
            }
        } else {
            format = NumberFormat.getNumberInstance(locale);
        }
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        String text = format.format(amount);
        if (priceRange != null && priceRange.price_range != null && amount >= maximum(priceRange)) {
            text += "+";
        }
        return text;
    }

    /** As above, for a currency given as a Currency. */
    public static String formatPrice(double amount, Currency currency, Locale locale, PriceRange priceRange) {
        return formatPrice(amount, currency != null ? currency.getCurrencyCode() : null, locale, priceRange);
    }

    /** The mask groups of the vintage's wine ("2010", "1990-2000", ">0" for non-vintage), or null. */
    public static ArrayList<String> getVintageGroups(Vintage vintage) {
        Wine wine = vintage.getLocal_wine();
        return wine != null ? wine.getVintage_mask() : null;
    }

    /** The years a vintage's wine was made in, newest first. */
    public static ArrayList<Integer> vintageMaskOf(Vintage vintage) {
        return vintage != null ? toVintageYears(getVintageGroups(vintage)) : new ArrayList<>();
    }

    public static ArrayList<Integer> parseVintageMask(List<String> mask) {
        return toVintageYears(mask);
    }

    /**
     * Expands mask groups into years, newest first: "2010" is one year, "1990-2000" a range, and
     * ">N" every year after N up to this year (">0", non-vintage, adds none).
     */
    public static ArrayList<Integer> toVintageYears(List<String> groups) {
        ArrayList<Integer> years = new ArrayList<>();
        if (groups == null) {
            return years;
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (String group : groups) {
            if (group == null || group.trim().isEmpty()) {
                continue;
            }
            String g = group.trim();
            try {
                if (g.startsWith(">")) {
                    int after = Integer.parseInt(g.substring(1).trim());
                    if (after > 0 && after < currentYear) {
                        addRange(years, Math.max(after + 1, FIRST_YEAR), currentYear);
                    }
                } else if (g.indexOf('-', 1) > 0) {
                    int dash = g.indexOf('-', 1);
                    addRange(years, Integer.parseInt(g.substring(0, dash).trim()), Integer.parseInt(g.substring(dash + 1).trim()));
                } else {
                    addRange(years, Integer.parseInt(g), Integer.parseInt(g));
                }
            } catch (NumberFormatException ignored) {
                // A group that is not a year or range names no year.
            }
        }
        years.sort((a, b) -> Integer.compare(b, a));
        return years;
    }

    private static void addRange(List<Integer> years, int from, int to) {
        for (int year = Math.min(from, to); year <= Math.max(from, to); year++) {
            if (!years.contains(year)) {
                years.add(year);
            }
        }
    }
}
