/*
 * Shows the followers stored for a user at once, then asks the server for a page of followers and
 * passes each response on through the view model's LiveData to the observer registered in
 * onCreate. A ViewFlipper holds three children: the list, a spinner, and an empty state with a
 * find-friends button. The loading flag decides whether showRows may take the spinner away or must
 * leave it up. Rows are rebuilt from the friends list each time, either by reading the stored
 * table in showFriends or by taking a given list in showUsers. The friend callbacks read the
 * stored list again, or show a snackbar on error.
 */
package com.soltator.activities;

import android.app.Dialog;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks2.DispatchingObserver;
import app.callbacks2.FindFriendsClickListener;
import app.callbacks2.InjectableFragmentActivity;
import app.callbacks5.FollowersListener;
import app.callbacks5.FriendsCallbacks;
import app.feed2.FollowersAdapter;
import app.ui.dishsearch.DishListRow;
import app.viewmodels.UserBackendViewModel;
import database.DatabaseHelper;
import jp.wasabeef.blurry.Blurry;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The people who follow the signed-in user ("userId" extra), paged in from the server 50 at a
 * time and kept in the friends table (screen 2), with a menu on each row to block them.
 */
public class FollowersActivity extends InjectableFragmentActivity implements FollowersListener, FriendsCallbacks {

    public static final int PAGE_SIZE = 50;
    /**
     * Indexes of the flipper's children, matching the order in which onCreate adds them: list,
     * spinner, empty state.
     */
    public static final int CHILD_LIST = 0;
    public static final int CHILD_LOADING = 1;
    public static final int CHILD_EMPTY = 2;

    public final String logTag = "FollowersActivity";
    public long userId;
    /**
     * Zero-based page number. The request offset is currentPage * PAGE_SIZE, so page 3 starts at
     * follower 150.
     */
    public int currentPage = 0;
    /**
     * Only ever set to false here and in refreshList. onScroll asks for a further page only while
     * it is true.
     */
    public boolean hasMoreFriends = false;
    public boolean isFriendTabShowing = true;
    /**
     * True while a page request is out. It stops onScroll from sending a second request and stops
     * showRows from replacing the spinner.
     */
    public boolean loading = false;
    /** The followers stored for this user, as shown. */
    public final List<UsersFbFriends> friends = new ArrayList<>();
    /** The followers of the last page the server sent. */
    public final List<UserBackend> followers = new ArrayList<>();
    public UserBackendViewModel viewModel;
    public Dialog blockedUserDialog;
    public ViewFlipper viewFlipper;
    public ListView listView;
    public FollowersAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "userId" extra, the signed-in user's followers are shown.
        userId = getIntent().getLongExtra("userId", CoreApplication.getCurrentUserId());
        String userName = getIntent().getStringExtra("user_name");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(userName);
        }

        viewFlipper = new ViewFlipper(this);
        listView = new ListView(this);
        listAdapter = new FollowersAdapter(this, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires at the bottom of a non-empty list. With 10 visible rows starting at row 40
                // of 50, 40 + 10 >= 50 holds and the next page is requested.
                if (total > 0 && first + visible >= total && hasMoreFriends && !loading) {
                    currentPage++;
                    loadPage();
                }
            }
        });
        viewFlipper.addView(listView);
        ProgressBar progress = new ProgressBar(this);
        LinearLayout loadingView = new LinearLayout(this);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(progress);
        viewFlipper.addView(loadingView);
        LinearLayout emptyView = new LinearLayout(this);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        Button findFriends = new Button(this);
        findFriends.setText(R.string.find_friends);
        findFriends.setOnClickListener(new FindFriendsClickListener(this));
        emptyView.addView(findFriends);
        viewFlipper.addView(emptyView);
        setContentView(viewFlipper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        viewModel = new ViewModelProvider(this).get(UserBackendViewModel.class);
        // loadPage sets every response on this LiveData, failed ones included, so the observer
        // registered here receives them all.
        viewModel.getUserBackendsResult().observe(this, new DispatchingObserver(this, 2));

        // What is stored shows at once; the server's pages replace it as they come.
        showFriends();
        // showFriends has just chosen the list or the empty state. With nothing stored, the
        // spinner replaces that choice until an answer comes.
        if (friends.isEmpty()) {
            viewFlipper.setDisplayedChild(CHILD_LOADING);
        }
        // loadPage sets loading, so showRows leaves the spinner up until the callback clears the
        // flag.
        loadPage();
    }

    private void loadPage() {
        loading = true;
        // Asks for PAGE_SIZE followers starting at currentPage * PAGE_SIZE. On a response the
        // callback rebuilds no rows itself; it only keeps the page and forwards the response.
        api.getFollowers(userId, currentPage * PAGE_SIZE, PAGE_SIZE).enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                loading = false;
                if (response.isSuccessful() && response.body() != null) {
                    // Only the latest page is kept; earlier pages are dropped from followers.
                    followers.clear();
                    followers.addAll(response.body());
                } else if (currentPage > 0) {
                    currentPage--;
                }
                viewModel.getUserBackendsResult().setValue(response);
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                loading = false;
                if (currentPage > 0) {
                    currentPage--;
                }
                // Ends loading and takes the spinner away, then shows the stored followers in
                // place of the page that did not arrive.
                updateLoading(true);
                showFriends();
            }
        });
    }

    /** Starts again from the first page, e.g. after a follower was blocked. */
    public void refreshList() {
        currentPage = 0;
        hasMoreFriends = false;
        loadPage();
    }

    /** Shows the followers stored for this user. */
    public void showFriends() {
        friends.clear();
        // Reads only this user's rows with screen 2, replacing whatever friends held before.
        friends.addAll(DatabaseHelper.getUsersFbFriendsDao2().queryBuilder()
                .where(UsersFbFriendsDao.Properties.User_id.eq(userId), UsersFbFriendsDao.Properties.Screen.eq(2))
                .list());
        showRows();
    }

    /** Shows the given users, or the empty state when there are none (null after an error). */
    public void showUsers(List<UsersFbFriends> users) {
        friends.clear();
        if (users != null) {
            friends.addAll(users);
        }
        showRows();
    }

    private void showRows() {
        // Premium is read once per rebuild and passed to every row.
        boolean premium = billingManager != null && billingManager.isPremium();
        ArrayList<DishListRow> rows = new ArrayList<>();
        for (UsersFbFriends friend : friends) {
            // One row per friend. The activity itself is passed to each row alongside the friend
            // and the premium flag.
            rows.add(new app.people.adapters.FollowersAdapter(this, friend, this, this, premium));
        }
        // The rows are replaced as a whole, not merged with the old ones.
        listAdapter.clear();
        listAdapter.addAll(rows);
        listAdapter.notifyDataSetChanged();
        // While a request is out the spinner stays. The list or empty state is chosen once loading
        // has ended.
        if (!loading) {
            viewFlipper.setDisplayedChild(friends.isEmpty() ? CHILD_EMPTY : CHILD_LIST);
        }
    }

    /** done: a page has arrived, so the loading state ends. */
    public void updateLoading(boolean done) {
        // With done false the screen goes back into loading, which also blocks onScroll.
        loading = !done;
        // Only the spinner is swapped out; a list already on screen stays where it is.
        if (done && viewFlipper.getDisplayedChild() == CHILD_LOADING) {
            viewFlipper.setDisplayedChild(friends.isEmpty() ? CHILD_EMPTY : CHILD_LIST);
        }
    }

    public void showError(ResponseBody errorBody) {
        String message = getString(R.string.oops_error);
        if (errorBody != null) {
            try {
                // ResponseBody.string() reads the body to its end, so this body cannot be read a
                // second time.
                String body = errorBody.string();
                // An empty body keeps the generic message.
                if (!body.isEmpty()) {
                    message = body;
                }
            } catch (IOException e) {
                // The generic message stays.
            }
        }
        updateLoading(true);
        Snackbar.make(viewFlipper, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Blurs the screen behind the block dialog; BlockUserDialogListener takes the blur off when
     * the dialog closes.
     */
    public void onBlockUserDialogShown() {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content).getRootView();
        // On API 31 and up the root view gets a RenderEffect blur of radius 20. Older versions use
        // the Blurry library with the same radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            root.setRenderEffect(RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP));
        } else {
            Blurry.with(this).radius(20).onto(root);
        }
    }

    @Override
    public void onFriendsLoaded(UsersFbFriends friend) {
        showFriends();
    }

    @Override
    public void onFriendsError() {
        Snackbar.make(viewFlipper, R.string.oops_error, Snackbar.LENGTH_LONG).show();
    }

    /** The ignored request's row is already gone from the database, so the stored list is shown again. */
    @Override
    public void onRequestIgnored() {
        showFriends();
    }
}
