/*
 * Reads the scan matches, the photo file and the scan id from the intent, builds every view in
 * code, then asks the api for the best review of each matched vintage and selects a row of the
 * match list. A selection goes through a programmatic item click, so WineListItemClickListener
 * does the same work it does for a user tap. The public fields are the state shared with that
 * listener and with WineListResultCallback and VintageLoadCallback. buildViews must run before any
 * selection, because selectPosition drives matchListView. Every button that uses this activity as
 * its listener is handled in onClick, which tells them apart by view identity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import app.defaults.UserHelper;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.WineListView;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks2.VintageLoadCallback;
import app.callbacks2.WineListItemClickListener;
import app.callbacks2.WineListResultBase;
import app.callbacks2.WineListResultCallback;
import soltator.web.app.R;

/**
 * Result of a scanned wine menu: the photo of the menu with the recognised lines, and below it a
 * card for the selected line with the matched wine, its rating and the best review of it.
 *
 * <p>Extras: "MenuScanMatches" (a list of {@link MenuScanMatch}), "high_res_image" (the photo as a
 * {@link File}), "MenuScanFull" (the scan id), "demo" (hides the action button).
 *
 * <p>The views are built in code (no layout of this screen is in res/layout); the fields keep the
 * names the callbacks in app.callbacks2, app.runnables and app.dispatch2 read.
 */
public class WineListResultActivity extends WineListResultBase implements View.OnClickListener {

    /**
     * Keys of the intent extras this screen is started with.
     */
    public static final String EXTRA_MATCHES = "MenuScanMatches";
    public static final String EXTRA_IMAGE = "high_res_image";
    public static final String EXTRA_SCAN_ID = "MenuScanFull";
    public static final String EXTRA_DEMO = "demo";

    // state read and written by the callbacks
    public List<MenuScanMatch<Vintage>> matches = new ArrayList<>();
    /**
     * Nothing in this class assigns it, so it stays null until other code does, and onClick's
     * search branch falls back to the query text for that case.
     */
    public MenuScanMatch<Vintage> selectedMatch;
    /**
     * Index into matches of the current selection; this class writes it only when restoring state,
     * and step starts its search from it.
     */
    public int selectedPosition;
    /**
     * Final, so the map returned by getReviewsByVintage is always this same object, whoever fills
     * it.
     */
    public final Map<Long, List<ReviewBackend>> reviewsByVintageId = new HashMap<>();
    public File backgroundFile;
    public int scanId;
    /**
     * The pattern gives exactly one decimal; for example 3.86 is formatted as "3.9".
     */
    public final DecimalFormat ratingFormat = new DecimalFormat("0.0");
    public final UserHelper2 userHelper = new UserHelper2();
    /**
     * Loaded before the views are built, so it is available to anything the build or the selection
     * triggers.
     */
    public User session;

    // views
    public AppBarLayout appBarLayout;
    public WineListView wineListView;
    public android.widget.ListView matchListView;
    public EditText queryInput;
    public View matchContainer;
    public View spacer;
    public View noMatchContainer;
    public View vintageContainer;
    public View reviewView;
    public View descriptionLayout;
    public Button actionButton;
    public Button searchButton;
    public Button moreButton;
    public Button previousButton;
    public Button nextButton;
    public TextView scannedText;
    public TextView wineNameText;
    public TextView wineryNameText;
    public TextView regionText;
    public TextView ratingText;
    public TextView ratingsCountText;
    public RatingBar ratingBar;
    public ImageView wineImage;
    public ImageView cartIconView;
    public TextView cartBadge;

    /** Whether the premium badge is shown next to premium reviewers. */
    public static final class UserHelper2 {
        /**
         * Returns true unconditionally, so the badge is never suppressed by this check.
         */
        public boolean showsPremiumBadge() {
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = UserHelper.loadCurrentUser();
        Intent intent = getIntent();
        // getSerializableExtra gives null when the extra is absent, the instanceof test then fails
        // and matches stays the empty list; the cast is unchecked, so element types are not
        // verified.
        Serializable list = intent.getSerializableExtra(EXTRA_MATCHES);
        if (list instanceof List) {
            // Copied into a list this activity owns; it must be in place before buildViews,
            // because the adapter keeps a reference to this exact list object.
            matches = new ArrayList<>((List<MenuScanMatch<Vintage>>) list);
        }
        Serializable file = intent.getSerializableExtra(EXTRA_IMAGE);
        if (file instanceof File) {
            // When no file arrives, the menu photo view is left invisible by buildViews.
            backgroundFile = (File) file;
        }
        // Defaults to 0 when the extra is missing.
        scanId = intent.getIntExtra(EXTRA_SCAN_ID, 0);
        buildViews();
        if (savedInstanceState != null) {
            // Only a recreated activity restores the selection; a fresh start keeps 0, the first
            // match.
            selectedPosition = savedInstanceState.getInt("selected_position", 0);
        }
        // The request is queued, so its result arrives after the selection below has been made.
        loadBestReviews();
        if (!matches.isEmpty()) {
            // Clamps a restored index that is now past the end; a saved 7 with 3 matches selects
            // 2.
            selectPosition(Math.min(selectedPosition, matches.size() - 1));
        } else {
            // With no matches both navigation buttons are disabled and dimmed.
            setPreviousEnabled(false);
            setNextEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("selected_position", selectedPosition);
    }

    /** The match shown in the card (the one last tapped in the list). */
    public MenuScanMatch<Vintage> getMenuScanMatch() {
        // May be null until a selection has filled it.
        return selectedMatch;
    }

    /** Reviews already fetched, by vintage id. */
    public Map<Long, List<ReviewBackend>> getReviewsByVintage() {
        return reviewsByVintageId;
    }

    private void buildViews() {
        CoordinatorLayout root = new CoordinatorLayout(this);
        appBarLayout = new AppBarLayout(this);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.app_name);
        appBarLayout.addView(toolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Icon and badge both start hidden; only showCart reveals them.
        FrameLayout cartFrame = new FrameLayout(this);
        cartIconView = new ImageView(this);
        cartIconView.setImageResource(R.drawable.ic_icon_cart_super_app);
        cartIconView.setVisibility(View.GONE);
        cartBadge = new TextView(this);
        cartBadge.setVisibility(View.GONE);
        cartFrame.addView(cartIconView);
        // Pins the badge to the top end corner, over the icon.
        cartFrame.addView(cartBadge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        toolbar.addView(cartFrame, new Toolbar.LayoutParams(Gravity.END));
        queryInput = new EditText(this);
        queryInput.setHint(R.string.search);
        appBarLayout.addView(queryInput);
        wineListView = new WineListView(this);
        wineListView.setVisibility(View.INVISIBLE);
        // 240 dp converted to pixels; at density 2.0 this is 480 px.
        appBarLayout.addView(wineListView, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * getResources().getDisplayMetrics().density)));
        root.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        NestedScrollView scroll = new NestedScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);

        matchListView = new android.widget.ListView(this);
        // The adapter is given the matches object itself, so assigning a new list to matches later
        // leaves the adapter showing the old one.
        ArrayAdapter<MenuScanMatch<Vintage>> adapter = new ArrayAdapter<MenuScanMatch<Vintage>>(this,
                android.R.layout.simple_list_item_1, matches) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, so the cast holds; the row shows
                // the scanned line text instead of toString, or an empty string for a null match
                // or text.
                TextView v = (TextView) super.getView(position, convertView, parent);
                MenuScanMatch<Vintage> m = getItem(position);
                v.setText(m != null && m.text != null ? m.text : "");
                return v;
            }
        };
        matchListView.setAdapter(adapter);
        // Receives both real taps and the programmatic clicks from selectPosition.
        matchListView.setOnItemClickListener(new WineListItemClickListener(this));
        content.addView(matchListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * getResources().getDisplayMetrics().density)));

        LinearLayout nav = new LinearLayout(this);
        previousButton = new Button(this);
        previousButton.setText("<");
        // Both arrows move to the nearest match that has a vintage, skipping those without.
        previousButton.setOnClickListener(v -> step(-1));
        nextButton = new Button(this);
        nextButton.setText(">");
        nextButton.setOnClickListener(v -> step(1));
        nav.addView(previousButton);
        nav.addView(nextButton);
        content.addView(nav);

        LinearLayout match = new LinearLayout(this);
        match.setOrientation(LinearLayout.VERTICAL);
        matchContainer = match;
        spacer = new View(this);
        // Zero height as built.
        match.addView(spacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout noMatch = new LinearLayout(this);
        noMatch.setOrientation(LinearLayout.VERTICAL);
        noMatchContainer = noMatch;
        scannedText = new TextView(this);
        searchButton = new Button(this);
        searchButton.setText(R.string.search);
        searchButton.setOnClickListener(this);
        noMatch.addView(scannedText);
        noMatch.addView(searchButton);
        // This part and the vintage card, review, "more" and action button all start GONE.
        noMatch.setVisibility(View.GONE);
        match.addView(noMatch);

        LinearLayout vintage = new LinearLayout(this);
        vintage.setOrientation(LinearLayout.VERTICAL);
        vintageContainer = vintage;
        wineImage = new ImageView(this);
        wineNameText = new TextView(this);
        wineryNameText = new TextView(this);
        regionText = new TextView(this);
        ratingText = new TextView(this);
        // A 0.1 step lets a rating such as 3.7 fill part of a star.
        ratingBar = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        ratingsCountText = new TextView(this);
        vintage.addView(wineImage, new LinearLayout.LayoutParams((int) (64 * getResources().getDisplayMetrics().density),
                (int) (96 * getResources().getDisplayMetrics().density)));
        vintage.addView(wineNameText);
        vintage.addView(wineryNameText);
        vintage.addView(regionText);
        vintage.addView(ratingText);
        vintage.addView(ratingBar);
        vintage.addView(ratingsCountText);
        vintage.setVisibility(View.GONE);
        match.addView(vintage);

        LinearLayout description = new LinearLayout(this);
        description.setOrientation(LinearLayout.VERTICAL);
        descriptionLayout = description;
        reviewView = buildReviewView();
        reviewView.setVisibility(View.GONE);
        description.addView(reviewView);
        moreButton = new Button(this);
        moreButton.setText(R.string.more);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(this);
        description.addView(moreButton);
        match.addView(description);

        actionButton = new Button(this);
        actionButton.setText(R.string.add_to_wishlist);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(this);
        match.addView(actionButton);
        content.addView(match);

        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the scroll view below the app bar and links its scrolling to it.
        lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        root.addView(scroll, lp);
        setContentView(root);
        // Makes the toolbar the action bar and shows the up arrow in it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // INVISIBLE rather than GONE, so without a photo the view still keeps its 240 dp of
        // height.
        if (backgroundFile != null) {
            wineListView.setBackgroundFile(backgroundFile);
            wineListView.setVisibility(View.VISIBLE);
        }
    }

    /** The review card, with the ids app.runnables.SwitchRunnable looks up. */
    private View buildReviewView() {
        // Each size below is in dp multiplied by this density; the ids are set so lookups by id
        // find these views.
        float d = getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout icons = new FrameLayout(this);
        ImageView friend = new ImageView(this);
        friend.setId(R.id.winetipslist_friendicon_img);
        icons.addView(friend, new FrameLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        ImageView featured = new ImageView(this);
        featured.setId(R.id.featured_icon_img);
        featured.setVisibility(View.GONE);
        // The featured icon and the premium badge share the bottom end corner of the 40 dp avatar,
        // and both start hidden.
        icons.addView(featured, new FrameLayout.LayoutParams((int) (16 * d), (int) (16 * d), Gravity.BOTTOM | Gravity.END));
        ImageView premium = new ImageView(this);
        premium.setId(R.id.premium_badge);
        premium.setVisibility(View.GONE);
        icons.addView(premium, new FrameLayout.LayoutParams((int) (16 * d), (int) (16 * d), Gravity.BOTTOM | Gravity.END));
        card.addView(icons);
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        SpannableTextView name = new SpannableTextView(this);
        name.setId(R.id.userNameAndRatings);
        texts.addView(name);
        RatingBar rating = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
        rating.setId(R.id.relatedUser_rating);
        rating.setNumStars(5);
        // A 0.5 step gives half stars for a user's rating.
        rating.setStepSize(0.5f);
        texts.addView(rating, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView followers = new TextView(this);
        followers.setId(R.id.featured_followers_txt);
        texts.addView(followers);
        TextView comment = new TextView(this);
        comment.setId(R.id.winetipslist_comment_txt);
        comment.setVisibility(View.GONE);
        texts.addView(comment);
        // Zero width with weight 1 gives the texts all the row width the icons leave.
        card.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return card;
    }

    /** Fetches the best review for every matched vintage into {@link #reviewsByVintageId}. */
    private void loadBestReviews() {
        // Builds a comma separated id list; matches with vintages 12 and 34 plus one without a
        // vintage give "12,34".
        StringBuilder ids = new StringBuilder();
        for (MenuScanMatch<Vintage> m : matches) {
            if (m != null && m.getVintage() != null) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(m.getVintage().getId());
            }
        }
        // No request when no match has a vintage or there is no api.
        if (ids.length() == 0 || api == null) {
            return;
        }
        // Queued asynchronously; the response goes to WineListResultCallback with this activity.
        api.getBestReviewsForVintages(ids.toString(), 1).enqueue(new WineListResultCallback(this));
    }

    private void selectPosition(int position) {
        // Out-of-range positions are ignored, so an empty list never reaches the list view.
        if (position < 0 || position >= matches.size()) {
            return;
        }
        // Scrolls the row into view first, then fires the item click listener as a tap would, with
        // the position also passed as the row id.
        matchListView.setSelection(position);
        matchListView.performItemClick(matchListView, position, position);
    }

    /** Moves the selection to the previous (-1) or next (+1) match that has a vintage. */
    private void step(int direction) {
        // Walks outward from the current position until a match with a vintage is found; with
        // selectedPosition 2, direction +1, index 3 lacking a vintage and index 4 having one, it
        // selects 4. If none is found nothing happens, and this method never changes
        // selectedPosition itself.
        for (int i = selectedPosition + direction; i >= 0 && i < matches.size(); i += direction) {
            MenuScanMatch<Vintage> m = matches.get(i);
            if (m != null && m.getVintage() != null) {
                selectPosition(i);
                return;
            }
        }
    }

    public void setPreviousEnabled(boolean enabled) {
        if (previousButton != null) {
            previousButton.setEnabled(enabled);
            // A disabled button is dimmed to 30% opacity.
            previousButton.setAlpha(enabled ? 1f : 0.3f);
        }
    }

    public void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
            nextButton.setAlpha(enabled ? 1f : 0.3f);
        }
    }

    /** Shows or hides the cart icon of the toolbar together with its badge. */
    public void showCart(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        cartIconView.setVisibility(visibility);
        // The badge appears only while the cart is shown and the badge has text, so an empty badge
        // stays hidden.
        cartBadge.setVisibility(show && !TextUtils.isEmpty(cartBadge.getText()) ? View.VISIBLE : View.GONE);
    }

    /** Opens the wine page of a vintage. source is the text the vintage was found with. */
    public void showVintage(long vintageId, CharSequence source) {
        // Non-positive ids are ignored and nothing opens.
        if (vintageId <= 0) {
            return;
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
        builder.setVintageId(vintageId);
        builder.launch();
    }

    @Override
    public void onClick(View v) {
        // The vintage card and the action button both open the Vintage stored as the card's tag;
        // if the tag is missing or of another type, nothing happens.
        if (v == vintageContainer || v == actionButton) {
            Object tag = vintageContainer.getTag();
            if (tag instanceof Vintage) {
                showVintage(((Vintage) tag).getId(), queryInput.getText());
            }
        } else if (v == searchButton) {
            MenuScanMatch<Vintage> m = getMenuScanMatch();
            // The search query prefers the scanned line text of the current match over what was
            // typed.
            String text = m != null && m.text != null ? m.text : queryInput.getText().toString();
            startActivity(new Intent(this, SearchWineActivity.class).putExtra("query", text));
        } else if (v == moreButton) {
            // Lets the description grow to its full content and hides the button; without layout
            // params only the button is hidden.
            ViewGroup.LayoutParams lp = descriptionLayout.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                descriptionLayout.setLayoutParams(lp);
            }
            moreButton.setVisibility(View.GONE);
        }
    }

    /** Looks a vintage up by wine id and year and opens it, with source as the query. */
    public void loadVintage(long wineId, String year, String source) {
        // No request is made without an api; the response goes to VintageLoadCallback together
        // with source.
        if (api != null) {
            api.getVintage(wineId, year).enqueue(new VintageLoadCallback(this, source));
        }
    }
}
