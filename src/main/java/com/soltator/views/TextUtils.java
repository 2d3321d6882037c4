package com.soltator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Review;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.useranalysis.DisplayFormat;

/**
 * Text formatting shared by the screens: prices, ratings, relative times, addresses and search
 * term highlighting.
 */
public final class TextUtils {

    private static final long RELATIVE_LIMIT_MILLIS = 7 * DateUtils.DAY_IN_MILLIS;

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }

    /**
     * The amount in the currency, without decimals when it is a whole amount ("€12", "€12.50").
     * Without a currency the bare number is given.
     */
    public static String avgPriceFormatter(double amount, Currency currency, Locale locale) {
        return formatPrice(amount, currency, locale, false);
    }

    public static String avgPriceFormatter(float amount, Currency currency, Locale locale) {
        return formatPrice(amount, currency, locale, false);
    }

    public static String avgPriceFormatter(double amount, String currencyCode, Locale locale) {
        return formatPrice(amount, toCurrency(currencyCode), locale, false);
    }

    public static String avgPriceFormatter(float amount, String currencyCode, Locale locale) {
        return formatPrice(amount, toCurrency(currencyCode), locale, false);
    }

    /** Prices per 100 ml are small, so they always keep their decimals. */
    public static String avgPriceFormatter(float amount, Currency currency, Locale locale, boolean isPer100ml) {
        return formatPrice(amount, currency, locale, isPer100ml);
    }

    /** The amount in the currency, always with the currency's decimals ("€12.00"). */
    public static String avgPriceFormatterWithZeroes(double amount, Currency currency, Locale locale) {
        return formatPrice(amount, currency, locale, true);
    }

    public static String avgPriceFormatterWithZeroes(double amount, String currencyCode, Locale locale) {
        return formatPrice(amount, toCurrency(currencyCode), locale, true);
    }

    private static Currency toCurrency(String currencyCode) {
        if (currencyCode == null || currencyCode.isEmpty()) {
            return null;
        }
        try {
            return Currency.getInstance(currencyCode);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String formatPrice(double amount, Currency currency, Locale locale, boolean keepDecimals) {
        Locale formatLocale = locale != null ? locale : Locale.getDefault();
        NumberFormat format;
        int digits = 2;
        if (currency != null) {
            format = NumberFormat.getCurrencyInstance(formatLocale);
            format.setCurrency(currency);
            digits = Math.max(currency.getDefaultFractionDigits(), 0);
        } else {
            format = NumberFormat.getNumberInstance(formatLocale);
        }
        boolean whole = Math.abs(amount - Math.rint(amount)) < 0.005;
        int fraction = keepDecimals || !whole ? digits : 0;
        format.setMinimumFractionDigits(fraction);
        format.setMaximumFractionDigits(fraction);
        return format.format(amount);
    }

    /** A rating with one decimal, as in "4.2". */
    public static String getRatingString(float rating) {
        return String.format(Locale.getDefault(), "%.1f", rating);
    }

    public static String getRatingString(Review review) {
        return getRatingString(review.getRating());
    }

    public static String getTime(Date date, Locale locale, Context context) {
        return getTime(date, locale, context, DisplayFormat.SHORT);
    }

    /**
     * A time within the last week reads relative to now ("5 min. ago", "3 days ago"); older times
     * give the date, short or long as the format asks.
     */
    public static String getTime(Date date, Locale locale, Context context, DisplayFormat displayFormat) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long time = date.getTime();
        boolean isShort = displayFormat != DisplayFormat.FULL;
        if (now - time < RELATIVE_LIMIT_MILLIS) {
            int flags = isShort ? DateUtils.FORMAT_ABBREV_RELATIVE : 0;
            return DateUtils.getRelativeTimeSpanString(Math.min(time, now), now, DateUtils.MINUTE_IN_MILLIS, flags).toString();
        }
        DateFormat format = DateFormat.getDateInstance(isShort ? DateFormat.MEDIUM : DateFormat.LONG,
                locale != null ? locale : Locale.getDefault());
        return format.format(date);
    }

    /** Whole days since the date, as "Today", "Yesterday" or "3 days ago". */
    public static String getLogManagerReviewsDaysPassed(Context context, Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        return DateUtils.getRelativeTimeSpanString(Math.min(date.getTime(), now), now, DateUtils.DAY_IN_MILLIS).toString();
    }

    /** HTML markup of a string resource (b, font color ...) turned into styled text. */
    public static Spanned getFormattedText(String html) {
        return HtmlCompat.fromHtml(html != null ? html : "", HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Name, street lines, zip and city, state and country, one per line; missing parts are skipped.
     * A US state reads as its name.
     */
    public static String getFormattedAddress(Address address) {
        if (address == null) {
            return "";
        }
        List<String> lines = new ArrayList<>();
        addLine(lines, address.name);
        addLine(lines, address.street);
        addLine(lines, address.street2);
        String zipCity = ((address.zip != null ? address.zip.trim() : "") + " " + (address.city != null ? address.city.trim() : "")).trim();
        addLine(lines, zipCity);
        addLine(lines, "us".equalsIgnoreCase(address.country) ? Address.getStateName(address.state, CoreApplication.instance.getResources()) : address.state);
        if (address.country != null && !address.country.trim().isEmpty()) {
            String country = address.country.trim();
            String name = new Locale("", country).getDisplayCountry();
            addLine(lines, name.isEmpty() || name.equalsIgnoreCase(country) ? country.toUpperCase(Locale.US) : name);
        }
        return android.text.TextUtils.join("\n", lines);
    }

    private static void addLine(List<String> lines, String line) {
        if (line != null && !line.trim().isEmpty()) {
            lines.add(line.trim());
        }
    }

    public static CharSequence addFilterBolding(Context context, String text, String[] terms, boolean onlyWordStarts) {
        return addFilterBolding(context, text, terms, onlyWordStarts, 0);
    }

    /**
     * Sets every occurrence of the search terms in the text in bold, case-insensitively, and in
     * the given colour when colorRes is not 0. With onlyWordStarts a term only matches at the
     * start of a word.
     */
    public static CharSequence addFilterBolding(Context context, String text, String[] terms, boolean onlyWordStarts, int colorRes) {
        if (text == null) {
            return "";
        }
        SpannableString result = new SpannableString(text);
        if (terms == null) {
            return result;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        Integer color = colorRes != 0 ? ContextCompat.getColor(context, colorRes) : null;
        for (String term : terms) {
            if (term == null || term.trim().isEmpty()) {
                continue;
            }
            String needle = term.trim().toLowerCase(Locale.getDefault());
            int from = lower.indexOf(needle);
            while (from != -1) {
                boolean atWordStart = from == 0 || !Character.isLetterOrDigit(lower.charAt(from - 1));
                if (!onlyWordStarts || atWordStart) {
                    int end = from + needle.length();
                    result.setSpan(new StyleSpan(Typeface.BOLD), from, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (color != null) {
                        result.setSpan(new ForegroundColorSpan(color), from, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                from = lower.indexOf(needle, from + needle.length());
            }
        }
        return result;
    }
}
