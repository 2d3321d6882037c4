package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.ImageUrlHelper;

import app.dispatch.DispatchRunnable2;
import app.feed2.ShowImagePagerAdapter;
import database.DatabaseHelper;
import me.relex.circleindicator.CircleIndicator3;
import soltator.web.app.R;

/**
 * The pictures of a wine ("VINTAGE_ID") in full screen, one a page: the bottle, the user's own
 * label photo, the region and the winery. It opens on the page of the picture that was tapped
 * ("image_source").
 */
public class MoodImageDetailsActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_SOURCE = "image_source";

    /** The kinds of pages, in the order the pager adapter's page arithmetic relies on. */
    public enum PageType {
        PERFECT_BOTTLE,
        USER_SCAN,
        REGION,
        WINERY_IMAGE,
        WINERY
    }

    /** Which picture was tapped to open the screen. */
    public enum ImageSource {
        PERFECT_BOTTLE(PageType.PERFECT_BOTTLE),
        USER_SCAN(PageType.USER_SCAN),
        REGION(PageType.REGION),
        WINERY(PageType.WINERY_IMAGE);

        public final PageType pageType;

        ImageSource(PageType pageType) {
            this.pageType = pageType;
        }
    }

    /** The picture to show first. */
    public static final class ImageItem {
        public final PageType pageType;

        public ImageItem(PageType pageType) {
            this.pageType = pageType;
        }
    }

    public ViewPager2 viewPager;
    public ShowImagePagerAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vintage vintage = DatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        if (vintage == null) {
            supportFinishAfterTransition();
            return;
        }
        Wine wine = vintage.getLocal_wine();
        String bottleUrl = ImageUrlHelper.urlFor(vintage.getImage_id());
        Uri bottleShot = bottleUrl != null ? Uri.parse(bottleUrl) : null;
        Uri userLabel = getIntent().getParcelableExtra("user_label_uri");
        imageAdapter = new ShowImagePagerAdapter(this, bottleShot, userLabel, null,
                wine != null ? wine.getRegion_id() : null, wine != null ? wine.getWinery_id() : null, null);

        FrameLayout root = new FrameLayout(this);
        viewPager = new ViewPager2(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        CircleIndicator3 indicator = new CircleIndicator3(this);
        indicator.setId(R.id.indicator);
        indicator.setVisibility(View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ImageSource source = (ImageSource) getIntent().getSerializableExtra(EXTRA_IMAGE_SOURCE);
        PageType first = source != null ? source.pageType : PageType.PERFECT_BOTTLE;
        // Sets the adapter, the indicator and the first page.
        new DispatchRunnable2(11, this, new ImageItem(first)).run();
    }
}
