/*
 * Turns an incoming vintage link, or launch extras, into an opened vintage details screen and then
 * closes itself. onCreate reads the link path and query, or the extras, into the sku, merchantId,
 * priceId, pid, fromScreen and utmSource fields, then picks loadVintage, loadVintageBySeoName or
 * fetchVintageByWine. The last two try the local greenDAO database first and go to the network
 * only on a miss. Each path ends in loadVintage or openVintageAndFinish, which copies the stored
 * fields into the details intent when a response arrives. The progress dialog a network lookup
 * shows is dismissed in onDestroy.
 */
package app.clicks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.DialogClickListener;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import database.DatabaseHelper;
import app.defaults.UserHelper;

public class DeepLinkVintageActivity extends Hilt_DeepLinkVintageActivity {

    /**
     * Set only when a lookup has to go to the network after a local miss; dismissed in onDestroy.
     */
    public ProgressDialog progressDialog;

    public SoltatorGoRestInterface restInterface;

    /**
     * Context that openVintageAndFinish copies onto the details intent; each field stays null when
     * neither the link nor the extras provide it.
     */
    public ScanSource fromScreen;
    public String sku;
    public Long merchantId, priceId, pid;
    public String utmSource;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fetch_vintage_info_activity);

        final Intent intent = getIntent();
        if (intent.getData() != null) {
            final Uri data = getIntent().getData();

            // Without a signed-in user, the whole link is handed to SiSuActivity in a fresh task
            // instead of being resolved here.
            if (UserHelper.loadCurrentUser() == null) {
                Intent i = new Intent();
                i.setClassName(this, "com.soltator.activities.SiSuActivity");
                i.setData(data);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
            } else {
                this.fromScreen = ScanSource.DEEP_LINK;

                // Each optional number is parsed in its own try, so a missing or malformed value
                // leaves only that field null; Long.parseLong also throws on null.
                try {
                    priceId = Long.parseLong(data.getQueryParameter("price_id"));
                } catch (Exception e) {
                }

                try {
                    pid = Long.parseLong(data.getQueryParameter("pid"));
                } catch (Exception e) {
                }

                // These share one try. sku is set first, but a missing or bad merchant_id stops
                // the block before utm_source is read, e.g. ?sku=A&utm_source=mail leaves
                // merchantId and utmSource null.
                try {
                    sku = data.getQueryParameter("sku");
                    merchantId = Long.parseLong(data.getQueryParameter("merchant_id"));
                    utmSource = data.getQueryParameter("utm_source");
                    if (!TextUtils.isEmpty(utmSource)) {
                        // A present source gets a prefix, so utm_source=mail becomes direct-mail.
                        utmSource = "direct-" + utmSource;
                    }
                } catch (Exception e) {
                }

                // A path like /us/w/1234?year=2015 loads wine 1234 for year 2015; a non-numeric id
                // throws and closes the screen.
                Matcher matcher = Pattern.compile("\\/(.*)\\/w\\/(.*)").matcher(data.getPath());
                if (matcher.matches()) {
                    try {
                        String year = data.getQueryParameter("year");
                        fetchVintageByWine(Long.parseLong(matcher.group(2)), year);
                    } catch (Exception e) {
                        supportFinishAfterTransition();
                    }
                } else {
                    // For /wines/<x>, an all-digit x is a vintage id and anything else is a
                    // vintage SEO name looked up without a winery.
                    Matcher pathMatcher = Pattern.compile("\\/wines\\/(.*)").matcher(data.getPath());
                    if (pathMatcher.matches()) {
                        String id = pathMatcher.group(1);
                        if (TextUtils.isDigitsOnly(id)) {
                            // The digit check does not bound length, so an id too long for a long
                            // still throws here and closes the screen.
                            try {
                                loadVintage(Long.parseLong(pathMatcher.group(1)));
                                // loadVintage only enqueues the request, so this value is already
                                // set when the response reaches openVintageAndFinish.
                                utmSource = "Universal-Link";
                            } catch (NumberFormatException e) {
                                supportFinishAfterTransition();
                            }
                        } else {
                            loadVintageBySeoName(null, id);
                        }
                    } else {
                        // For /wineries/<w>/wines/<x>, an all-digit x loads that vintage id
                        // directly and ignores w; otherwise both SEO names narrow the local
                        // lookup.
                        pathMatcher = Pattern.compile("\\/wineries\\/(.*)\\/wines\\/(.*)").matcher(data.getPath());
                        if (pathMatcher.matches()) {
                            if (pathMatcher.groupCount() == 2) {
                                String winerySeoName = pathMatcher.group(1);
                                String wineSeoName = pathMatcher.group(2);
                                if (TextUtils.isDigitsOnly(wineSeoName)) {
                                    try {
                                        loadVintage(Long.parseLong(wineSeoName));

                                    } catch (NumberFormatException e) {
                                        supportFinishAfterTransition();
                                    }
                                } else
                                    loadVintageBySeoName(winerySeoName, wineSeoName);
                            } else {
                                supportFinishAfterTransition();
                            }
                        } else {
                            // /wineries/<x> hands the link to the winery screen; a path matching
                            // none of the patterns just closes.
                            pathMatcher = Pattern.compile("\\/wineries\\/(.*)").matcher(data.getPath());
                            if (pathMatcher.matches()) {
                                Intent i = new Intent();
                                i.setClassName(getApplicationContext(), "com.soltator.activities.WineryDetailsActivity");
                                i.setData(data);
                                startActivity(i);
                            }
                            supportFinishAfterTransition();
                        }
                    }
                }
            }
        } else {
            // Launched without a link, the same context comes from extras. Each extra is read only
            // when present, so a missing key leaves the field null rather than 0. A missing
            // VINTAGE_ID requests vintage 0.
            fromScreen = (ScanSource) getIntent().getSerializableExtra("FROM_SCREEN");

            if (getIntent().hasExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID")) {
                merchantId = getIntent().getLongExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", 0L);
            }
            if (getIntent().hasExtra("ARG_DEEPLINK_SKU")) {
                sku = getIntent().getStringExtra("ARG_DEEPLINK_SKU");
            }
            if (getIntent().hasExtra("ARG_DEEP_LINK_PRICE_ID")) {
                priceId = getIntent().getLongExtra("ARG_DEEP_LINK_PRICE_ID", 0L);
            }

            if (getIntent().hasExtra("ARG_DEEPLINK_PID")) {
                pid = getIntent().getLongExtra("ARG_DEEPLINK_PID", 0L);
            }

            loadVintage(getIntent().getLongExtra("VINTAGE_ID", 0L));
        }
    }

    /**
     * Fetches full vintage details by id, passing the saved state preference. A failed call or
     * non-success status closes the screen with no message, unlike the two lookups below.
     */
    public final void loadVintage(long vintageId) {
        restInterface.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, preferences.getString("pref_key_state", null)).enqueue(new retrofit2.Callback<VintageBackend>() {
            @Override
            public final void onFailure(retrofit2.Call<VintageBackend> call, Throwable th) {
                supportFinishAfterTransition();
            }

            @Override
            public final void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    VintageBackend vintageBackend = apiResponse.body();
                    // Saved before opening because openVintageAndFinish reads the vintage back
                    // from the database.
                    VintageHelper.saveVintageBackend(vintageBackend, false);
                    openVintageAndFinish(vintageBackend.getId(), utmSource);
                    return;
                }
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Looks the vintage up locally by SEO name and takes at most one row. It joins through Wine to
     * Winery only when a winery name is given. A local hit still goes through loadVintage for
     * fresh data. A miss shows a cancellable progress dialog and asks the server, passing the SEO
     * name where the id goes.
     */
    public final void loadVintageBySeoName(String winerySeoName, final String wineSeoName) {
        org.greenrobot.greendao.query.QueryBuilder<Vintage> queryBuilder = DatabaseHelper.getVintageDao2().queryBuilder();
        org.greenrobot.greendao.query.Join joinBuilder =
                queryBuilder.join(VintageDao.Properties.Wine_id, Wine.class);
        if (winerySeoName != null) {
            queryBuilder.join(joinBuilder, WineDao.Properties.Winery_id,
                    Winery.class, WineryDao.Properties.Id)
                    .where(WineryDao.Properties.Seo_name.eq(winerySeoName));
        }
        // The empty array fills greenDAO's varargs slot for extra conditions.
        queryBuilder.where(VintageDao.Properties.Seo_name.eq(wineSeoName), new org.greenrobot.greendao.query.WhereCondition[0]);
        queryBuilder.limit(1);
        Vintage vintage = queryBuilder.unique();
        if (vintage != null) {
            loadVintage(vintage.getId());
        } else {
            progressDialog = ProgressDialog.show(DeepLinkVintageActivity.this,
                    getString(R.string.loading_dot),
                    getString(R.string.getting_wine_details),
                    true,
                    true,
                    new DialogCancelListener(this));
            restInterface.getVintageDetails(wineSeoName, false, TopListInclude.none, false, null, null, preferences.getString("pref_key_state", null)).enqueue(new retrofit2.Callback<VintageBackend>() {
                @Override
                public final void onFailure(retrofit2.Call<VintageBackend> call, Throwable th) {
                    // Callbacks that arrive after the screen began finishing are dropped, so no
                    // dialog opens on a closing activity.
                    if (!isFinishing()) {
                        showDownloadError(DeepLinkVintageActivity.this);
                    }
                }

                @Override
                public final void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> apiResponse) {
                    if (isFinishing()) {
                        return;
                    }
                    VintageBackend body = apiResponse.body();
                    if (apiResponse.isSuccessful() && body != null) {
                        VintageHelper.saveVintageBackend(body, false);
                        // No utm source is passed on this path.
                        openVintageAndFinish(body.getId(), null);
                    } else {
                        showDownloadError(DeepLinkVintageActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Finds a wine's vintage for a given year. A null year matches the empty year locally, but
     * both a null and an empty year are sent to the server as N.V.
     */
    public final void fetchVintageByWine(final long wineId, final String year) {
        org.greenrobot.greendao.query.QueryBuilder<Vintage> qb = DatabaseHelper.getVintageDao2().queryBuilder();
        String y = year != null ? year : "";
        qb.where(VintageDao.Properties.Wine_id.eq(wineId), new org.greenrobot.greendao.query.WhereCondition[]{VintageDao.Properties.Year.eq(y)});
        qb.limit(1);
        Vintage vintage = qb.unique();
        if (vintage != null) {
            loadVintage(vintage.getId());
        } else {
            progressDialog = ProgressDialog.show(
                    DeepLinkVintageActivity.this,
                    getString(R.string.loading_dot),
                    getString(R.string.getting_wine_details),
                    true,
                    true,
                    new DialogCancelHandler(this, 0));

            // The request runs synchronously on a background thread; a failure, non-success status
            // or empty body yields null. onPostExecute runs back on the main thread: null shows
            // the error dialog, and an id goes through loadVintage, which fetches again by id.
            new AsyncTask<Void, Void, Long>() {
                @Override
                protected Long doInBackground(Void... voids) {
                    try {
                        retrofit2.Response<VintageBackend> apiResponse = restInterface.getVintage(wineId, TextUtils.isEmpty(year) ? "N.V." : year).execute();
                        if (apiResponse.isSuccessful()) {
                            VintageBackend body = apiResponse.body();
                            if (body != null) {
                                VintageHelper.saveVintageBackend(body, false);
                                return body.getId();
                            }
                        }
                        return null;
                    } catch (IOException e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Long vintageId) {
                    if (isFinishing()) {
                        return;
                    }
                    if (vintageId == null) {
                        showDownloadError(DeepLinkVintageActivity.this);
                    } else {
                        loadVintage(vintageId);
                    }
                }
            }.execute();
        }
    }

    /**
     * Static so the network callbacks can build it from the activity; the cancel and OK actions
     * reach the activity through their listeners.
     */
    public static void showDownloadError(DeepLinkVintageActivity activity) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.unable_to_download_all_wine_data);
        builder.setOnCancelListener(new DownloadErrorDialogListener(activity));
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(activity, 2)).show();
    }

    /**
     * Reads the vintage saved by the lookups back from the database and reloads it and its image.
     * Any exception there is ignored, so the details screen still opens. The deep link fields then
     * go into the intent builder, and the screen closes after launching.
     */
    public final void openVintageAndFinish(long vintageId, String source) {
        Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
        if (vintage != null) {
            try {
                vintage.refresh();
                vintage.getWineImage().refresh();
            } catch (Exception e) {
            }
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
        builder.setVintageId(vintageId);
        builder.fromScreen = this.fromScreen;
        builder.deepLinkPriceId = this.priceId;

        builder.source = source;
        builder.deepLinkPid = this.pid;
        builder.deepLinkSku = this.sku;
        builder.merchantId = this.merchantId;
        builder.launch();

        supportFinishAfterTransition();
    }

    @Override
    public final void onDestroy() {
        // Dismissing here keeps a still-showing progress dialog from outliving the activity's
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
