/*
 * Composes the text a user shares for a wine: either a short tasting-note line or a full message
 * with a link. Both builders prefer the user's own note when it is not blank. Otherwise they
 * choose a localized sentence by whether the wine was matched and by the rating: exactly 0,
 * exactly 1, 1.5 to 3.5, or 4 to 5. Ratings print with at most one decimal and a dot separator, so
 * 3.0 shows as 3 and 4.5 as 4.5. Ratings outside those bands, such as 0.5 or 3.8, select no
 * sentence.
 */
package com.soltator.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import database.DatabaseHelper;
import com.android.billingclient.api.h_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

public final class WineSharingUtils {
    /**
     * note must not be null, because it is trimmed before any check; a note of only spaces
     * therefore counts as empty. A name is built only when userAlias is non-empty, and a list
     * phrase only when preferenceListName is non-empty.
     */
    public static String buildTastingNoteShareText(Context context, MatchStatus matchStatus, String year, String userAlias, float rating, String preferenceList, String preferenceListName, String note) {
        Resources res = context.getResources();
        String name;
        String reviewInFavoriteListOfName;
        String tastingNoteText = "";
        // English symbols keep the decimal point a dot on every device locale. The pattern drops a
        // zero fraction and keeps at most one digit.
        DecimalFormat df = new DecimalFormat("0.#");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        if (!TextUtils.isEmpty(userAlias)) {
            name = h_2.c(year, " ").append(res.getString(R.string.from)).append(" @").append(userAlias).toString();
        } else {
            name = "";
        }
        if (!TextUtils.isEmpty(preferenceListName)) {
            reviewInFavoriteListOfName = res.getString(R.string.from) + " " + preferenceListName;
        } else {
            reviewInFavoriteListOfName = "";
        }
        if (!TextUtils.isEmpty(note = note.trim())) {
            // Strip up to four trailing dots
            if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                String withoutDot = note.substring(0, note.length() - 1);
                if (withoutDot.length() > 0 && withoutDot.charAt(withoutDot.length() - 1) == '.') {
                    withoutDot = withoutDot.substring(0, withoutDot.length() - 1);
                }
                note = withoutDot.length() > 0 && withoutDot.charAt(withoutDot.length() - 1) == '.' ? withoutDot.substring(0, withoutDot.length() - 1) : withoutDot;
                if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                    note = note.substring(0, note.length() - 1);
                }
            }
            Log.e("tasting note", note);
            // With no name, a list phrase selects the three-argument string and its absence the
            // two-argument one. With a name, the name fills the second slot and the list phrase is
            // ignored. ratingLabel supplies the rating text in every case.
            return TextUtils.isEmpty(name) 
                ? !TextUtils.isEmpty(reviewInFavoriteListOfName) 
                    ? context.getString(R.string.wine_sharing_utils_1_new, new Object[]{note, reviewInFavoriteListOfName, WineSharingUtils.ratingLabel(context, rating, df)}) 
                : context.getString(R.string.wine_sharing_utils_0_new, new Object[]{note, WineSharingUtils.ratingLabel(context, rating, df)}) 
            : context.getString(R.string.wine_sharing_utils_1_new, (Object)note, (Object)name, (Object)WineSharingUtils.ratingLabel(context, rating, df));
        }
        // Without a note, a matched wine's sentence names the user line, while an unmatched wine's
        // names preferenceList instead.
        if (MatchStatus.Matched.equals(matchStatus)) {
            // Exactly 1 is handled in the else below. The two bands come next, and a rating of 0
            // gets a sentence with no number.
            if ((double)rating != 1.0) {
                if ((double)rating >= 1.5 && (double)rating <= 3.5) {
                    tastingNoteText = TextUtils.isEmpty(name) ? context.getString(R.string.wine_sharing_utils_5_new, (Object)df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_6_new, (Object)name, (Object)df.format((double)rating));
                } else if ((double)rating >= 4.0 && (double)rating <= 5.0) {
                    tastingNoteText = TextUtils.isEmpty(name) ? context.getString(R.string.wine_sharing_utils_7_new, (Object)df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_8_new, (Object)name, (Object)df.format((double)rating));
                } else if ((double)rating == 0.0) {
                    tastingNoteText = TextUtils.isEmpty(name) ? context.getString(R.string.wine_sharing_utils_9_new) : context.getString(R.string.wine_sharing_utils_10_new, (Object)name);
                }
            } else tastingNoteText = TextUtils.isEmpty(name) ? context.getString(R.string.wine_sharing_utils_3_new, (Object)df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_4_new, (Object)name, (Object)df.format((double)rating));
        } else if ((double)rating != 1.0) {
            if ((double)rating >= 1.5 && (double)rating <= 3.5) {
                tastingNoteText = TextUtils.isEmpty(preferenceList) ? context.getString(R.string.wine_sharing_utils_13_new, (Object)df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_14_new, (Object)preferenceList, (Object)df.format((double)rating));
            } else if ((double)rating >= 4.0 && (double)rating <= 5.0) {
                tastingNoteText = TextUtils.isEmpty(preferenceList) ? context.getString(R.string.wine_sharing_utils_15_new, (Object)df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_16_new, (Object)preferenceList, (Object)df.format((double)rating));
            } else if ((double)rating == 0.0) {
                tastingNoteText = context.getString(R.string.wine_sharing_utils_17_new);
            }
        } else tastingNoteText = TextUtils.isEmpty(preferenceList) ? context.getString(R.string.wine_sharing_utils_11_new, "1") : context.getString(R.string.wine_sharing_utils_12_new, (Object)preferenceList);

        // Empty when the rating falls between the bands.
        return tastingNoteText;
    }

    /**
     * Uses the same bands as the unmatched, list-free sentences above. It returns empty for a
     * rating between bands, such as 3.8, which leaves that slot of the note format blank.
     */
    public static String ratingLabel(Context context, float rating, DecimalFormat df) {
        String text = "";
        if ((double)rating == 1.0) {
            text = context.getString(R.string.wine_sharing_utils_11_new, "1");
        } else if ((double)rating >= 1.5 && (double)rating <= 3.5) {
            text = context.getString(R.string.wine_sharing_utils_13_new, (Object)df.format((double)rating));
        } else if ((double)rating >= 4.0 && (double)rating <= 5.0) {
            text = context.getString(R.string.wine_sharing_utils_15_new, (Object)df.format((double)rating));
        } else if ((double)rating == 0.0) {
            text = context.getString(R.string.wine_sharing_utils_17_new);
        }
        return text;
    }

    /**
     * shareTastingNote must not be null, because it is trimmed. The result is the note or a rating
     * sentence plus a link, shortened in steps when it passes 140 characters. The review lookup
     * and link are resolved first, because every message variant ends with the link.
     */
    public static String buildWineShareText(Context context, UserVintage userVintage, Vintage vintage, MatchStatus matchStatus, String shareWineryName, float rating, String shareYears, String shareLocation, String shareTastingNote) {
        String tastingNoteText;
        String shareUrl;
        Resources res = context.getResources();
        DecimalFormat df = new DecimalFormat("0.#");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
        String userSeo = prefs.getString("user_seo", "");
        Review review = null;
        // Finds the review tied to this user vintage, taking one row via the limit; without a
        // saved id no lookup happens.
        if(userVintage != null && userVintage.getId() != null) {
            QueryBuilder<Review> queryBuilder = DatabaseHelper.getReviewDao2().queryBuilder();
            queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()), new WhereCondition[0]);
            queryBuilder.limit(1);
            review = queryBuilder.unique();
        }
        Long reviewId = null;
        if (review != null) {
            reviewId = review.getId();
        }
        // Example: rating 4, a stored user_seo and a found review give the user's review link. A
        // rating of 0 or any missing piece falls back to the wine link by vintage id. With no
        // vintage, the link is empty.
        if (((double)rating > 0.0 && !TextUtils.isEmpty(userSeo)) && reviewId != null) {
            shareUrl = "https://www.winesharing.example/users/" + userSeo + "/reviews/" + reviewId + "?utm_source=app";
        } else if (vintage != null) {
            shareUrl = "https://www.winesharing.example/wines/" + vintage.getId() + "?utm_source=app";
        } else {
            shareUrl = "";
        }
        // Winery and location become phrases only when non-empty. When a winery is present, the
        // note message uses it and drops the location.
        if (!TextUtils.isEmpty(shareWineryName)) {
            shareWineryName = res.getString(R.string.wine_from_winery_name, new Object[]{shareWineryName});
        } else {
            shareWineryName = "";
        }
        if (!TextUtils.isEmpty(shareLocation)) {
            shareLocation = res.getString(R.string.from) + " " + shareLocation;
        } else {
            shareLocation = "";
        }
        // Trimming comes before the emptiness check, so a note of only spaces takes the
        // rating-sentence path.
        shareTastingNote = shareTastingNote.trim();
        if (!TextUtils.isEmpty(shareTastingNote)) {
            // Strip up to four trailing dots
            if (shareTastingNote.length() > 0 && shareTastingNote.charAt(shareTastingNote.length() - 1) == '.') {
                String withoutDot = shareTastingNote.substring(0, shareTastingNote.length() - 1);
                if (withoutDot.length() > 0 && withoutDot.charAt(withoutDot.length() - 1) == '.') {
                    withoutDot = withoutDot.substring(0, withoutDot.length() - 1);
                }
                shareTastingNote = withoutDot.length() > 0 && withoutDot.charAt(withoutDot.length() - 1) == '.' ? withoutDot.substring(0, withoutDot.length() - 1) : withoutDot;
                if (shareTastingNote.length() > 0 && shareTastingNote.charAt(shareTastingNote.length() - 1) == '.') {
                    shareTastingNote = shareTastingNote.substring(0, shareTastingNote.length() - 1);
                }
            }
            Log.e("tasting note", shareTastingNote);
            if (TextUtils.isEmpty(shareWineryName)) {
                String newSharedText = !TextUtils.isEmpty(shareLocation) ? context.getString(R.string.wine_sharing_utils_1, new Object[]{shareTastingNote, shareLocation, shareUrl}) : context.getString(R.string.wine_sharing_utils_0, new Object[]{shareTastingNote, shareUrl});
                // Over 140 characters, the note is replaced by the wine_sharing_utils_2 template
                // around its first 55 characters, and the message is rebuilt once. For example, a
                // 200-character note keeps characters 0 to 54. The rebuilt message is not measured
                // again.
                if (newSharedText.length() > 140) {
                    shareTastingNote = context.getString(R.string.wine_sharing_utils_2, new Object[]{shareTastingNote.substring(0, Math.min(55, shareTastingNote.length()))});
                }
                tastingNoteText = !TextUtils.isEmpty(shareLocation) ? context.getString(R.string.wine_sharing_utils_1, new Object[]{shareTastingNote, shareLocation, shareUrl}) : context.getString(R.string.wine_sharing_utils_0, new Object[]{shareTastingNote, shareUrl});
            } else {
                // When a winery is present, its phrase fills the slot the location would take,
                // using the same three-argument string.
                String newSharedText = context.getString(R.string.wine_sharing_utils_1, new Object[]{shareTastingNote, shareWineryName, shareUrl});
                if (newSharedText.length() > 140) {
                    shareTastingNote = context.getString(R.string.wine_sharing_utils_2, new Object[]{shareTastingNote.substring(0, Math.min(55, shareTastingNote.length()))});
                }
                tastingNoteText = context.getString(R.string.wine_sharing_utils_1, new Object[]{shareTastingNote, shareWineryName, shareUrl});
            }
        } else {
            // Without a note, a sentence is picked as in buildTastingNoteShareText. Matched wines
            // use the winery phrase and unmatched ones use shareYears, and then a space and the
            // link are appended.
            tastingNoteText = "";
            if (MatchStatus.Matched.equals(matchStatus)) {
                if ((double)rating == 1.0) {
                    tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_3, new Object[]{df.format((double)rating)}) : context.getString(R.string.wine_sharing_utils_4, new Object[]{shareWineryName, df.format((double)rating)});
                } else if ((double)rating >= 1.5 && (double)rating <= 3.5) {
                    tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_5, new Object[]{df.format((double)rating)}) : context.getString(R.string.wine_sharing_utils_6, new Object[]{shareWineryName, df.format((double)rating)});
                } else if ((double)rating >= 4.0 && (double)rating <= 5.0) {
                    tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_7, new Object[]{df.format((double)rating)}) : context.getString(R.string.wine_sharing_utils_8, new Object[]{shareWineryName, df.format((double)rating)});
                } else if ((double)rating == 0.0) {
                    tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_9) : context.getString(R.string.wine_sharing_utils_10, new Object[]{shareWineryName});
                }
            } else if ((double)rating == 1.0) {
                // A rating of 1 with no years passes the literal "1" rather than the formatted
                // rating.
                tastingNoteText = TextUtils.isEmpty(shareYears) ? context.getString(R.string.wine_sharing_utils_11, new Object[]{"1"}) : context.getString(R.string.wine_sharing_utils_12, new Object[]{shareYears});
            } else if ((double)rating >= 1.5 && (double)rating <= 3.5) {
                tastingNoteText = TextUtils.isEmpty(shareYears) ? context.getString(R.string.wine_sharing_utils_13, new Object[]{df.format((double)rating)}) : context.getString(R.string.wine_sharing_utils_14, new Object[]{shareYears, df.format((double)rating)});
            } else if ((double)rating >= 4.0 && (double)rating <= 5.0) {
                tastingNoteText = TextUtils.isEmpty(shareYears) ? context.getString(R.string.wine_sharing_utils_15, new Object[]{df.format((double)rating)}) : context.getString(R.string.wine_sharing_utils_16, new Object[]{shareYears, df.format((double)rating)});
            } else if ((double)rating == 0.0) {
                tastingNoteText = context.getString(R.string.wine_sharing_utils_17);
            }
            tastingNoteText = tastingNoteText + " " + shareUrl;
            // First fallback when the message is too long: unmatched wines drop shareYears and use
            // the one-argument sentences from the matched set. Then the link is appended.
            if (tastingNoteText.length() > 140) {
                if (MatchStatus.Matched.equals(matchStatus)) {
                    if ((double)rating == 1.0) {
                        tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_3, df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_4, shareWineryName, df.format((double)rating));
                    } else if ((double)rating == 1.5) {
                        tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_5, df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_6, shareWineryName, df.format((double)rating));
                    } else if ((double)rating >= 4.0 && (double)rating <= 5.0) {
                        tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_7, df.format((double)rating)) : context.getString(R.string.wine_sharing_utils_8, shareWineryName, df.format((double)rating));
                    } else if ((double)rating == 0.0) {
                        tastingNoteText = TextUtils.isEmpty(shareWineryName) ? context.getString(R.string.wine_sharing_utils_9) : context.getString(R.string.wine_sharing_utils_10, shareWineryName);
                    }
                } else if ((double)rating == 1.0) {
                    tastingNoteText = res.getString(R.string.wine_sharing_utils_3, df.format((double)rating));
                } else if ((double)rating >= 1.5 && (double)rating <= 3.5) {
                    tastingNoteText = res.getString(R.string.wine_sharing_utils_5, df.format((double)rating));
                } else if ((double)rating >= 4.0 && (double)rating <= 5.0) {
                    tastingNoteText = res.getString(R.string.wine_sharing_utils_7, df.format((double)rating));
                } else if ((double)rating == 0.0) {
                    tastingNoteText = res.getString(R.string.wine_sharing_utils_9);
                }
                tastingNoteText = tastingNoteText + " " + shareUrl;
                // Last fallback: any positive rating uses the 1.5 to 3.5 sentence with the rating,
                // and anything else uses the 0 sentence, each plus the link. The length is not
                // checked again.
                if (tastingNoteText.length() > 140) {
                    if ((double)rating > 0.0) {
                        tastingNoteText = res.getString(R.string.wine_sharing_utils_5, df.format((double)rating));
                    } else {
                        tastingNoteText = res.getString(R.string.wine_sharing_utils_17);
                    }
                    tastingNoteText = tastingNoteText + " " + shareUrl;
                }
            }
        }
        return tastingNoteText;
    }
}
