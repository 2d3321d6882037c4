/*
 * Loads the users a given user follows from the server page by page, turns each one into a
 * UsersFbFriends, and rebuilds the rows from the followings list built up so far. A ViewFlipper
 * holds the list (0), a spinner (1) and an empty state (2). The spinner shows only until the first
 * answer, after which showRows always picks the list or the empty state. The scroll listener,
 * loadPage and onActivityResult share currentPage, hasMore and loading. The listener steps the
 * page, the callback sets hasMore or undoes the step on failure, and a return from a profile
 * starts again at page 0.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.Common;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ConnectFriendsClickListener;
import app.callbacks2.FollowingsFindFriendsClickListener;
import app.callbacks2.FollowingsInjectingActivity;
import app.callbacks5.FollowingsListener;
import app.feed2.PeopleIFollowAdapter;
import app.people.adapters.FollowingAdapter;
import app.ui.dishsearch.DishListRow;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The people the signed-in user follows ("userId" extra), paged in from the server 50 at a time.
 * A row opens that user's profile; coming back reloads the list, as the user may have unfollowed.
 */
public class FollowingsActivity extends FollowingsInjectingActivity implements FollowingsListener {

    public static final int PAGE_SIZE = 50;
    /**
     * Checked in onActivityResult. Any return with this code reloads the list, whatever the result
     * code.
     */
    public static final int REQUEST_PROFILE = 2;

    public final String logTag = "FollowingsActivity";
    public long userId;
    public int currentPage = 0;
    /**
     * True when the last page came back full, so another page may follow.
     */
    public boolean hasMore = false;
    public boolean loading = false;
    /** The user whose profile was opened last from this list. */
    public UsersFbFriends selectedUser;
    public final List<UsersFbFriends> followings = new ArrayList<>();
    public ViewFlipper viewFlipper;
    public PeopleIFollowAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getLongExtra("userId", CoreApplication.getCurrentUserId());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("user_name"));
        }

        viewFlipper = new ViewFlipper(this);
        ListView listView = new ListView(this);
        listAdapter = new PeopleIFollowAdapter(this, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last row is visible. The loading check keeps a second request
                // from going out while one is still pending.
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    currentPage++;
                    loadPage();
                }
            }
        });
        viewFlipper.addView(listView);
        LinearLayout loadingView = new LinearLayout(this);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(this));
        viewFlipper.addView(loadingView);
        LinearLayout emptyView = new LinearLayout(this);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        Button findFriends = new Button(this);
        findFriends.setText(R.string.find_friends);
        findFriends.setOnClickListener(new FollowingsFindFriendsClickListener(this));
        emptyView.addView(findFriends);
        // A long press offers the other ways to find people: contacts and social networks.
        findFriends.setOnLongClickListener(v -> {
            new ConnectFriendsClickListener(this).onClick(v);
            return true;
        });
        viewFlipper.addView(emptyView);
        setContentView(viewFlipper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Child 1 is the spinner. showRows replaces it with the list or the empty state when the
        // first answer or failure arrives.
        viewFlipper.setDisplayedChild(1);
        loadPage();
    }

    private void loadPage() {
        loading = true;
        // The offset is currentPage * PAGE_SIZE, so page 2 asks for users 100 to 149.
        api.getFollowing(userId, currentPage * PAGE_SIZE, PAGE_SIZE).enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                loading = false;
                // On an error the page step is undone, the rows already held are shown again, and
                // a snackbar reports the error.
                if (!response.isSuccessful() || response.body() == null) {
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    showRows();
                    Snackbar.make(viewFlipper, R.string.oops_error, Snackbar.LENGTH_LONG).show();
                    return;
                }
                // Page 0 replaces the list, including after a reload from onActivityResult. The
                // old rows stay on screen until that response arrives.
                if (currentPage == 0) {
                    followings.clear();
                }
                // Later pages are appended in the order the server sends them.
                for (UserBackend user : response.body()) {
                    followings.add(Common.createUsersFbFriends(user, userId, false));
                }
                // A page of exactly 50 counts as full, so one more request may follow and return
                // nothing. Fewer than 50 ends paging.
                hasMore = response.body().size() >= PAGE_SIZE;
                showRows();
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                loading = false;
                if (currentPage > 0) {
                    currentPage--;
                }
                // Unlike a failed response, a network failure shows no snackbar.
                showRows();
            }
        });
    }

    private void showRows() {
        boolean premium = billingManager != null && billingManager.isPremium();
        ArrayList<DishListRow> rows = new ArrayList<>();
        for (UsersFbFriends user : followings) {
            rows.add(new FollowingAdapter(this, user, true, this, null, premium));
        }
        listAdapter.clear();
        listAdapter.addAll(rows);
        listAdapter.notifyDataSetChanged();
        // showRows always leaves the spinner, even after a later page load, since only onCreate
        // shows child 1.
        viewFlipper.setDisplayedChild(followings.isEmpty() ? 2 : 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload starts at page 0, but hasMore keeps its old value until the response sets it
        // again.
        if (requestCode == REQUEST_PROFILE) {
            currentPage = 0;
            loadPage();
        }
    }
}
