/*
 * Loads either the followers or the followings of a user from the server, chosen by the task name,
 * and hands each successful page to LiveData fields that onCreate subscribes observers to. The
 * first page goes to firstPage and later pages to nextPage. displayedChild and errorMessage carry
 * the flipper child and the error text. showFriends turns a page into the users list and the
 * adapter's alias strings. Binding builds the view tree, installs the list adapter on the
 * activity, and wires the scroll listener that steps currentPage and calls loadPage, so it must be
 * created before loadPage runs.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.BaseFriendsListActivity;
import app.callbacks2.DispatchingObserver;
import app.callbacks2.LiveDataObserver;
import app.callbacks2.ScreenObserver;
import app.rating.Navigator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Another user's followers or followings ("task_name" extra: get_followers_people or
 * get_following_people, "userId" extra), paged in from the server. A row opens that profile.
 */
public class FriendsListActivity extends BaseFriendsListActivity {

    public static final int STABLE = 0;
    public static final int FLAGS = 0;
    public static final int PAGE_SIZE = 50;
    public static final String TASK_FOLLOWERS = "get_followers_people";
    public static final String TASK_FOLLOWING = "get_following_people";
    public static final int CHILD_LIST = 0;
    public static final int CHILD_LOADING = 1;
    /**
     * These match the order in which Binding adds the flipper's children: list, spinner, text.
     */
    public static final int CHILD_EMPTY = 2;

    public Binding binding;
    public long userId;
    public String taskName;
    public int currentPage = 0;
    public boolean hasMore = false;
    public boolean loading = false;
    /**
     * Holds every user shown, in the same order as the adapter's alias strings, so a list position
     * indexes this list as well.
     */
    public final List<User> users = new ArrayList<>();
    /**
     * Created by Binding, which must run before showFriends or the item click listener use it.
     */
    public ArrayAdapter<String> listAdapter;

    /** A page of users: the first one replaces the list, later ones add to it. */
    public final MutableLiveData<List<UserBackend>> firstPage = new MutableLiveData<>();
    public final MutableLiveData<List<UserBackend>> nextPage = new MutableLiveData<>();
    public final MutableLiveData<Integer> displayedChild = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other two lists, a missing "userId" extra gives 0 rather than the signed-in
        // user.
        userId = getIntent().getLongExtra("userId", 0L);
        taskName = getIntent().getStringExtra("task_name");
        // Binding assigns listAdapter as it is built, so it has to come before anything that fills
        // the list.
        binding = new Binding(this);
        setContentView(binding.root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("user_name"));
        }

        firstPage.observe(this, new ScreenObserver(this, 1));
        nextPage.observe(this, new app.callbacks2.ChangeObserver(this, 2));
        displayedChild.observe(this, new LiveDataObserver(this, 2));
        errorMessage.observe(this, new DispatchingObserver(this, 3));

        // The spinner is shown through the LiveData rather than by setting the flipper directly.
        displayedChild.setValue(CHILD_LOADING);
        loadPage();
    }

    private void loadPage() {
        loading = true;
        int start = currentPage * PAGE_SIZE;
        // Any task name other than get_following_people, including a missing one, loads followers.
        Call<List<UserBackend>> call = TASK_FOLLOWING.equals(taskName)
                ? api.getFollowing(userId, start, PAGE_SIZE)
                : api.getFollowers(userId, start, PAGE_SIZE);
        call.enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                loading = false;
                // On an error the page step from the scroll listener is undone. The list or the
                // empty state is then chosen by the users already held.
                if (!response.isSuccessful() || response.body() == null) {
                    if (currentPage > 0) {
                        currentPage--;
                    }
                    errorMessage.setValue(getString(R.string.oops_error));
                    displayedChild.setValue(users.isEmpty() ? CHILD_EMPTY : CHILD_LIST);
                    return;
                }
                // A full page of 50 keeps paging open; a page of 37 users means no further page is
                // requested.
                hasMore = response.body().size() >= PAGE_SIZE;
                (currentPage == 0 ? firstPage : nextPage).setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                loading = false;
                if (currentPage > 0) {
                    currentPage--;
                }
                // A network failure is reported the same way as a failed response.
                errorMessage.setValue(getString(R.string.oops_error));
                displayedChild.setValue(users.isEmpty() ? CHILD_EMPTY : CHILD_LIST);
            }
        });
    }

    /** Shows the users of a page; replace drops the ones shown before. */
    public void showFriends(List<?> page, boolean replace) {
        // replace with a null page leaves an empty list and switches to the empty state.
        if (replace) {
            users.clear();
        }
        if (page != null) {
            for (Object item : page) {
                // Each item is cast to User, so the page must hold User elements.
                users.add((User) item);
            }
        }
        // The adapter is refilled from the whole users list, one alias string per user.
        listAdapter.clear();
        for (User user : users) {
            listAdapter.add(user.getAlias());
        }
        listAdapter.notifyDataSetChanged();
        // Every call ends on the list or the empty state, which takes the spinner away.
        displayedChild.setValue(users.isEmpty() ? CHILD_EMPTY : CHILD_LIST);
    }

    /** The views of the screen, built in code: a flipper of list, progress and empty text. */
    public static final class Binding {
        public final FrameLayout root;
        public final FrameLayout container;
        public final ViewFlipper viewFlipper;
        public final ListView listView;

        Binding(FriendsListActivity activity) {
            root = new FrameLayout(activity);
            container = new FrameLayout(activity);
            container.setId(R.id.container);
            viewFlipper = new ViewFlipper(activity);
            listView = new ListView(activity);
            activity.listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
            listView.setAdapter(activity.listAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Position indexes users directly, because the adapter holds one alias per user in
                // the same order.
                Long friendId = activity.users.get(position).getId();
                // The null check comes first, so the Long is only unboxed when present. A user
                // with id 0 opens nothing.
                if (friendId != null && friendId != 0) {
                    Navigator.openUserProfile(activity, friendId);
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Reads the outer activity's fields and calls its private loadPage. With rows
                    // 40 to 49 visible out of 50, the next page is requested.
                    if (total > 0 && first + visible >= total && activity.hasMore && !activity.loading) {
                        activity.currentPage++;
                        activity.loadPage();
                    }
                }
            });
            viewFlipper.addView(listView);
            LinearLayout loadingView = new LinearLayout(activity);
            loadingView.setGravity(Gravity.CENTER);
            loadingView.addView(new ProgressBar(activity));
            viewFlipper.addView(loadingView);
            // Child 2 here is plain text with no button, unlike the other two lists.
            TextView empty = new TextView(activity);
            empty.setGravity(Gravity.CENTER);
            empty.setText(R.string.find_friends);
            viewFlipper.addView(empty);
            container.addView(viewFlipper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
