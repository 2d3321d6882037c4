/*
 * Shows the wine club FAQ entries passed in the intent as swipeable pages, opening on the selected
 * entry, with a dot indicator and a close button. onCreate inflates the layout and looks up the
 * indicator, toolbar and pager by id. It builds FrameBinding only when all three are found, and
 * otherwise throws with the resource name of the first id it could not find. The first entry shown
 * and each page the user later selects are logged through the static trackFaqShow with the club
 * id. The home button and absent FAQ extras both close the screen with
 * supportFinishAfterTransition.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsTracker;
import app.ui.binding.FrameBinding;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;

import adapters.FaqPagerAdapter;

import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import app.faq.WineClubFaq;

public class WineClubFAQActivity extends BaseActivity {

    public static final int zero = 0;

    public FrameBinding binding;

    /**
     * Logs a signup "show" event whose page name is "FAQ - " followed by the entry's actionName;
     * an actionName of "Shipping" gives "FAQ - Shipping".
     */
    public static void trackFaqShow(long clubId, WineClubFaq faq) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", clubId,
                "Type", "Signup",
                "Page", "FAQ - " + faq.actionName);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view;

        view = getLayoutInflater().inflate(R.layout.activity_wine_club_faq, null, false);

        // viewId is set before each lookup, so when a lookup returns null the throw below reports
        // that exact view; a null toolbar leaves viewId at R.id.toolbar.
        int viewId = R.id.indicator;
        CircleIndicator3 indicator = (CircleIndicator3) ViewBindings.findChildViewById(view, viewId);
        if (indicator != null) {
            viewId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, viewId);
            if (toolbar != null) {
                viewId = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, viewId);
                if (viewPager != null) {
                    // Later code reads control1, control2 and control3 as the indicator, toolbar
                    // and pager, matching the order passed here.
                    FrameBinding frameBinding = new FrameBinding((ConstraintLayout) view, indicator, toolbar, viewPager, 0);
                    binding = frameBinding;
                    setContentView((View)frameBinding.getConstraintLayout());
                    setSupportActionBar((Toolbar)binding.control2);
                    {
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setHomeButtonEnabled(true);
                            actionBar.setDisplayHomeAsUpEnabled(true);
                            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
                        }
                    }

                    // The default of 0 is used when the extra is absent; the id only goes into
                    // analytics and the adapter.
                    long clubId = getIntent().getLongExtra("wine_club_id", 0L);
                    List<WineClubFaq> faqs = (List<WineClubFaq>) getIntent().getSerializableExtra("WINE_CLUB_FAQS");
                    WineClubFaq selectedFaq = (WineClubFaq) getIntent().getSerializableExtra("SELECTED_WINE_CLUB_FAQ");
                    // Both extras are required; without either, the screen finishes and onCreate
                    // returns normally rather than throwing.
                    if (faqs == null || selectedFaq == null) {
                        supportFinishAfterTransition();
                    } else {
                        ViewPager2 viewPager2 = (ViewPager2) binding.control3;
                        FaqPagerAdapter adapter = new FaqPagerAdapter(clubId, this, faqs);
                        viewPager2.setAdapter(adapter);
                        ((ViewPager2) binding.control3).setCurrentItem(adapter.items.indexOf(selectedFaq));
                        CircleIndicator3 circleIndicator3 = (CircleIndicator3)binding.control1;
                        // Attached after the adapter is set, so the indicator is built against a
                        // pager that already has its pages.
                        circleIndicator3.setViewPager((ViewPager2)binding.control3);

                        // The opening entry is logged here; later swipes are logged by the page
                        // callback.
                        trackFaqShow(clubId, selectedFaq);
                        ViewPager2 viewPager3 = (ViewPager2) binding.control3;
                        viewPager3.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public final void onPageSelected(int it) {
                                // The page position indexes straight into the adapter's items,
                                // which is the same list given to the pager.
                                WineClubFaq item = adapter.items.get(it);
    
                                WineClubFAQActivity.trackFaqShow(clubId, item);
                            }
                        });

                    }
                    return;
                }
            }
        }
        {
            // Reached only when one of the three lookups returned null; viewId still holds that
            // view's id.
            String missingId = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the close icon set above, so it ends the screen with the
        // shared-element transition.
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
