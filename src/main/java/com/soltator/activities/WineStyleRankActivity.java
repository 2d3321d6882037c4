package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.helpers.Common;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.WineStyleFriendsRankings;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.callbacks2.HiltWineStyleRankActivity;
import app.callbacks2.NoTouchListener;
import app.callbacks2.RankItemClickListener2;
import database.DatabaseHelper;
import app.feed2.ArticleListAdapter;
import app.feed2.SectionedAdapter;

import app.network.NetworkUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Shows the signed-in user's rank in one wine style, either among their country or among their
 * friends. A pinned own-rank header sits above a paged list loaded from the API.
 */
public class WineStyleRankActivity extends HiltWineStyleRankActivity implements View.OnClickListener {

    // <editor-fold desc="Members">

    /**
     * Log tag.
     */
    public final String logTag = "WineStyleRankActivity";

    /**
     * Lists that contain ranks.
     */
    public final ArrayList<Rank> countryRankList = new ArrayList<>();
    /**
     * Each own-rank Rank is a marker row kept at the end of its list. It is removed before every
     * new page is appended, so at most one copy stays and it stays last.
     */
    public final ArrayList<Rank>          friendsRankList = new ArrayList<>();
    public final Rank                     countryOwnRank  = new Rank();
    public final Rank                     friendsOwnRank  = new Rank();

    /**
     * Viewflipper that contains the loading, message and content view.
     */
    public ViewFlipper viewFlipper;

    /**
     * Adapters for managing every list.
     */
    public ArticleListAdapter rankingsAdapter;
    public SectionedAdapter   rankAdapter;

    /**
     * Listview that contains each rank item listview.
     */
    public ListView listView;

    /**
     * User Image.
     */
    public ImageView       userPhotoView;
    /**
     * Image with the info of which type of user that is.
     */
    public ImageView       userTypeView;
    /**
     * Image with the badge of which premium rank that the user has.
     */
    public ImageView       premiumBadgeView;
    /**
     * Image with the badge of the rank take on the selected wine style
     * for the user.
     */
    public ImageView       rankBadgeView;
    /**
     * Textview with the name of the user.
     */
    public TextView        userNameView;
    /**
     * Textview with the number of ratings or the ranking description of the user.
     */
    public TextView        reviewsView;
    /**
     * Textview with the rank of the selected wine style for the user.
     */
    public TextView        rankView;
    /**
     * Textview and button the be shown in case of error loading.
     */
    public Button          retryButton;
    public TextView        errorMessageView;
    public TextView        tryAgainView;
    /**
     * View with the specific user rank.
     */
    public View            ownRankView;

    /**
     * String with the country description.
     */
    public String countryDescription;

    /**
     * Integers with on which page the list load next time and the page size.
     */
    public int countryPage     = 0;
    /**
     * Paging sequence for both lists. The first request uses page 0 and size 4. After it succeeds
     * the values become page 3 and size 17. The next success sets page 20 and size 20, and each
     * later success adds 20 (40, 60, ...).
     */
    public int countryPageSize = 4;
    public int friendsPage     = 0;
    public int friendsPageSize = 4;

    /**
     * Long with the user ID.
     */
    public long   userId  = 0;

    /**
     * Long with the style id.
     */
    public long   styleId = 0;

    /**
     * Type of screen (country or friends).
     */
    public String from    = "";

    /**
     * Number of ratings in the given style.
     */
    public int ratingCount = 0;

    /**
     * Premium checker.
     */
    public PremiumBillingManager premiumChecker;

    // </editor-fold>

    // <editor-fold desc="Lifecycle">

    @Override
    public void onClick(View v) {
        // Only the retry button is handled. When offline the tap does nothing and gives no
        // feedback.
        switch (v.getId()) {
            case R.id.btnRetry:

                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }

                // "country".equalsIgnoreCase(null) is false, so a missing or unknown "from" loads
                // friends rankings.
                if ("country".equalsIgnoreCase(from)) {
                    loadCountryRankings();
                } else {
                    loadFriendsRankings();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("Android - Profile - Rank");

        //Inflate the view
        setContentView(R.layout.rank);

        // Must run before the rank query below, which reads styleId, and before setAdapter, which
        // uses rankAdapter.
        init();

        //Get the ViewFlipper
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        //Get the listview
        listView = (ListView) findViewById(R.id.listView);

        //Get the retry button and message textviews
        retryButton = (Button) findViewById(R.id.btnRetry);
        errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) findViewById(R.id.txtTryAgain);

        //Get the name of the style.
        String customName = getIntent().getStringExtra("name");

        // Only a non-empty name replaces the action bar title. Otherwise the default title stays.
        if (!TextUtils.isEmpty(customName)) {
            getSupportActionBar().setSubtitle(customName);
        }

        //Get the type of screen (country or friends)
        from = getIntent().getStringExtra("from");

        //Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Inflate the ran own view
        ownRankView = inflater.inflate(R.layout.rankings_own_rank_layout, null);
        ownRankView.setOnTouchListener(new NoTouchListener());
        userPhotoView = (ImageView) ownRankView.findViewById(R.id.imgUserPhoto);
        userPhotoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        userTypeView = (ImageView) ownRankView.findViewById(R.id.userType_ImageView);
        premiumBadgeView = (ImageView) ownRankView.findViewById(R.id.premium_badge);
        rankBadgeView = (ImageView) ownRankView.findViewById(R.id.imgForRank_1);
        userNameView = (TextView) ownRankView.findViewById(R.id.txtUserName);
        reviewsView = (TextView) ownRankView.findViewById(R.id.txtReviews);
        rankView = (TextView) ownRankView.findViewById(R.id.txtRank);
        TextView yourRankTextView = (TextView) ownRankView.findViewById(R.id.txtYourRank);
        yourRankTextView.setText(getString(R.string.your_rank));

        // The header starts at 1 pixel high and is enlarged to 70dp only once the user row is
        // found. It is added before setAdapter, which older ListView versions require for header
        // views.
        try {
            //Add the header
            ListView.LayoutParams params = new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            ownRankView.setLayoutParams(params);

            listView.addHeaderView(ownRankView);
        } catch (Exception ex) {
            Log.e(logTag, "Exception: ", ex);
        }

        //Get the rankings of this user...
        UserWineStyle userWineStyle = null;
        // Takes at most one row for the current user and this style. Any failure leaves
        // userWineStyle null, which shows no rank.
        try {
            QueryBuilder queryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
            WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
            WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(styleId)};
            queryBuilder.where(userCondition, styleConditions);
            queryBuilder.limit(1);
            userWineStyle = (UserWineStyle) queryBuilder.unique();
        } catch (Exception ex) {
            //No Rankings found...
        }
        //Get the ranks...
        Integer ownRank = null;
        // Both ranks stay null when there is no stored row or no ranking of the selected kind.
        Integer previousRank = null;
        if (userWineStyle != null) {
            if ("country".equalsIgnoreCase(from)) {
                if (userWineStyle.getCountryRanking() != null) {
                    ownRank = userWineStyle.getCountryRanking().getCurrent_rank();
                    previousRank = userWineStyle.getCountryRanking().getPrevious_rank();
                } //If there are no rankings..
            } else {
                if (userWineStyle.getFriendsRanking() != null) {
                    ownRank = userWineStyle.getFriendsRanking().getCurrent_rank();
                    previousRank = userWineStyle.getFriendsRanking().getPrevious_rank();
                } //If there are no rankings..
            }
        } //Print the ranks
        try {
            // Grouping uses English symbols regardless of device locale, e.g. 1234567 becomes
            // "1,234,567". A null ownRank makes format throw IllegalArgumentException, which the
            // catch turns into an empty rank text.
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
            rankView.setText(formatter.format(ownRank));
        } catch (Exception ex) {
            rankView.setText("");
            Log.e(logTag, "Exception: ", ex);
        }
        //Set the image link
        try {
            // Only NumberFormatException is caught here. Any other exception from this call
            // propagates out of onCreate.
            Common.setRankChangeIcon(rankBadgeView, ownRank, previousRank);
        } catch (NumberFormatException e) {
            Log.e(logTag, "Exception: ", e);
        }

        //Load the user
        User user = DatabaseHelper.getUserDao2().load(userId);

        // When the user is not in the local database, the header keeps its 1 pixel height (see the
        // else branch).
        if (user != null) {
            //Set the layout properties
            ListView.LayoutParams params = new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtils.dipToPixelNew(getApplicationContext(), 70));
            ownRankView.setLayoutParams(params);

            //Set the image
            Uri userImageUri = VintageHelper.getImageUri(user.getWineImage()) != null ? VintageHelper.getImageUri(user.getWineImage()) : null;

            //Load the image
            RequestCreator requestCreator = Picasso.get().load(userImageUri);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
            requestCreator.transform(PicassoHelper.profileImageTransformation);
            requestCreator.into(userPhotoView, null);

            //Show the users type feature if he is not hidden
            userTypeView.setVisibility(View.GONE);
            // is_featured is a nullable Boolean, so null is treated as not featured.
            if (user.getIs_featured()) {
                userTypeView.setVisibility(View.VISIBLE);
                userTypeView.setBackgroundResource(R.drawable.badge_small_featured);
            } //Set the premium indicator icon
            premiumBadgeView.setVisibility(View.GONE);
            if (user.getIs_premium() && premiumChecker.isLoading()) {
                premiumBadgeView.setVisibility(View.VISIBLE);
            }

            //Set the user names
            userNameView.setText(user.getAlias());

            // For the country and friends screens, the subtitle is the rating count passed in the
            // intent. A count of 0 leaves the subtitle unchanged.
            if ("country".equalsIgnoreCase(from) || "friends".equalsIgnoreCase(from)) {
                ratingCount = getIntent().getIntExtra("rating_count", 0);
                if (ratingCount != 0) {
                    reviewsView.setText(String.format(getString(R.string.country_ratings), ratingCount));
                }
            } else {
                if (user.getRanking() != null) {
                    reviewsView.setText(user.getRanking().description);
                }
            }
        } else {
            //Add the header (Lower height since there is no remote user data)
            ListView.LayoutParams params = new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            ownRankView.setLayoutParams(params);
        }

        //Set the adapters for the listviews
        listView.setAdapter(rankAdapter);

        //Add listeners
        retryButton.setOnClickListener(this);
        listView.setOnItemClickListener(new RankItemClickListener2(this));

        // The flipper child indexes used by this class are 1 for the list and 2 for the error. The
        // offline path shows child 2 without setting the error texts that showLoadError fills in.
        if (NetworkUtils.isNetworkAvailable()) {
            if ("country".equalsIgnoreCase(from)) {
                loadCountryRankings();
            } else {
                loadFriendsRankings();
            }
        } else {
            viewFlipper.setDisplayedChild(2);
        }

        //Set the enabling of the home button always
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wine_style_rank, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_rank:
                // The stored preference is used as an ordinal of UserVisibility. It defaults to
                // ordinal 0 when unset.
                UserVisibility currentPrivacy = UserVisibility.values()[CoreApplication.instance.getWineListPreferences().getInt("pref_key_activity_visibility", 0)];

                Intent i = new Intent(WineStyleRankActivity.this, InfoActivity.class);
                i.putExtra("privacy", currentPrivacy);
                startActivity(i);
                overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void finish() {
        // Every exit reports RESULT_OK and plays the slide animations in the reverse direction of
        // the opening.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    public final void init() {
        //Get the current user id
        userId = CoreApplication.getCurrentUserId();

        rankAdapter = new SectionedAdapter(this);
        rankAdapter.separatorLayoutRes = R.layout.list_header;

        rankAdapter.screenName = "RankActivity";

        // Gives the two own-rank marker rows distinct view types: 1 for country and 2 for friends.
        countryOwnRank.item_view_type = 1;
        friendsOwnRank.item_view_type = 2;
        // Their click loads the list's next page (RankItemClickListener2), which their text says.
        countryOwnRank.description = getString(R.string.show_more);
        friendsOwnRank.description = getString(R.string.show_more);

        // A missing style_id yields 0, which is still used for the query and the API calls.
        styleId = getIntent().getLongExtra("style_id", 0L);
    }

    // </editor-fold>

    // <editor-fold desc="Rank logic">

    /**
     * Shows the load error.
     */
    public static void showLoadError(WineStyleRankActivity wineStyleRankActivity) {
        //Show the error
        wineStyleRankActivity.viewFlipper.setDisplayedChild(2);

        //Set the error according to the reason.
        if (NetworkUtils.isNetworkAvailable()) {
            // Online means the request itself failed, so the generic connectivity texts are used.
            // The offline branch tells the user to retry once connected.
            wineStyleRankActivity.errorMessageView.setText(wineStyleRankActivity.getResources().getString(R.string.networkconnectivity_title));
            wineStyleRankActivity.tryAgainView.setText(wineStyleRankActivity.getResources().getString(R.string.networkconnectivity_desc));
        } else {
            wineStyleRankActivity.errorMessageView.setText(wineStyleRankActivity.getResources().getString(R.string.no_internet_connection));
            wineStyleRankActivity.tryAgainView.setText(wineStyleRankActivity.getResources().getString(R.string.try_again_when_you_are_online));
        }
    }

    /**
     * Requests the next friends page using friendsPage and friendsPageSize. On success it advances
     * them as described at countryPageSize.
     */
    public final void loadFriendsRankings() {
        //Lazy load the data in order to avoid having to load every page and rank...
        Call<WineStyleFriendsRankings> wineStyleFriendsRankingsAsync = apiService.getWineStyleFriendsRankings(userId, styleId, friendsPage, friendsPageSize);
        // The server error and the transport failure both end in showLoadError.
        wineStyleFriendsRankingsAsync.enqueue(new Callback<WineStyleFriendsRankings>() {
            @Override
            public void onFailure(Call<WineStyleFriendsRankings> call, Throwable t) {
                //Something went wrong when calling the server..
                showLoadError(WineStyleRankActivity.this);
            } //Add the data to the lists and inform the adapters

            @Override
            public void onResponse(Call<WineStyleFriendsRankings> call, Response<WineStyleFriendsRankings> response) {
                if (response.isSuccessful()) {
                    WineStyleFriendsRankings body = response.body();

                    //Did we actually get some items.
                    if (!body.getRankings().isEmpty()) {
                        // The list is shown only when this page had items. An empty page leaves
                        // the current flipper child as it is.
                        viewFlipper.setDisplayedChild(1);

                        //Remove the own rank item if exists...
                        if (friendsRankList.contains(friendsOwnRank)) {
                            friendsRankList.remove(friendsOwnRank);
                        }

                        //Add the new rankings...
                        if (friendsPage == 0) {
                            // The first request asks for 4 rows. Only the first 3 are kept and a
                            // 4th row is replaced by the own-rank marker. A response of 3 rows or
                            // fewer gets no marker.
                            friendsPage += 3;
                            friendsPageSize += 13;

                            //Add them all to the list
                            friendsRankList.addAll(body.getRankings());

                            if (friendsRankList.size() > 3) {
                                //Remove the fourth item and append the own rank item
                                friendsRankList.remove(3);
                                friendsRankList.add(friendsOwnRank);
                            }
                        } else {
                            // Any page below 20 jumps straight to 20, so the sequence goes 0, 3,
                            // 20, 40, ...
                            if (friendsPage < 20) {
                                friendsPage = 20;
                            } else {
                                friendsPage += 20;
                            }

                            //Set the page size
                            friendsPageSize = 20;

                            //Add them all to the list
                            friendsRankList.addAll(body.getRankings());

                            // The marker is appended again only when a page returns at least 17
                            // rows. A shorter page ends the list without it.
                            if (body.getRankings().size() >= 17) {
                                friendsRankList.add(friendsOwnRank);
                            }
                        }

                        //Are there any items to be sectioned.
                        if (!friendsRankList.isEmpty()) {
                            //Inform the adapter
                            rankingsAdapter = new ArticleListAdapter(WineStyleRankActivity.this, friendsRankList, userId, premiumChecker.isLoading());
                            //Inform the listview
                            rankAdapter.addSection("Yours friends rank", rankingsAdapter);
                        }

                        // A new ArticleListAdapter is built over the whole accumulated list on
                        // every successful page.
                        rankAdapter.notifyDataSetChanged();
                    } else {
                        //If the list is not null remove the friends own rank item
                        if (friendsRankList != null && friendsRankList.contains(friendsOwnRank)) {
                            // An empty page removes the marker, so the list ends with real
                            // rankings only.
                            friendsRankList.remove(friendsOwnRank);
                        }
                        //Just inform the adapter... (in case there is no data already)
                        if (rankAdapter != null) {
                            rankAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    //Something went wrong when calling the server..
                    showLoadError(WineStyleRankActivity.this);
                }
            }
        });
    }

    /**
     * Loads the next page of the country rankings.
     */
    public final void loadCountryRankings() {
        //Lazy load the data in order to avoid having to load every page and rank...
        Call<Ranks> userWineStyleCountryRank = apiService.getUserWineStyleCountryRank(userId, styleId, countryPage, countryPageSize);
        userWineStyleCountryRank.enqueue(new Callback<Ranks>() {
            @Override
            public void onFailure(Call<Ranks> call, Throwable t) {
                //Something went wrong when calling the server..
                showLoadError(WineStyleRankActivity.this);
            } //Add the data to the lists and inform the adapters

            @Override
            public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                if (response.isSuccessful()) {
                    Ranks body = response.body();

                    //Did we actually get some items.
                    if (body.getRankings() != null && !body.getRankings().isEmpty()) {
                        viewFlipper.setDisplayedChild(1);

                        //Get the country description
                        countryDescription = body.getDescription();

                        //Remove the own rank item if exists...
                        if (countryRankList.contains(countryOwnRank)) {
                            countryRankList.remove(countryOwnRank);
                        }

                        //Add the new rankings...
                        if (countryPage == 0) {
                            countryPage += 3;
                            countryPageSize += 13;

                            // Add them all to the list
                            countryRankList.addAll(body.getRankings());

                            if (countryRankList.size() > 3) {
                                //Remove the fourth item and append the own rank item
                                countryRankList.remove(3);
                                countryRankList.add(countryOwnRank);
                            }
                        } else {
                            if (countryPage < 20) {
                                countryPage = 20;
                            } else {
                                countryPage += 20;
                            }

                            //Set the page size
                            countryPageSize = 20;

                            // Add them all to the list
                            countryRankList.addAll(body.getRankings());

                            // The 17-row threshold matches the friends list. A shorter page ends
                            // the list without the marker.
                            if (body.getRankings().size() >= 17) {
                                countryRankList.add(countryOwnRank);
                            }
                        }

                        //Are there any items to be sectioned.
                        if (!countryRankList.isEmpty()) {
                            //Inform the adapter
                            rankingsAdapter = new ArticleListAdapter(WineStyleRankActivity.this, countryRankList, userId, premiumChecker.isLoading());
                            //Inform the listview
                            rankAdapter.addSection(countryDescription.toUpperCase(Locale.getDefault()), rankingsAdapter);
                        }

                        rankAdapter.notifyDataSetChanged();
                    } else {
                        //If the list is not null remove the country own rank item
                        if (countryRankList != null && countryRankList.contains(countryOwnRank)) {
                            countryRankList.remove(countryOwnRank);
                        }
                        //Just inform the adapter... (in case there is no data already)
                        if (rankAdapter != null) {
                            rankAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    //Something went wrong when calling the server..
                    showLoadError(WineStyleRankActivity.this);
                }
            }
        });
    }

    // </editor-fold>
}
