/*
 * Hosts the friend-finding screen: the activity wraps FindFriendsFragment with an action-bar
 * search box and answers the NoMatchesCallback and TrendsetterSource interfaces from the
 * fragment's state and the current query. Typed text goes through a DebouncedAction built around a
 * CallbackRouter, while collapsing the search view either restores the default suggestions and
 * contacts list or reloads friends for the selected social network. A FacebookLoginHelper is set
 * up in onCreate, and its CallbackManager sees activity results before the base class and the
 * fragment. friendsFragment is looked up once in onCreate and is used directly by many later
 * callbacks.
 */
package com.soltator.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.datastore.preferences.protobuf.i1_2;

import com.facebook.CallbackManager;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.helpers.DebouncedAction;
import com.soltator.helpers.FacebookLoginHelper;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.discovery.NoFriendsBinder;
import app.discovery.NoMatchesBinder;
import app.listeners.CallbackRouter;
import app.feed2.SocialNetworkPillAdapter;

import soltator.web.app.R;

public class FindFriendsActivity extends BaseFragmentActivity implements NoMatchesBinder.NoMatchesCallback, NoFriendsBinder.TrendsetterSource {
    public static final int DEFAULT_INT = 0;
    public FindFriendsFragment friendsFragment;
    public SearchView searchView;
    public MenuItem searchMenuItem;
    /**
     * Created in onCreate; each text change is scheduled on it rather than searched at once.
     */
    public DebouncedAction searchPresenter;

    /**
     * Created with the activity, so onCreate can call login on it at once; its callbackManager may
     * still be null, which onActivityResult checks.
     */
    public final FacebookLoginHelper callbackManagerHolder = new FacebookLoginHelper();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_find_friends);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        this.friendsFragment = (FindFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.find_friends);
        // Query changes are routed through a DebouncedAction wrapping a CallbackRouter bound to
        // this activity.
        this.searchPresenter = new DebouncedAction(new CallbackRouter(this, 5));
        this.callbackManagerHolder.login(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_find_friends, menu);
        this.searchMenuItem = menu.findItem(R.id.action_search);
        this.searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public final boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Expanding the search shows the network pills only if they are currently GONE, so
                // repeated expands do not re-run the animation.
                if (FindFriendsActivity.this.friendsFragment.pillsRecyclerView.getVisibility() == View.GONE) {
                    AnimationUtils.showView(FindFriendsActivity.this.friendsFragment.pillsRecyclerView);
                }
                return true;
            }

            @Override
            public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Unless i1_2.A() returns true, collapsing hides the pills if visible and marks
                // the friends list as having its search closed.
                if (!i1_2.A()) {
                    if (FindFriendsActivity.this.friendsFragment.pillsRecyclerView.getVisibility() == View.VISIBLE) {
                        AnimationUtils.hideView(FindFriendsActivity.this.friendsFragment.pillsRecyclerView);
                    }
                    FindFriendsActivity.this.friendsFragment.friendsList.setSearchClosed(true);
                }
                // With no network selected the list goes back to showing suggestions and contacts
                // and reloads; with a network selected, friends are reloaded using whatever text
                // is still in the search field.
                if (FindFriendsActivity.this.friendsFragment.source == null) {
                    FindFriendsActivity.this.friendsFragment.friendsList.setSuggestionsShown(true);
                    FindFriendsActivity.this.friendsFragment.friendsList.setContactsShown(true);
                    FindFriendsActivity.this.friendsFragment.friendsList.reload();
                } else {
                    FindFriendsActivity.this.friendsFragment.loadFriends(FindFriendsActivity.this.searchView.getQuery().toString());
                }
                return true;
            }
        });
        // The search field is shown expanded rather than as an icon, hooked to this activity's
        // searchable configuration, and unfocused so it does not grab the keyboard when the menu
        // is built.
        this.searchView = (SearchView) this.searchMenuItem.getActionView();
        ((SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.glass_bright_247));
        this.searchView.setQueryHint(getString(R.string.search_friends));
        this.searchView.setIconifiedByDefault(false);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.clearFocus();
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_gray_24dp);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String str) {
                // Each change is debounced together with whether a network source is selected;
                // returning false leaves SearchView's default handling in place.
                FindFriendsActivity.this.searchPresenter.scheduleCallback(str, FindFriendsActivity.this.friendsFragment.source != null);
                return false;
            }

            @Override
            public final boolean onQueryTextSubmit(String str) {
                // Returning true marks submit as handled, so SearchView does not launch its own
                // search intent; results come only from the debounced text changes.
                return true;
            }
        });
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up button closes the screen with its return transition instead of navigating to a
        // parent activity.
        if (android.R.id.home == menuItem.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // The Facebook callback manager gets the result first, then the base class, then the
        // fragment, so the login flow is handled even if the fragment ignores the result.
        CallbackManager callbackManager = this.callbackManagerHolder.callbackManager;
        if (callbackManager != null) {
            callbackManager.onActivityResult(i, i2, intent);
        }
        super.onActivityResult(i, i2, intent);
        this.friendsFragment.onActivityResult(i, i2, intent);
    }

    @Override
    public final String getNetworkName() {
        SocialNetworkPillAdapter.SocialNetwork2 source = this.friendsFragment.source;
        // An empty string is returned when no social network is selected.
        return source != null ? getString(source.titleRes) : "";
    }

    @Override
    public final void onTryNewSearch() {
        SearchView searchView = this.searchView;
        if (searchView != null) {
            // Clearing the query with submit set to true fires the text-change listener, which
            // schedules a debounced search for the empty string.
            searchView.setQuery("", true);
        }
    }

    @Override
    public final String getSearchQuery() {
        SearchView searchView = this.searchView;
        // Returns an empty string both before the menu has created the search view and when the
        // field is empty.
        return (searchView == null || TextUtils.isEmpty(searchView.getQuery())) ? "" : this.searchView.getQuery().toString();
    }

    public final void setFragmentEnabled(boolean z) {
        // Forwards the flag straight to the fragment's Facebook friends loading.
        this.friendsFragment.loadFacebookFriends(z);
    }
}
