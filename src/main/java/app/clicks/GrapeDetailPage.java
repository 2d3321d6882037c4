/*
 * Grape detail page. loadContent reads the grape row from the local database by objectId, which
 * onSlugReceived can set from a deep-link slug. It redirects to the grape browser when the row is
 * missing, and otherwise requests the grape deepdive over the network. Success and failure both
 * end in populateDeepdive, which derives a color scheme, body icon and description, and fills each
 * page section only when its data is present. The grape field is shared state: getPageName and
 * populateDeepdive read the value loadContent stored.
 */
package app.clicks;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BubblesTextureView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import database.DatabaseHelper;
import app.market.WinePreferenceQueries;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrapeDetailPage extends PageDetailBaseActivity {
    /**
     * Filled by injection; loadContent uses it, so injection must have run first.
     */
    @Inject public SoltatorGoRestInterface restInterface;
    public Grape grape;

    @Override
    public final String getPageName() {
        return getString(R.string.top_rated_style_name_x, grape.getName());
    }

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.GRAPE;
    }

    @Override
    public final String getUriPattern() {
        // Captures everything after /grapes/ as the slug; the slashes are escaped for the regex.
        return "\\/grapes\\/(.*)";
    }

    @Override
    public final void onSlugReceived(final String slug) {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getGrapeDao2().queryBuilder();
        // Matches the slug against the grape's SEO name; the empty WhereCondition array adds no
        // further conditions.
        queryBuilder.where(GrapeDao.Properties.Seo_name.eq(slug), new org.greenrobot.greendao.query.WhereCondition[0]);
        final Grape grape = (Grape) queryBuilder.unique();
        // When no grape matches, objectId keeps its previous value.
        if (grape != null) {
            objectId = grape.getId();
        }
    }

    @Override
    public final void loadContent() {
        grape = DatabaseHelper.getGrapeDao2().load(objectId);
        // A missing row opens the grape browser through onPageNotFound and then finishes this
        // page, so no request is made.
        if (grape == null) {
            onPageNotFound();
            supportFinishAfterTransition();
        } else {
            sortOption = WinePreferenceQueries.findRatedGrape(CoreApplication.getCurrentUserId(), objectId);

            // The request runs asynchronously, and both callbacks reach populateDeepdive. An
            // unsuccessful response or a failure passes null, so the page still gets its header
            // and defaults.
            restInterface.getGrape(objectId)
                         .enqueue(new Callback<GrapeDeepdive>() {
                             @Override
                             public void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
                                 GrapeDeepdive deepdive = null;
                                 if (response.isSuccessful()) {
                                     deepdive = response.body();
                                 }

                                 populateDeepdive(deepdive);
                             }

                             @Override
                             public void onFailure(Call<GrapeDeepdive> call, Throwable t) {
                                 populateDeepdive(null);
                             }
                         });
        }
    }

    /**
     * Copies every field out of the deepdive into locals that stay null when deepdive is null, so
     * the rest of the method treats both cases the same way.
     */
    private void populateDeepdive(GrapeDeepdive deepdive) {
        String description = null;
        String bodyDescription = null;
        String flavorProfile = null;
        List originatingGrapes = null;
        List aliases = null;
        List topCountriesOfUse = null;
        List topTypes = null;
        List<Food> food = null;
        Integer body = null;
        Integer acidity = null;
        Integer color = null;
        RegionBackend mainRegion = null;
        if (deepdive != null) {
            description = deepdive.description;
            acidity = deepdive.acidity;
            body = deepdive.body;
            color = deepdive.color;
            bodyDescription = deepdive.bodyDescription;
            flavorProfile = deepdive.flavorProfile;
            originatingGrapes = deepdive.originatingGrapes;
            aliases = deepdive.aliases;
            topCountriesOfUse = deepdive.topCountriesOfUse;
            topTypes = deepdive.topTypes;
            mainRegion = deepdive.mainRegion;

            if (deepdive.food != null && !deepdive.food.isEmpty()) {
                food = new ArrayList<>();
                // Each backend food is replaced by the local Food row with the same id.
                for (FoodBackend foodBackend : deepdive.food) {
                    food.add(DatabaseHelper.getFoodDao2().load(foodBackend.getId()));
                }
            }
        }

        // The placeholder text is used only when the grape has no detailed info and no description
        // arrived.
        if (!grape.getHas_detailed_info() && TextUtils.isEmpty(description)) {
            description = getString(R.string.we_dont_know_much_about_this_grape_yet);
        }

        BubblesTextureView.Scheme scheme = BubblesTextureView.Scheme.RUBY;

        // Color 1 gives GOLDEN, 2 gives CASH, 3 or 4 give RUBY and 5 gives CASETTA; null or any
        // other value keeps the RUBY default.
        if (color != null) {
            switch (color) {
                case 1:
                    scheme = BubblesTextureView.Scheme.GOLDEN;
                    break;
                case 2:
                    scheme = BubblesTextureView.Scheme.CASH;
                    break;
                case 3:
                case 4:
                    scheme = BubblesTextureView.Scheme.RUBY;
                    break;
                case 5:
                    scheme = BubblesTextureView.Scheme.CASETTA;
                    break;
            }
        }
        bubblesView.setScheme(scheme, getBackdropColor(color));
        bubblesView.postInvalidate();

        setHeader(grape.getName(), flavorProfile, null);

        Integer bodyIcon = null;
        if (body != null && color != null) {
            // Needs both body and color. Colors 1 and 2 take the white icon and all others the red
            // one, so color 4 with body 3 gives getRedBodyIcon(3).
            bodyIcon = color != 1 && color != 2 ? getRedBodyIcon(body) : getWhiteBodyIcon(body);
        }

        // kind is 2 for colors 1 and 2, and 1 for any other color or none.
        int kind = 1;
        if (color != null) {
            switch (color) {
                case 1:
                case 2:
                    kind = 2;
                    break;
            }
        }

        descriptionItem.bind(sortOption, description, acidity, bodyIcon, bodyDescription, kind, new GrapeDetailClickListener(this));

        // Each section below is filled and updated only when its data is non-null and non-empty;
        // otherwise it is left untouched.
        if (mainRegion != null) {
            priceSection.page = this;
            priceSection.titleRes = R.string.grape_origin;
            priceSection.region = mainRegion;
            priceSection.update();
        }

        if (originatingGrapes != null && !originatingGrapes.isEmpty()) {
            grapeSection.page = this;
            grapeSection.titleRes = R.string.originates_from;
            grapeSection.items = originatingGrapes;
            grapeSection.update();
        }

        if (aliases != null && !aliases.isEmpty()) {
            regionSection.page = this;
            regionSection.titleRes = R.string.also_known_as;
            regionSection.items = aliases;
            regionSection.update();
        }

        if (topCountriesOfUse != null && !topCountriesOfUse.isEmpty()) {
            shopSection.page = this;
            shopSection.countries = topCountriesOfUse;
            shopSection.update();
        }

        if (topTypes != null && !topTypes.isEmpty()) {
            reviewSection.page = this;
            reviewSection.types = topTypes;
            reviewSection.update();
        }

        if (food != null && !food.isEmpty()) {
            vintageSection.foods = food;
            vintageSection.update();
        }

        // The delegate gets the same scheme and backdrop color used for the bubbles view.
        pageDetailDelegate.scheme = scheme;
        pageDetailDelegate.backdropColor = getBackdropColor(color);
    }

    /**
     * Maps color codes to backdrop colors. Codes 3 and 4 give different colors although both use
     * the RUBY scheme, and null or any unlisted code falls back to ruby_247.
     */
    public final int getBackdropColor(Integer color) {
        if (color != null) {
            switch (color) {
                case 1:
                    return ContextCompat.getColor(this, R.color.golden_backdrop_247);
                case 2:
                    return ContextCompat.getColor(this, R.color.cash_backdrop_247);
                case 3:
                    return ContextCompat.getColor(this, R.color.ruby_backdrop_247);
                case 4:
                    return ContextCompat.getColor(this, R.color.ruby_247);
                case 5:
                    return ContextCompat.getColor(this, R.color.casetta_bold_247);
            }
        }
        return ContextCompat.getColor(this, R.color.ruby_247);
    }

    @Override
    public final void onPageNotFound() {
        // Opens the grape browser with object_type GRAPE. It does not finish this page itself;
        // loadContent does that.
        Intent intent = new Intent(this, GrapeBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.GRAPE);
        startActivity(intent);
    }
}
