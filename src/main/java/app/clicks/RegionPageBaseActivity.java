/*
 * Shows a wine-region page. loadContent reads the Region for objectId from the local database,
 * then fills the header image or the bubbles fallback, the country name and flag, and a button
 * that opens RegionDetailActivity. After that it asks the REST interface for the same region. A
 * successful reply is handed to a ResponseRunnable on a background executor. onSlugReceived turns
 * a URL slug into objectId, and a missing region sends the user to the region browser.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import database.DatabaseHelper;
import app.holders.ResponseRunnable;
import app.locale.LocaleManager;
import app.market.WinePreferenceQueries;
import app.di2.DebouncedClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RegionPageBaseActivity extends PageDetailBaseActivity {

    /**
     * Must be set before loadContent runs, because loadContent calls it without a null check.
     */
    public SoltatorGoRestInterface restInterface;
    public Region region;

    @Override
    public final String getUriPattern() {
        // Matches paths such as "/wine-regions/rioja" and captures everything after the prefix,
        // slashes included, so "/wine-regions/a/b" captures "a/b".
        return "\\/wine-regions\\/(.*)";
    }

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }

    @Override
    public final String getPageName() {
        // Relies on region already having been loaded by loadContent.
        return getString(R.string.wines_from_region, region.getName());
    }

    @Override
    public final void loadContent() {
        region = DatabaseHelper.getRegionDao2().load(objectId);
        // With no local row, the user is sent to the region browser and this page closes; the
        // return stops the code below from dereferencing a null region.
        if (region == null) {
            onPageNotFound();
            supportFinishAfterTransition();
            return;
        }
        // A region with no wine image, or an image with no location, gets the bubbles view instead
        // of a picture.
        final String imageUrl = region.getWineImage() != null ? region.getWineImage().getLocation() : null;
        if (imageUrl != null) {
            // fit and centerCrop scale the image to fill the view's measured size, and the red
            // wine placeholder is shown until the image loads.
            final RequestCreator requestCreator = Picasso.get().load(ImageUrlHelper.getImageUrl(imageUrl));
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.placeholder(R.drawable.winecard_red_placeholder);
            requestCreator.into(backgroundImageView, null);
            backgroundImageView.setVisibility(View.VISIBLE);
            bubblesView.setVisibility(View.GONE);
        } else {
            backgroundImageView.setVisibility(View.GONE);
            bubblesView.setVisibility(View.VISIBLE);
        }
        sortOption = WinePreferenceQueries.findRatedRegion(CoreApplication.getCurrentUserId(), objectId);

        // Starts as an empty string so that any failure while building the name leaves the country
        // subtitle blank. For example, language "en" with country code "fr" displays as "France"
        // in the current locale.
        String countryName = "";
        try {
            countryName = new Locale(LocaleManager.getInstance().getLocale().getLanguage(), region.getCountry()).getDisplayCountry(LocaleManager.getInstance().getLocale());
        } catch (Exception ex) {
            // no-op
        }
        setHeader(region.getName(), countryName, ViewUtils.getCountryFlagDrawable(this, region.getCountry()));
        // The button opens RegionDetailActivity for the same objectId.
        descriptionItem.setupButton(sortOption, "", null, null, null, 0,
                new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Intent intent = new Intent(RegionPageBaseActivity.this, RegionDetailActivity.class);
                        intent.putExtra("object_id", objectId);
                        startActivity(intent);
                    }
                });

        // Refreshes from the network after the local data is already on screen. A non-successful
        // reply, an empty body or a failure is ignored, so the local view stays as it is.
        restInterface.getRegion(objectId).enqueue(new RegionLoadCallback(this) {
            @Override
            public void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Each successful reply gets its own single-thread executor, which is shut
                    // down once the runnable is queued; the queued work still runs.
                    final ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new ResponseRunnable(11, this, response));
                    executor.shutdown();
                }
            }
            @Override
            public void onFailure(Call<RegionBackend> call, Throwable t) {
                // no-op
            }
        });
    }

    @Override
    public final void onPageNotFound() {
        // Opens the browser set to regions, so the user lands on a list instead of an empty page.
        final Intent intent = new Intent(RegionPageBaseActivity.this, RegionBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.REGION);
        startActivity(intent);
    }

    @Override
    public final void onSlugReceived(String slug) {
        // Looks up a local region whose Seo_name equals the slug. If none is found, objectId is
        // left unchanged.
        final QueryBuilder queryBuilder = DatabaseHelper.getRegionDao2().queryBuilder();
        final WhereCondition condition = RegionDao.Properties.Seo_name.eq(slug);
        queryBuilder.where(condition, new WhereCondition[0]);
        final Region r = (Region) queryBuilder.unique();
        if (r != null) {
            objectId = r.getId();
        }
    }
}
