/*
 * Posts either a user's wine review or a ready-made message to Twitter as an image plus status
 * text, from a background worker. performWork chooses a path from its input. A positive
 * local_review_id loads the review and its user vintage, downloads the label image into a temp
 * file, builds the text with composeTweetText and uploads through ReviewUploadCallback. Otherwise
 * the file at the given image path is uploaded through MessageUploadCallback. Each path is a chain
 * of asynchronous calls: first the media upload, then the status update inside the callback. The
 * worker therefore returns before the tweet is actually posted.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import database.DatabaseHelper;
import app.rating.FileDownloader;
import app.helpers2.RequestStatus;


import com.twitter.sdk.android.core.models.j_2;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.services.MediaService;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.ImageUrlHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;


import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

import soltator.web.app.R;

/**
 * composeTweetText is static. It reads only its arguments, CoreApplication resources and
 * preferences, and the review table, so it needs no worker instance.
 */
public class PostReviewOnTwitterWorker extends ConnectedWorker {

    public PostReviewOnTwitterWorker(final Context context, final WorkerParameters parameters) {
        super(context, parameters);
    }

    /**
     * Create the actual story body that gets posted.
     *
     * @return The composed text.
     */
    public static String composeTweetText(final long vintageId, final MatchStatus status, final String wineryName, final float rating, final String place, final String tastingNote,
            final String wineryTwitterHandle) {
        // Resources are used only for the R.string.from word in the winery phrase. Every other
        // template comes from CoreApplication.instance.getString.
        final Resources resources = CoreApplication.instance.getResources();
        // The "0.#" pattern with English symbols drops a zero fraction and always uses a dot,
        // whatever the device locale. For example, 4.0 is shown as "4" and 3.5 as "3.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        final SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        // An empty user_seo, including the default when the key is absent, keeps the link on the
        // wine page rather than the review page.
        final String user_seo = preferences.getString("user_seo", "");
        Long id = null;

        // The review query matches on the vintage id plus an extra UserId condition built by
        // RequestStatus.openDatabaseConnection. Only the id of the first match is needed, hence
        // the limit of one.
        final QueryBuilder builder = DatabaseHelper.getReviewDao2().queryBuilder();
        final WhereCondition[] queryConditions = new WhereCondition[] { RequestStatus.openDatabaseConnection(ReviewDao.Properties.UserId) };
        builder.where(ReviewDao.Properties.VintageId.eq(vintageId), queryConditions);

        builder.limit(1);
        final List<Review> reviews = builder.list();
        if (reviews != null && !reviews.isEmpty()) {
            id = reviews.get(0).getId();
        }

        String link = "https://www.app.example/wines/" + vintageId;
        // The link switches to the user's review page only when both a review id was found and
        // user_seo is non-empty. Otherwise it points at the wine page for vintageId.
        if (id != null && !TextUtils.isEmpty(user_seo)) {
            link = "https://www.app.example/users/" + user_seo + "/reviews/" + id;
        }
        Log.e("PostReviewOnTwitterWorker", "the link is" + link);
        String correctString = "";

        // The winery's Twitter handle takes precedence over its name. When both are empty,
        // correctString stays empty, and that selects the templates below that do not mention a
        // winery.
        if (!TextUtils.isEmpty(wineryTwitterHandle)) {
            correctString = "Wine " + resources.getString(R.string.from) + " " + wineryTwitterHandle;
        } else if (!TextUtils.isEmpty(wineryName)) {
            correctString = "Wine " + resources.getString(R.string.from) + " " + wineryName;
        }

        // A non-empty tasting note decides the whole text and returns early. The rating, the match
        // status and the place are ignored on this path.
        if (!TextUtils.isEmpty(tastingNote)) {
            String note;
            // Strips up to four trailing dots, one per check. For example, "Lovely..." becomes
            // "Lovely", while "Nice....." (five dots) becomes "Nice.". The length checks keep a
            // note made only of dots from indexing an empty string.
            if (tastingNote.length() > 0 && tastingNote.charAt(tastingNote.length() - 1) == '.') {
                note = tastingNote.substring(0, tastingNote.length() - 1);
                if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                    note = note.substring(0, note.length() - 1);
                }
                if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                    note = note.substring(0, note.length() - 1);
                }
                if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                    note = note.substring(0, note.length() - 1);
                }
            } else {
                note = tastingNote;
            }

            Log.e("tasting note", note);
            // With no winery phrase, the text is the note, a space and the link. If that exceeds
            // 140 characters, the note is cut to its first 55 characters and wrapped in
            // wine_sharing_utils_2 before the link is added.
            if (TextUtils.isEmpty(correctString)) {
                final String textToShare = note + " " + link;
                if (textToShare.length() > 140) {
                    return CoreApplication.instance.getString(R.string.wine_sharing_utils_2, note.substring(0, 55)) + " " + link;
                } else {
                    return note + " " + link;
                }

            } else {
                // The full template is built once only to measure its length. If it exceeds 140
                // characters, the note is replaced by wine_sharing_utils_2 around its first
                // min(55, length) characters. The template is then rebuilt. For example, a
                // 200-character note is reduced to its first 55 characters inside that wrapper.
                String textToShare = CoreApplication.instance.getString(R.string.wine_sharing_utils_1, note, correctString, link);
                if (textToShare.length() > 140) {
                    note = CoreApplication.instance.getString(R.string.wine_sharing_utils_2, note.substring(0, Math.min(55, note.length())));
                }
                return CoreApplication.instance.getString(R.string.wine_sharing_utils_1, note, correctString, link);
            }
        }
        //no tasting note
        String body = "";
        // With no tasting note, the body is chosen by match status and rating band: exactly 1, 1.5
        // to 3.5, 4.0 to 5.0, or exactly 0. A rating outside these bands, such as 1.2 or 3.8,
        // leaves the body empty, so the text becomes a space followed by the link. A null status
        // is not Matched and takes the else branch.
        if (MatchStatus.Matched.equals(status)) {
            if (rating == 1) {
                if (TextUtils.isEmpty(correctString)) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_3, decimalFormat.format(rating));
                } else {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_4, correctString, decimalFormat.format(rating));
                }
            } else if (rating >= 1.5 && rating <= 3.5) {
                if (TextUtils.isEmpty(correctString)) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating));
                } else {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_6, correctString, decimalFormat.format(rating));
                }
            } else if (rating >= 4.0 && rating <= 5.0) {
                if (TextUtils.isEmpty(correctString)) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, decimalFormat.format(rating));
                } else {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_8, correctString, decimalFormat.format(rating));
                }
            } else if (rating == 0) {
                if (TextUtils.isEmpty(correctString)) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                } else {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_10, correctString);
                }
            }
        } else {
            // For unmatched wines, the place is used only in the 1.5 to 3.5 band. The rating of 1
            // is passed as the literal "1" rather than through decimalFormat.
            if (rating == 1) {
                body = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, "1");
            } else if (rating >= 1.5 && rating <= 3.5) {
                if (TextUtils.isEmpty(place)) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_13, decimalFormat.format(rating));
                } else {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_14, place, decimalFormat.format(rating));
                }
            } else if (rating >= 4.0 && rating <= 5.0) {
                body = CoreApplication.instance.getString(R.string.wine_sharing_utils_15, decimalFormat.format(rating));
            } else if (rating == 0) {
                body = CoreApplication.instance.getString(R.string.wine_sharing_utils_17);
            }
        }
        String textToShare = body + " " + link;
        // Over 140 characters, a second body is chosen. For matched wines, a rating of 1 switches
        // to template 11, and in the middle band only exactly 1.5 is picked again, so 2.5 keeps
        // its first body. For unmatched wines, the templates without place or winery (3, 5, 7, 9)
        // are used.
        if (textToShare.length() > 140) {
            if (MatchStatus.Matched.equals(status)) {
                if (rating == 1) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, decimalFormat.format(rating));
                } else if (rating == 1.5f) {
                    if (TextUtils.isEmpty(correctString)) {
                        body = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating));
                    } else {
                        body = CoreApplication.instance.getString(R.string.wine_sharing_utils_6, correctString, decimalFormat.format(rating));
                    }
                } else if (rating >= 4.0f && rating <= 5.0f) {
                    if (TextUtils.isEmpty(correctString)) {
                        body = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, decimalFormat.format(rating));
                    } else {
                        body = CoreApplication.instance.getString(R.string.wine_sharing_utils_8, correctString, decimalFormat.format(rating));
                    }
                } else if (rating == 0.0f) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                }
            } else {
                if (rating == 1) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_3, decimalFormat.format(rating));
                } else if (rating >= 1.5f && (double) rating <= 3.5) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating));
                } else if (rating >= 4.0f && rating <= 5.0f) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, decimalFormat.format(rating));
                } else if (rating == 0.0f) {
                    body = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                }
            }
            textToShare = body + " " + link;
            // Last fallback: template 5 for any positive rating, or template 17 for zero or below,
            // joined directly to the link. This result is returned without another length check.
            if (textToShare.length() > 140) {
                if (rating > 0) {
                    textToShare = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, decimalFormat.format(rating)) + link;
                } else {
                    textToShare = CoreApplication.instance.getString(R.string.wine_sharing_utils_17) + link;
                }
            }
        }
        return textToShare;
    }

    @Override
    public final androidx.work.ListenableWorker.Result performWork() {
        final Data inputData = getInputData();
        // A missing local_review_id reads as 0 and selects the ready-made message path below.
        long localReviewId = inputData.getLong("local_review_id", 0L);
        if (localReviewId > 0) {
            // The review is loaded by primary key. Its local id is then used to find the matching
            // user vintage.
            final Review review = DatabaseHelper.getReviewDao2().load(localReviewId);
            // Any exception inside this block ends the work as failure with no retry. This
            // includes a review or user vintage that does not exist, which throws when its methods
            // are called.
            try {
                final QueryBuilder userVintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
                userVintageQuery.where(UserVintageDao.Properties.Review_id.eq(review.getLocal_id()), new WhereCondition[0]);
                // unique() expects at most one user vintage for the review.
                final UserVintage userVintage = (UserVintage) userVintageQuery.unique();
                // The label image is downloaded into a temporary file in the app cache directory.
                // That file is uploaded as the tweet's picture.
                File file = File.createTempFile("picFile", "jpg", getApplicationContext().getCacheDir());

                // The label scan's image id is preferred when the scan exists and the id is
                // non-empty. Otherwise the image id of the vintage is used.
                String imageId = userVintage.getLabelScan() != null && !TextUtils.isEmpty(userVintage.getLabelScan().getImage_id())
                        ? userVintage.getLabelScan().getImage_id() : userVintage.getLocal_vintage().getImage_id();

                String imageUrl = ImageUrlHelper.buildImageUrl(imageId);
                // The file is filled here, before the upload that reads it is queued further down.
                FileDownloader.downloadToFile(file, imageUrl);
                // The winery is reached through vintage, then wine, then winery. A null at either
                // of the first two steps yields null, which in turn passes null for both the
                // winery name and its Twitter handle.
                final Winery winery =
                        userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null ? userVintage.getLocal_vintage().getLocal_wine().getLocal_winery() :
                                null;
                final Place place = userVintage.getPlace();
                // A missing label scan passes a null match status, which composeTweetText treats
                // as unmatched.
                String message =
                        composeTweetText(review.getVintageId(), userVintage.getLabelScan() != null ? userVintage.getLabelScan().getMatch_status() : null, winery != null ? winery.getName() : null, review.getRating(),
                                place != null ? place.getName() : null, review.getNote(), winery != null ? winery.getTwitter() : null);
                final com.twitter.sdk.android.core.TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
                final RequestBody requestBody = RequestBody.create(MediaType.get("image/jpeg"), file);
                final Callback<j_2> callback = new ReviewUploadCallback(message);
                final Call<j_2> upload = twitterApiClient.getService(MediaService.class).upload(requestBody, null, null);
                // The upload runs asynchronously. The status update and any error toast happen
                // later in ReviewUploadCallback and TweetPostCallback.
                upload.enqueue(callback);
            } catch (Exception e) {
                Log.e("PostReviewOnTwitterWorker", "Exception", e);
                return androidx.work.ListenableWorker.Result.failure();
            }
        } else {
            // On this path, the caller's message and local image path are used as they are.
            // Nothing is downloaded and no text is composed.
            final String message = getInputData().getString("message");
            final String imagePath = getInputData().getString("image");
            final com.twitter.sdk.android.core.TwitterApiClient twitterApiClient2 = TwitterCore.getInstance().getApiClient();
            final MediaType mediaType = MediaType.get("image/jpeg");
            final File file2 = new File(imagePath);
            final RequestBody requestBody2 = RequestBody.create(file2, mediaType);
            final Callback<j_2> callback2 = new MessageUploadCallback(message);
            final Call<j_2> upload2 = twitterApiClient2.getService(MediaService.class).upload(requestBody2, null, null);
            upload2.enqueue(callback2);
        }
        // Success here means the upload was queued, not that the tweet was posted. Failures after
        // this point surface only as toasts.
        return androidx.work.ListenableWorker.Result.success();
    }
}
