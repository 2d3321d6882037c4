/*
 * Lets the user pick grapes from two tabbed lists, popular and all, and returns the chosen grape
 * ids as a long array under "grapes_list". onCreate seeds the selection from the intent or the
 * saved state. fetchGrapesIfEmpty then either reads the local grape table at once or, when it is
 * empty, downloads and stores the grapes in a background task before showing the pages. The
 * activity owns the lists and the selection, and the GrapeFragment pages read them through
 * getGrapesForType and isGrapeSelected. EventBus events tell the pages to redraw after a toggle or
 * a search, and the FAB and the done item both end the screen through finishWithSelection.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.facebook.internal.q_2;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.fragments.GrapeFragment;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import app.events.CheckoutUtils;

import app.callbacks2.SortingComparator;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapters.GrapesAdapter;

import database.DatabaseHelper;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import retrofit2.Response;

import utils.NetworkUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

public class SelectGrapesActivity extends BaseFragmentActivity implements GrapesAdapter.GrapeListener {
    /**
     * Shared interpolator for both the show and the hide animation of the FAB in the app bar
     * offset listener.
     */
    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator ANIMATION_LISTENER = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FloatingActionButton checkFab;
    public Button retryButton;
    public TextView errorMessageView;
    public TextView tryAgainView;
    public ViewFlipper viewFlipper;

    /**
     * Ids of the checked grapes, in the order they were added. finishWithSelection and
     * onSaveInstanceState both copy them out in that order, and toggleGrapeSelection adds or
     * removes one id per tap.
     */
    public final ArrayList<Long> selectedGrapeIds = new ArrayList<>();
    /**
     * The subsets of popularGrapes and allGrapes that match the current search text, which the
     * tabs display. filterGrapes clears and refills them in place rather than replacing the list
     * objects.
     */
    public final ArrayList<Grape> filteredPopularGrapes = new ArrayList<>();
    public final ArrayList<Grape> filteredAllGrapes = new ArrayList<>();
    /**
     * Up to 40 grapes with the highest wine count, re-sorted with an English collator after the
     * query. It stays null until loadGrapeLists runs.
     */
    public List<Grape> popularGrapes;
    /**
     * Every stored grape ordered by name. Several methods treat null here as "the lists have not
     * loaded yet", so it must only be assigned by loadGrapeLists.
     */
    public List<Grape> allGrapes;
    /** The first grape download, cancelled at destroy so it never updates a destroyed screen. */
    public AsyncTask<Void, Void, Void> grapeTask;
    
    /**
     * Builds one page per GrapeFragment.GrapeType constant, in declaration order, and passes the
     * type to each fragment under "BUNDLE_KEY_TYPE".
     */
    public class GrapePagerAdapter extends FragmentStatePagerAdapter {
        public GrapePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override public Fragment getItem(int position) {
            // The position indexes GrapeType.values(), so the tab order follows the enum's order.
            // The throw after the switch is reached only for a constant that neither case handles.
            switch (GrapeFragment.GrapeType.values()[position]) {
                case POPULAR: {
                    Fragment fragment = new GrapeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_KEY_TYPE", GrapeFragment.GrapeType.POPULAR);
                    fragment.setArguments(bundle);
                    return fragment;
                }
                case ALL: {
                    Fragment fragment = new GrapeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_KEY_TYPE", GrapeFragment.GrapeType.ALL);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            } throw new IncompatibleClassChangeError();
        }
        @Override public int getCount() {
            // The page count follows the enum, so a new GrapeType constant adds a page, and
            // getItem and getPageTitle then need a case for it or they throw.
            return GrapeFragment.GrapeType.values().length;
        }
        @Override public CharSequence getPageTitle(int position) {
            switch (GrapeFragment.GrapeType.values()[position]) {
                case POPULAR:
                    return getString(R.string.popular_grapes);
                case ALL:
                    return getString(R.string.all_grapes);
            } throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Upserts each downloaded grape into the local grape table by id. An existing row keeps its
     * other columns and only has its detailed-info flag and name overwritten, while an unknown id
     * gets a new row holding just id, flag and name. A null or empty array writes nothing.
     */
    public static void cacheGrapes(SelectGrapesActivity activity, Grape[] grapeMessages) {
        if (grapeMessages == null || grapeMessages.length <= 0) {
            return;
        }
        Grape localGrape;
        for (Grape grapeMessage : grapeMessages) {
            localGrape = DatabaseHelper.getGrapeDao2().load(grapeMessage.getId());
            if (localGrape == null) {
                localGrape = new Grape();
                localGrape.setId(grapeMessage.getId());
            }

            localGrape.setHas_detailed_info(grapeMessage.getHas_detailed_info());
            localGrape.setName(grapeMessage.getName());
            DatabaseHelper.getGrapeDao2().insertOrReplace(localGrape);
        }
    }
    
    /**
     * Flips the grape's membership in selectedGrapeIds, then posts AdapterRefreshEvent so the
     * pages redraw. The filtered lists themselves are not rebuilt.
     */
    @Override public void toggleGrapeSelection(Grape grape) {
        if (selectedGrapeIds.contains(grape.getId())) {
            selectedGrapeIds.remove(grape.getId());
        } else {
            selectedGrapeIds.add(grape.getId());
        }

        /* Update the fragments. */
        EventBus.getDefault().post(new GrapeFragment.AdapterRefreshEvent());
    }
    
    /**
     * Pages ask this for each grape they draw, so it reflects the latest toggle; each call is a
     * linear search of the selection.
     */
    @Override public boolean isGrapeSelected(Grape grape) {
        return selectedGrapeIds.contains(grape.getId());
    }
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_grapes);
        
        /* Setup toolbar. */
        Toolbar toolbar = findViewById(R.id.tabanim_toolbar);
        toolbar.setTitle(R.string.select_grapes);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        /* Set up error view. */
        viewFlipper  = findViewById(R.id.viewFlipper);
        retryButton   = findViewById(R.id.btnRetry);
        errorMessageView  = findViewById(R.id.txtErrorMessage);
        tryAgainView = findViewById(R.id.txtTryAgain);
        retryButton.setOnClickListener(new q_2(this, 8));

        /* Set up the view pager. */
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);

        /* Load up the grape lists. */
        // A recreated screen preselects the selection saved in onSaveInstanceState instead of the
        // one it was opened with.
        if (savedInstanceState != null && savedInstanceState.containsKey("grapes_list")) {
            // The preselection is written into the intent because loadGrapeLists reads it only
            // from the intent extra.
            getIntent().putExtra("grapes_list", savedInstanceState.getLongArray("grapes_list"));
        }
        // Needs the flipper, pager, tabs and error views found above, because when the table
        // already has rows it loads and shows the pages at once.
        fetchGrapesIfEmpty();

        /* Handle FAB button pushes. */
        checkFab = findViewById(R.id.checkFab);
        checkFab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finishWithSelection();
            }
        });

        // Set up collapsing toolbar appearance.
        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        // Shows the FAB only once the app bar has scrolled at least one action bar height. With a
        // 56-pixel action bar, for example, an offset of -60 scales it in and an offset of -30
        // scales it out.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Determine actionbarsize in pixels.
                int[] attribute = new int[] { com.facebook.R.attr.actionBarSize };
                // The action bar size is read from the theme on every offset change, and the
                // TypedArray is recycled right after the read.
                TypedArray array = getTheme().obtainStyledAttributes(attribute);
                int actionbarSize = (int) array.getDimension(0, 0);
                array.recycle();

                ViewPropertyAnimatorCompat cs = ViewCompat.animate(checkFab);

                if (Math.abs(verticalOffset) >= actionbarSize) {
                    // Made visible first so that the scale and fade up to full size can be seen.
                    checkFab.setVisibility(View.VISIBLE);
                    cs.scaleX(1.0F);
                    cs.scaleY(1.0F);

                    cs.alpha(1.0F);
                    cs.setInterpolator(ANIMATION_LISTENER);
                    cs.withLayer();
                    // ViewCompat.animate reuses one animator per view, so clearing the listener
                    // stops the hide branch's CheckoutUtils listener from also running when this
                    // animation ends.
                    cs.setListener(null);
                    cs.start();
                } else {
                    cs.scaleX(0.0F);
                    cs.scaleY(0.0F);

                    cs.alpha(0.0F);
                    cs.setInterpolator(ANIMATION_LISTENER);
                    cs.withLayer();
                    cs.setListener(new CheckoutUtils());
                    cs.start();
                }
            }
        });
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);

        // Each text change refilters both lists and posts GrapeListUpdateEvent so the pages
        // reload. Returning false from submit leaves submission to the SearchView's default
        // handling.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_grapes));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterGrapes(newText);
                EventBus.getDefault().post(new GrapeFragment.GrapeListUpdateEvent());
                return false;
            }
        });

        return true;
    }
    
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        final int itemID = item.getItemId();
        // The done item ends the screen the same way as the FAB.
        if (itemID == R.id.action_done) {
            finishWithSelection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds both filtered lists from the loaded lists with a case-insensitive substring match,
     * lowercasing in English. Null or empty text keeps every grape; for example, "PINOT" keeps
     * "Pinot Noir" and drops "Merlot". A list that has not loaded leaves its filtered list empty.
     */
    public void filterGrapes(String text) {
        filteredPopularGrapes.clear();
        if (popularGrapes != null) {
            for (Grape grape : popularGrapes) {
                if (text == null || text.isEmpty() || grape.getName().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))) {
                    filteredPopularGrapes.add(grape);
                }
            }
        }

        filteredAllGrapes.clear();
        if (allGrapes != null) {
            for (Grape region : allGrapes) {
                if (text == null || text.isEmpty() || region.getName().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))) {
                    filteredAllGrapes.add(region);
                }
            }
        }
    }
    
    /**
     * Reads both lists from the local grape table and adds the intent's preselected ids to the
     * selection. It runs on the task's background thread after a download, or on the main thread
     * when the table already has rows.
     */
    public void loadGrapeLists() {
        QueryBuilder<Grape> builder = DatabaseHelper.getGrapeDao2().queryBuilder();
        // The popular list takes the 40 rows with the highest Wines_count, while the all list
        // below has no limit.
        builder.orderDesc(GrapeDao.Properties.Wines_count);
        builder.limit(40);
        popularGrapes = builder.list();

        builder = DatabaseHelper.getGrapeDao2().queryBuilder();
        builder.orderAsc(GrapeDao.Properties.Name);
        allGrapes = builder.list();

        Collator collator = Collator.getInstance(Locale.ENGLISH);
        if (popularGrapes != null) {
            // The popular list is re-sorted after the count-ordered query, so its display order
            // comes from SortingComparator rather than from the count.
            popularGrapes.sort(new SortingComparator(collator, 0));
        }

        // Only ids that match a stored grape enter the selection. For example, an extra of {3, 99}
        // with grapes 3 and 7 stored selects just 3.
        if (getIntent().hasExtra("grapes_list")) {
            long[] oldIds = getIntent().getLongArrayExtra("grapes_list");
            for (Grape grape : allGrapes) {
                for (long selectedId : oldIds) {
                    if (selectedId == grape.getId()) {
                        selectedGrapeIds.add(grape.getId());
                    }
                }
            }
        }
    }
    
    /**
     * Returns the selection as a long array under "grapes_list" with RESULT_OK, in the order the
     * ids were added. An empty selection still returns RESULT_OK with an empty array.
     */
    public void finishWithSelection() {
        if (selectedGrapeIds != null) {
            Intent intent = new Intent();
            long[] selectedIds = new long[selectedGrapeIds.size()];
            int i = 0;
            for (Long selectedId : selectedGrapeIds) {
                selectedIds[i] = selectedId;
                i++;
            }
            intent.putExtra("grapes_list", selectedIds);
            setResult(RESULT_OK, intent);
        }
        // Finishes with any shared-element return transition rather than a plain finish.
        supportFinishAfterTransition();
    }

    public void showGrapePages() {
        // Child 1 holds the pages; fetchGrapesIfEmpty shows child 0 during a download and child 2
        // for the error texts.
        viewFlipper.setDisplayedChild(1);

        // A failed fetch leaves allGrapes null and shows the error page instead; without the lists
        // no adapter is set.
        if (allGrapes != null) {
            GrapePagerAdapter pagerAdapter = new GrapePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // getTabAt(0) and getTabAt(1) need both pages from the adapter to exist, which
            // setupWithViewPager has just created.
            tabLayout.getTabAt(0).setCustomView(R.layout.search_tab);
            tabLayout.getTabAt(1).setCustomView(R.layout.search_tab);
            // A null filter copies both loaded lists into the filtered lists the pages display.
            filterGrapes(null);
        }
    }

    public void fetchGrapesIfEmpty() {
        // Chooses the path by the local grape count: an empty table means a download, and a filled
        // one means reading straight from the database.
        if (DatabaseHelper.getGrapeDao2().count() == 0) {
            // Child 0 stays on screen while the download runs.
            viewFlipper.setDisplayedChild(0);

            if (NetworkUtils.isNetworkAvailable()) {
                grapeTask = new AsyncTask<Void, Void, Void>() {

                    @Override protected Void doInBackground(Void... params) {
                        try {
                            ApiClient.getInstance().getClass();
                            // execute() blocks until the response arrives, which is why the call
                            // sits in doInBackground.
                            Response response = ApiClient.getService().getAllGrapes("").execute();
                            // A response that is not successful, or an IOException, skips
                            // loadGrapeLists, so allGrapes stays null and onPostExecute shows the
                            // error page.
                            if (response.isSuccessful()) {
                                cacheGrapes(SelectGrapesActivity.this, (Grape[]) response.body());
                                // Loading the lists here keeps the database reads off the main
                                // thread and sets allGrapes before onPostExecute checks it.
                                loadGrapeLists();
                            }

                        } catch (IOException e) {
                            /* Ignored. */
                        }
                        return null;
                    }

                    @Override protected void onPostExecute(final Void result) {
                        // Runs on the main thread whatever the outcome of the background work,
                        // unless onDestroy cancelled the task. A failed fetch leaves allGrapes null
                        // and shows the error page with retry.
                        if (allGrapes != null) {
                            showGrapePages();
                        } else {
                            viewFlipper.setDisplayedChild(2);
                            // With a network present, the failure is reported as a connectivity
                            // problem; otherwise it is reported as being offline. The branch below
                            // makes the same choice.
                            if (NetworkUtils.isNetworkAvailable()) {
                                errorMessageView.setText(getString(R.string.networkconnectivity_title));
                                tryAgainView.setText(getString(R.string.networkconnectivity_desc));
                            } else {
                                errorMessageView.setText(getString(R.string.no_internet_connection));
                                tryAgainView.setText(getString(R.string.try_again_when_you_are_online));
                            }
                        }
                    }
                }.execute();
            } else {
                // Without a network, no task is created, so grapeTask stays null and the error
                // page with retry is shown right away.
                viewFlipper.setDisplayedChild(2);
                if (NetworkUtils.isNetworkAvailable()) {
                    errorMessageView.setText(getString(R.string.networkconnectivity_title));
                    tryAgainView.setText(getString(R.string.networkconnectivity_desc));
                } else {
                    errorMessageView.setText(getString(R.string.no_internet_connection));
                    tryAgainView.setText(getString(R.string.try_again_when_you_are_online));
                }
            }
        } else {
            // When rows are already stored, loading and showing both run synchronously on the main
            // thread.
            loadGrapeLists();

            showGrapePages();
        }
    }
    
    /**
     * Saves the selection under "grapes_list" once the lists have loaded; before that the
     * selection is still the intent's extra, which the recreated screen reads itself.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (allGrapes != null) {
            long[] selectedIds = new long[selectedGrapeIds.size()];
            for (int i = 0; i < selectedIds.length; i++) {
                // Copies in selection order, so ids [12, 5] are saved as {12, 5} and come back in
                // that order after recreation.
                selectedIds[i] = selectedGrapeIds.get(i);
            }
            outState.putLongArray("grapes_list", selectedIds);
        }
    }

    @Override public void onDestroy() {
        if (grapeTask != null) {
            // cancel(true) may also interrupt the running download thread. grapeTask is null when
            // no download was started.
            grapeTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Hands the pages the filtered lists themselves, not copies, so the in-place refills done by
     * filterGrapes reach them.
     */
    @Override public ArrayList<Grape> getGrapesForType(GrapeFragment.GrapeType type) {
        switch (type) {
            case POPULAR:
                return filteredPopularGrapes;
            case ALL:
                return filteredAllGrapes;
        } throw new IncompatibleClassChangeError();
    }
}
