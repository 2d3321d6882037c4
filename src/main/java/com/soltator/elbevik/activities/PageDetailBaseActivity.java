/*
 * Base for detail pages of one object, whose type is given by getObjectType (a style, grape or
 * region is filtered for below). It works out the object's id from a deep-link path or from intent
 * extras, builds a sectioned RecyclerView, lets the subclass load its content, and requests
 * matching wines through explore. The id must be known before any view is set up: if it is still
 * -1, the page reports not-found and finishes. The alias fields point at the same section
 * instances, so writing through either name changes the same section.
 */
package com.soltator.elbevik.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.market.bands.PriceRangeBand;
import app.clicks.AppBarOffsetListener;
import app.clicks.ExploreCallback;
import app.fragments.WineStyleLevels;
import app.helpers.AppUtils;
import app.model.offer.PriceRangeHelper;
import app.helpers2.RequestStatus;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.CustomCropImageView;
import com.soltator.views.ViewUtils;

import adapters.ListBindAdapter;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sections.DescriptionSection;
import sections.FactsSection;
import sections.FoodSection;
import sections.FooterSection;
import sections.GrapesSection;
import sections.IntroSection;
import sections.ListSection;
import sections.RegionsSection;
import sections.StyleLevelsSection;
import sections.StylesSection;
import sections.WinesSection;

public abstract class PageDetailBaseActivity extends BaseActivity {
    /**
     * Passed as the first explore argument and again as an Integer further down its argument list.
     */
    public static final int DEFAULT_FLAG = 0;
    public WinesSection pageDetailDelegate;
    /**
     * Read from the "IS_DESCRIPTION_EXPANDED" extra before DescriptionSection is built, so the
     * section starts in that state.
     */
    public boolean combinedCaseIsDescriptionExpanded;
    public Toolbar toolbar;
    public WineStyleLevels.WineStyleLevelEntry sortOption;
    public CustomCropImageView backgroundImageView;
    public BubblesTextureView bubblesView;
    public TextView titleView;
    public TextView subtitleView;
    public RecyclerView recyclerView;
    public DescriptionSection descriptionSection;
    /**
     * -1 means unresolved. onCreate finishes the activity if neither the URI nor the extras set
     * it.
     */
    public long objectId = -1L;
    /**
     * One adapter shared by every section. Each section is constructed with it here and attached
     * to it in onCreate.
     */
    public final adapter adapter = new adapter();
    public final IntroSection introSection = new IntroSection(adapter);
    public final FactsSection factsSection = new FactsSection(adapter);
    public final StyleLevelsSection styleLevelsSection = new StyleLevelsSection(adapter);
    public final ListSection firstListSection = new ListSection(adapter);
    public final FoodSection foodSection = new FoodSection(adapter);
    public final GrapesSection grapesSection = new GrapesSection(adapter);
    public final RegionsSection regionsSection = new RegionsSection(adapter);
    public final ListSection secondListSection = new ListSection(adapter);
    public final ListSection thirdListSection = new ListSection(adapter);
    public final StylesSection stylesSection = new StylesSection(adapter);
    public final FooterSection footerSection = new FooterSection(adapter);
    // The names the page subclasses use for the same sections
    public final app.sections.FactsSection descriptionItem = factsSection;
    public final app.sections.PriceSection priceSection = regionsSection;
    public final app.sections.GrapeSection infoSection = grapesSection;
    public final app.sections.FoodSection vintageSection = foodSection;
    public final app.sections.RelatedStylesSection winerySection = stylesSection;
    public final ListSection grapeSection = firstListSection;
    public final ListSection regionSection = secondListSection;
    public final IntroSection shopSection = introSection;
    public final StyleLevelsSection reviewSection = styleLevelsSection;
    public final ListSection ratingSection = thirdListSection;
    /**
     * Both shopSection and tastingSection alias introSection, so either name updates the same
     * section.
     */
    public final IntroSection tastingSection = introSection;

    /**
     * Maps body levels 1 to 5 to the red body drawables and returns null for any other level. The
     * argument must not be null, since it is unboxed.
     */
    public static Integer getRedBodyIcon(Integer num) {
        if (num.intValue() == 1) {
            return Integer.valueOf(R.drawable.ic_body_red_1);
        }
        if (num.intValue() == 2) {
            return Integer.valueOf(R.drawable.ic_body_red_2);
        }
        if (num.intValue() == 3) {
            return Integer.valueOf(R.drawable.ic_body_red_3);
        }
        if (num.intValue() == 4) {
            return Integer.valueOf(R.drawable.ic_body_red_4);
        }
        if (num.intValue() == 5) {
            return Integer.valueOf(R.drawable.ic_body_red_5);
        }
        return null;
    }
    /**
     * The same mapping as getRedBodyIcon, using the white body drawables.
     */
    public static Integer getWhiteBodyIcon(Integer num) {
        if (num.intValue() == 1) {
            return Integer.valueOf(R.drawable.ic_body_white_1);
        }
        if (num.intValue() == 2) {
            return Integer.valueOf(R.drawable.ic_body_white_2);
        }
        if (num.intValue() == 3) {
            return Integer.valueOf(R.drawable.ic_body_white_3);
        }
        if (num.intValue() == 4) {
            return Integer.valueOf(R.drawable.ic_body_white_4);
        }
        if (num.intValue() == 5) {
            return Integer.valueOf(R.drawable.ic_body_white_5);
        }
        return null;
    }
    /**
     * The regex must match the whole URI path, and group 1 must capture the id or slug segment.
     */
    public abstract String getUriPattern();
    public abstract ObjectTypeId getObjectType();
    public abstract String getPageName();
    public abstract void loadContent();
    public abstract void onPageNotFound();
    /**
     * Receives the captured segment when it is not a number. objectId stays -1 unless an
     * "object_id" extra supplies one, which is the only way a slug-only link gets past the
     * not-found check.
     */
    public abstract void onSlugReceived(String str);
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_page_detail_base);
        Uri data = getIntent().getData();
        if (data != null) {
            Matcher matcher = Pattern.compile(getUriPattern()).matcher(data.getPath());
            if (matcher.matches()) {
                // The path segment is either a numeric id or a slug
                String slug = matcher.group(1);
                Long parsedId;
                try {
                    // For example, a capture of "123" sets objectId to 123 and clears the slug,
                    // while "pinot-noir" fails to parse and goes to onSlugReceived("pinot-noir").
                    parsedId = Long.valueOf(Long.parseLong(slug));
                    slug = null;
                } catch (NumberFormatException e) {
                    parsedId = null;
                }

                if (parsedId != null) {
                    this.objectId = parsedId.longValue();
                } else if (!TextUtils.isEmpty(slug)) {
                    onSlugReceived(slug);
                }
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extras are read after the URI, so an "object_id" extra overrides an id taken
            // from the path.
            if (extras.containsKey("object_id")) {
                this.objectId = extras.getLong("object_id");
            }
            if (extras.containsKey("IS_DESCRIPTION_EXPANDED")) {
                this.combinedCaseIsDescriptionExpanded = extras.getBoolean("IS_DESCRIPTION_EXPANDED");
            }
        }

        boolean z2 = this.combinedCaseIsDescriptionExpanded;
        adapter adapter = this.adapter;
        // Built only after the extras are read, so DescriptionSection receives the expansion flag.
        // The wines section gets this activity as well as the adapter.
        this.descriptionSection = new DescriptionSection(adapter, z2);
        this.pageDetailDelegate = new WinesSection(this, adapter);
        // Checked before any view lookup. The sections above already exist, but none of them is
        // attached to the adapter.
        if (this.objectId == -1) {
            onPageNotFound();
            supportFinishAfterTransition();
            return;
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.titleView = (TextView) findViewById(R.id.title);
        this.subtitleView = (TextView) findViewById(R.id.sub_title);
        // setHeader calls setSupportActionBar, so it must run before getSupportActionBar just
        // below, or that returns no toolbar-backed bar.
        setHeader("", "", null);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(getBaseContext(), 17170445));
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        this.backgroundImageView = (CustomCropImageView) findViewById(R.id.background_image_view);
        this.bubblesView = (BubblesTextureView) findViewById(R.id.bubbles);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Every section is attached after the views are found and before setAdapter and
        // loadContent, so content loaded by the subclass lands in sections that are already in the
        // adapter.
        adapter.addSection(this.descriptionSection);
        adapter.addSection(this.introSection);
        adapter.addSection(this.factsSection);
        adapter.addSection(this.styleLevelsSection);
        adapter.addSection(this.firstListSection);
        adapter.addSection(this.foodSection);
        adapter.addSection(this.grapesSection);
        adapter.addSection(this.regionsSection);
        adapter.addSection(this.secondListSection);
        adapter.addSection(this.thirdListSection);
        adapter.addSection(this.stylesSection);
        adapter.addSection(this.pageDetailDelegate);
        adapter.addSection(this.footerSection);
        this.recyclerView.setAdapter(adapter);
        loadContent();
        // The stored price range is used first, with PriceRangeHelper.getPriceRange(true) as the
        // fallback. If both are null, no explore request is sent.
        PriceRange loadPriceRange = PriceRangeBand.loadPriceRange();
        if (loadPriceRange == null) {
            loadPriceRange = PriceRangeHelper.getPriceRange(true);
        }
        if (loadPriceRange != null) {
            SoltatorGoRestInterface restInterface = RequestStatus.createRestInterface();
            // Only the id list matching the page's type is non-null. On a grape page, for
            // instance, objectId fills the grape list and GrapeFilter.VARIETAL is set, while the
            // style and region lists stay null.
            List styleIds = ObjectTypeId.STYLE.equals(getObjectType()) ? Collections.singletonList(Long.valueOf(this.objectId)) : null;
            ObjectTypeId grapeType = ObjectTypeId.GRAPE;
            // The price bounds come from the range's defaults, the currency from AppUtils and the
            // state from preferences. The response is handled by ExploreCallback with this
            // activity.
            restInterface.explore(DEFAULT_FLAG, 50, styleIds, null, null,
                    grapeType.equals(getObjectType()) ? Collections.singletonList(Long.valueOf(this.objectId)) : null,
                    null, ObjectTypeId.REGION.equals(getObjectType()) ? Collections.singletonList(Long.valueOf(this.objectId)) : null, null,
                    null, null, null, null, Float.valueOf(loadPriceRange.defaults.minimum),
                    Float.valueOf(loadPriceRange.defaults.maximum), AppUtils.resolveCurrency(), preferences.getString("pref_key_state", null), null,
                    null, null, null, null, null, null, null, null, null, Integer.valueOf(DEFAULT_FLAG), null, null,
                    grapeType.equals(getObjectType()) ? GrapeFilter.VARIETAL : null, null, null, null, null, false, null, null, null,
                    PriceRangeHelper.toFilter(PriceAvailabilityType.vc), null, Boolean.TRUE).enqueue(new ExploreCallback(this));
        }
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up finishes with the shared-element transition instead of going through
            // onBackPressed.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Null or empty text becomes "" on the toolbar. The subtitle view stays hidden unless the
     * subtitle is non-empty. A null icon leaves any earlier compound drawable in place. Each call
     * also re-installs the toolbar as the action bar.
     */
    public final void setHeader(String inputString, String str, Drawable subtitleIcon) {
        this.toolbar.setTitle(!TextUtils.isEmpty(inputString) ? inputString : "");
        this.toolbar.setSubtitle(!TextUtils.isEmpty(str) ? str : "");
        ViewUtils.setActionBarTypeface(this, this.toolbar);
        setSupportActionBar(this.toolbar);
        this.titleView.setText(inputString);
        this.subtitleView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(str)) {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(str);
        }
        if (subtitleIcon != null) {
            this.subtitleView.setCompoundDrawablesWithIntrinsicBounds(subtitleIcon, null, null, null);
        }
    }
    /**
     * Empty subclass used as the type of the single adapter that all sections share.
     */
    public static final class adapter extends ListBindAdapter {
    }
}
