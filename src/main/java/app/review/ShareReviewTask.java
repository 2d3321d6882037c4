/*
 * Shares the user's rating of a wine as plain text. In the background it makes sure a local review
 * row exists for the user vintage. If none is stored, it asks the server which review belongs to
 * that user vintage, loads it in full, saves it and links it. Back on the main thread it reads
 * that review's rating, gathers the country, store and winery names, builds the share text and
 * opens a system chooser. The task must be started through AsyncTask's execute, so the network
 * step finishes before the intent is built.
 */
package app.review;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.WineSharingUtils;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.Locale;

import app.defaults.ExploreCache;
import retrofit2.Response;
import app.locale.LocaleManager;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

public final class ShareReviewTask extends AsyncTask<Void, Void, Void> {
    public final SoltatorGoRestInterface restInterface;
    public final DaoSession daoSession;
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final Vintage vintage;

    public ShareReviewTask(FragmentActivity activity, SoltatorGoRestInterface retrofitRestInterface,
                           DaoSession daoSession, UserVintage userVintage, Vintage vintage) {
        this.restInterface = retrofitRestInterface;
        this.daoSession = daoSession;
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    /**
     * Nothing is fetched when the user vintage has no server id or a review is already stored for
     * it; unique() expects at most one matching row.
     */
    @Override public Void doInBackground(Void... params) {
        SoltatorGoRestInterface restInterface = this.restInterface;
        UserVintage me = userVintage;

        if (me != null && me.getId() != null) {
            // Try to load existing inside db
            QueryBuilder queryBuilder = this.daoSession.getReviewDao().queryBuilder();
            WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(me.getId());
            queryBuilder.where(condition, new WhereCondition[0]);
            Review localReview = (Review) queryBuilder.unique();

            if (localReview == null) {
                try {
                    // Two calls are made. The first resolves the review id from the user vintage's
                    // server id, and the second loads the full review by that id. A failed or
                    // empty first response is only logged, and a network error is caught and
                    // logged; in both cases sharing still goes ahead in onPostExecute.
                    Response response =
                            restInterface.getReviewForServerId(me.getId()).execute();
                    ReviewBackend reviewBackend = null;
                    if (response.isSuccessful()) {
                        reviewBackend = (ReviewBackend) response.body();
                    }

                    if (reviewBackend == null) {
                        Log.e("m", "no user review  for rated wine!");
                    } else {
                        response = restInterface.getReview(reviewBackend.getId()).execute();
                        if (response.isSuccessful()) {
                            ReviewBackend review = (ReviewBackend) response.body();

                            // The review is saved first, then update() is called with
                            // user_vintage_id set, which is the field the lookup in onPostExecute
                            // matches on.
                            ExploreCache.saveReview(review, CoreApplication.getCurrentUserId(), vintage.getWine_id(),
                                    false);
                            review.setUser_vintage_id(me.getId());
                            review.update();
                        }
                    }
                } catch (IOException e) {
                    Log.e("m", "Retrofit error");
                }
            }
        }
        return null;
    }

    @Override public void onPostExecute(Void aVoid) {
        UserVintage me = userVintage;
        Review r = null;

        // This repeats the background lookup. With no user vintage, no server id or no review
        // found, the rating stays 0.
        if (me != null && me.getId() != null) {
            QueryBuilder qb = this.daoSession.getReviewDao().queryBuilder();
            WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(me.getId());
            qb.where(condition, new WhereCondition[0]);
            r = (Review) qb.unique();
        }

        float rating = 0;
        if (r != null) {
            rating = r.getRating();
        }

        Vintage v = vintage;
        String country;
        // The country comes from the user vintage when there is one, otherwise from the wine. It
        // is used as a region code, so "FR" shows as France in an English app locale, and an empty
        // code becomes "NA".
        if (me != null) {
            country = VintageSyncHelper.countryOf(me);
        } else {
            country = VintageHelper.getWineCountry(v);
        }

        final String countryName;
        if (!TextUtils.isEmpty(country)) {
            Locale loc = new Locale("", country);
            countryName = loc.getDisplayCountry(LocaleManager.getInstance().getLocale());
        } else {
            countryName = "NA";
        }

        String store = null;
        if (me != null && me.getPlace() != null) {
            store = me.getPlace().getName();
        }
        if (store != null && store.length() > 0) {
            store = ", which I just scanned at " + store;
        } else {
            store = "";
        }

        String winery = "";
        // The winery name is read only through the vintage's local wine when a winery id is set;
        // otherwise it stays empty.
        if (v != null && v.getLocal_wine() != null && v.getLocal_wine().getWinery_id() != null) {
            Winery w = v.getLocal_wine().getLocal_winery();
            if (w != null) {
                winery = w.getName();
            }
        }

        WineSharingUtils wsu = new WineSharingUtils();
        // The status passed here is always Matched, whatever state the scan is in.
        String text = wsu.buildWineShareText(this.activity, userVintage, this.vintage,
                MatchStatus.Matched, winery, rating, store, countryName, " ");

        FragmentActivity activity = this.activity;
        Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
        // Both the androidx key and the support-library key carry the calling package, and further
        // down the calling activity, in the same way androidx ShareCompat does.
        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        Activity a = null;
        // Walks the ContextWrapper chain until an Activity turns up. A FragmentActivity matches on
        // the first step; the loop only goes further for wrapped contexts.
        Context context = activity;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                a = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (a != null) {
            ComponentName activityComponent = a.getComponentName();
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", activityComponent);
            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", activityComponent);
        }
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Soltator");
        CharSequence chooserTitle = activity.getText(R.string.share_via);
        shareIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) text);
        shareIntent.setAction(Intent.ACTION_SEND);
        // Drops any stream, clip data and read-URI grant, so only text is shared.
        shareIntent.removeExtra(Intent.EXTRA_STREAM);
        shareIntent.setClipData(null); shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
        // The chooser is started for a result under request code 356789.
        activity.startActivityForResult(chooserIntent, 356789);
    }
}
