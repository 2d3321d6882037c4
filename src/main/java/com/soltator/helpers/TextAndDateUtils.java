/*
 * Static helpers for text and dates: colour resources as hex strings, dates as UTC ISO-8601 text,
 * English ordinal suffixes, letter and email checks, and comma-joining a list without its null
 * entries. They share no state, and the date formatter is built per call.
 */
package com.soltator.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TextAndDateUtils {
    public static String getHexString(Context context, int intColor) {
        // For an opaque colour such as 0xFF336699, toHexString gives eight digits and substring(2)
        // drops the alpha pair, giving "#336699".
        return "#" + Integer.toHexString(ContextCompat.getColor(context, intColor)).substring(2);
    }

    public static String getISO8601Date(Date date) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter on each call means no SimpleDateFormat is shared across threads; the
        // literal Z is accurate only because the zone is set to UTC.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(tz);
        return df.format(date);
    }

    public static String getOrdinalSuffix(int value) {
        // Tens digit: 11th to 19th always take "th"
        int j = (int) (((long) value) % 100) / 10;
        // Examples: 112 has tens digit 1 and gives "112th", 22 gives "22nd" and 103 gives "103rd";
        // a negative value leaves negative remainders, so -1 gives "-1th".
        int k = (int) (((long) value) % 10);
        if (j != 1) {
            if (k == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(value);
                sb.append("st");
                return sb.toString();
            } else if (k == 2) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(value);
                sb2.append("nd");
                return sb2.toString();
            } else if (k != 3) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(value);
                sb3.append("th");
                return sb3.toString();
            } else {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(value);
                sb4.append("rd");
                return sb4.toString();
            }
        } else {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(value);
            sb5.append("th");
            return sb5.toString();
        }
    }

    public static boolean isContainsLetter(CharSequence text) {
        // Any Unicode letter counts, not only ASCII, and an empty text returns false.
        for (char symbol : text.toString().toCharArray()) {
            if (Character.isLetter(symbol)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStringEmail(String email) {
        // Null and empty strings are rejected before the platform email pattern is matched against
        // the whole string.
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String joinWithoutNulls(List strings) {
        List clone = strings;
        try {
            // A list that allows removal is changed in place, so the caller's own list loses its
            // nulls.
            removeNulls(clone);
        } catch (Exception e) {
            // The list is not modifiable, so work on a copy
            clone = new LinkedList<>(strings);
            removeNulls(clone);
        }
        // Entries are joined by toString with no spaces: [a, null, b] gives "a,b", and an empty
        // list gives "".
        return TextUtils.join(",", clone);
    }

    private static void removeNulls(List strings) {
        strings.removeAll(Collections.singleton(null));
    }
}
