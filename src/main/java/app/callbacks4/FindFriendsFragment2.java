/*
 * Screen for finding people to follow, either from a connected social network (Facebook, Google
 * contacts, Twitter) or through a typed user search. Picking a network in onItemSelected sets
 * source and calls loadFriends, which shows that network's cached list or starts its login and
 * fetch. Fetched friends pass through storeFriendsResult into a per-network cache and then
 * showFriends, which filters them by the query words and drives the follow-all controls. With no
 * network picked, a non-empty query goes to searchUsers over searchClient. onCreateView builds the
 * views and adapters the other methods use and starts two requests whose count in pendingRequests
 * keeps the footer section visible; api and friendsSettings must be set before it runs.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import app.callbacks.ResultCallback;
import app.callbacks5.ItemSelectionListener;
import app.callbacks5.LoadMoreListener;
import app.callbacks5.SearchQueryListener;
import app.callbacks5.SelectionCallbacks;
import app.cellar.FollowRelationships;
import app.defaults.UserHelper;
import app.discovery.NoFriendsBinder.TrendsetterSource;
import app.discovery.NoMatchesBinder.NoMatchesCallback;
import app.dispatch3.CallbackAdapter3;
import app.feed2.FriendItem;
import app.feed2.SocialNetworkPillAdapter;
import app.feed2.SocialNetworkPillAdapter.SocialNetwork2;
import app.feed2.WineSectionAdapterGroup;
import app.listeners2.ViewClickDispatcher;
import app.listeners3.ClickDispatcher;
import app.network.NetworkUtils;
import app.sorting.FriendComparator;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.fragments.BaseFragment;
import com.soltator.helpers.BackgroundLoader;
import com.soltator.helpers.BooleanLatch;
import com.soltator.helpers.Common;
import com.soltator.helpers.GoogleSignInHelper;
import com.soltator.helpers.LoginHelper;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.SocialConnector;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import soltator.web.app.R;

public class FindFriendsFragment2 extends BaseFragment implements ItemSelectionListener, SelectionCallbacks, NoMatchesCallback, TrendsetterSource, SearchQueryListener, LoadMoreListener {

    public final static int INITIAL_COUNT = 0;

    public View followAllContainer;
    public PremiumBillingManager friendsSettings;
    public TextView followAllButton;
    public TextView unfollowAllButton;
    public RecyclerView pillsRecyclerView;
    public PaginatedRecyclerView friendsRecyclerView;

    /**
     * Null until onCreateView; showFriends and onQueryTextChange check for that, but the other
     * methods that use it dereference it directly.
     */
    public WineSectionAdapterGroup friendsList;

    public SocialNetwork2 source;

    public String searchQuery;
    public SocialNetworkPillAdapter sourceAdapter;

    /**
     * Per-network caches; null means not loaded yet, which makes loadFriends start a login or
     * fetch, while a non-null list, even an empty one, is shown as is.
     */
    public List<User> facebookFriends;
    public List<User> gmailFriends;
    public List<User> twitterFriends;

    public BackgroundLoader searchClient;
    /**
     * Sent as the offset of each search request; onQueryTextChange resets it to 0 and clears
     * searchExhausted on every query change.
     */
    public int searchOffset = 0;
    public boolean searchExhausted = false;
    /**
     * Holds the TwitterAuthClient created when Twitter authorization starts, so onActivityResult
     * can forward the login result to it.
     */
    public TwitterAuthClient googleContactsHelper;

    /**
     * When non-null, loadFriends refreshes the current Facebook token instead of starting a new
     * login.
     */
    public AccessToken facebookAccessToken;
    public boolean awaitingFacebookLogin;

    /**
     * Number of outstanding requests that keep the footer section shown; raised before each search
     * and before each of the two requests in onCreateView, lowered by finishPendingRequest.
     */
    public int pendingRequests = 0;
    public final BooleanLatch searchState = new BooleanLatch();
    public SoltatorGoRestInterface api;

    /** The loaded friends of the selected network; null while not loaded or with no network. */
    public List<User> getFriendsData() {
        if (source == null) {
            return null;
        }
        switch (source) {
            case FACEBOOK:
                return facebookFriends;
            case GOOGLE:
                return gmailFriends;
            case TWITTER:
                return twitterFriends;
            default:
                return null;
        }
    }

    /**
     * Converts every backend user through UserHelper.syncUser and, when a network is selected,
     * sorts the list and caches it under that network before showing it. The cache slot is picked
     * from source at the time the reply arrives, so switching networks while a request is open
     * files the result under the newer network. An empty result still replaces the cache with an
     * empty list.
     */
    public static void storeFriendsResult(FindFriendsFragment2 self, List<UserBackend> result) {
        List<User> friends = new ArrayList<>();
        if( !result.isEmpty() )
            for( UserBackend backend : result )
                friends.add(UserHelper.syncUser(backend));
        if( self.source != null ) {
            Collections.sort(friends, new FriendComparator(2));
            switch( self.source ) {
                case FACEBOOK:
                    self.facebookFriends = friends;
                    break;
                case GOOGLE:
                    self.gmailFriends = friends;
                    break;
                case TWITTER:
                    self.twitterFriends = friends;
                    break;
            }
        }
        self.showFriends(friends);
    }

    /**
     * Hides the footer once the count reaches zero or below, so a surplus call cannot leave it
     * shown; e.g. with two requests open the first call leaves 1 and keeps the footer, the second
     * leaves 0 and hides it.
     */
    public static void finishPendingRequest(FindFriendsFragment2 self) {
        if( --self.pendingRequests <= 0 )
            self.friendsList.footerSection.hide();
    }

    /**
     * Used when a network returns no friends or the fetch fails: the header section and content
     * are shown instead of a list.
     */
    public static void showEmptyState(FindFriendsFragment2 self) {
        self.friendsList.headerSection.show();
        self.friendsList.setContentVisible(true);
    }

    @Override
    public void onSelected(String emailAccount, String displayName) {
        // The Google connection is made only when a stored Google+ user id exists; with an empty
        // or missing preference the selected account is ignored.
        final String googlePlusId = (CoreApplication.instance.getWineListPreferences()).getString("googleplus_user_id", "");

        if(!TextUtils.isEmpty(googlePlusId)) {
            new SocialConnector().
                    connectGoogleWithCallback(
                            googlePlusId,
                            emailAccount,
                            new ResultCallback(
                                    6,
                                    this,
                                    emailAccount));
        }
    }

    /**
     * Called when Google sign-in gives no account: the stored Gmail token is blanked so the next
     * startGmailSignIn goes through the full sign-in, and the network is deselected via
     * onItemSelected(null).
     */
    @Override
    public void onCleared() {

        if(!TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("gmail_access_token", ""))) {
            CoreApplication.instance.getWineListPreferences().edit().putString("gmail_access_token", "").apply();
        }

        CoreApplication.showToast(getString(R.string.gmail_auth_fail));
        onItemSelected(null);
    }

    @Override
    public String getNetworkName() {
        // Title of the selected network, or an empty string when none is selected.
        return source != null ? getString(source.titleRes) : "";
    }

    @Override
    public String getSearchQuery() {
        // Never returns null, so callers can split or test it directly.
        return searchQuery == null ? "" : searchQuery;
    }

    /**
     * With no network selected, filtering and follow-all handling are skipped and the given list
     * is rendered unchanged.
     */
    public void showFriends(List<User> itemList) {
        
        if(friendsList != null) {

            if(source != null) {
                friendsList.setLoadingVisible(false);

                // Copied because the argument is often the cached list itself (see loadFriends);
                // removing filtered users in place would shrink the cache.
                itemList = new LinkedList<>(itemList);

                if(!TextUtils.isEmpty(getSearchQuery())) {
                    // A user stays when any word matches case-insensitively as a literal
                    // substring; e.g. "ann smith" keeps aliases "Joanna" and "Smithers" and drops
                    // "Bob". A leading or doubled space yields an empty word, which matches every
                    // alias.
                    final String[] parts = getSearchQuery().split(" ");

                    Iterator<User> iter = itemList.iterator();
                    while (iter.hasNext()) {

                        User user = iter.next();
                        boolean match = false;

                        // a user stays when any word of the query is found in the alias
                        for (String part: parts) {
                            if (Pattern.compile(Pattern.quote(part), Pattern.CASE_INSENSITIVE).matcher(user.getAlias()).find()) {
                                match = true;
                                break;
                            }
                        }

                        if(!match) {
                            iter.remove();
                        }
                    }
                }

                if (itemList.isEmpty()) {
                    friendsList.setLoadingVisible(true);
                }

                // Follow-all controls appear only for three or more remaining users; e.g. with 5
                // the labels get the count 5, with 2 a visible container is hidden.
                if(itemList.size() >= 3) {
                    followAllButton.setText(getString(R.string.follow_all_x_friends, itemList.size()));
                    unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, itemList.size()));
                    followAllButton.setVisibility(View.GONE);
                    unfollowAllButton.setVisibility(View.GONE);

                    // isAllFollowed stays true only when every user is followed by me or has a follow
                    // request; a null relationship counts as neither. Visibility only picks which
                    // flag is set, and either flag marks the user as not yet followed.
                    boolean isAllFollowed = true;
                    for (User user: itemList) {
                        UserVisibility visibility = FollowRelationships.getVisibility(user);

                        UserRelationship userRelationship = user.getUserRelationship();
                        boolean follow_requested = userRelationship != null ? userRelationship.getFollow_requested() : false;
                        boolean is_followed_by_me = userRelationship != null ? userRelationship.getIs_followed_by_me() : false;

                        boolean isFollowingAuthorized = false;
                        boolean isFollowedByingUnauthorized = false;

                        if (!follow_requested && !is_followed_by_me) {
                            if (visibility != null && !visibility.equals(UserVisibility.authorized)) {
                                isFollowingAuthorized = true;
                            } else {
                                isFollowedByingUnauthorized = true;
                            }
                        }

                        if (isFollowingAuthorized || isFollowedByingUnauthorized) {
                            isAllFollowed = false;
                            break;
                        }
                    }

                    if (!isAllFollowed) {
                        followAllButton.setVisibility(View.VISIBLE);
                    }

                    // The container is animated in only when it is currently gone, so repeated
                    // calls do not replay the animation.
                    if(View.GONE == followAllContainer.getVisibility()) {
                        AnimationUtils.showView(followAllContainer);
                    }
                }
                else if(followAllContainer.getVisibility() == View.VISIBLE) {
                    AnimationUtils.hideView(followAllContainer);
                }
            }

            // Every remaining user becomes a FriendItem bound to the adapter, and the adapter's
            // items are replaced in one updateItems call.
            WineSectionAdapterGroup adapter = friendsList;
            List<FriendItem> items = new ArrayList<>();
            if (!itemList.isEmpty()) {
                for (User user : itemList) {
                    items.add(new FriendItem(adapter, user));
                }
            }
            adapter.updateItems(items, true);
        }
    }

    /** Loads the list again for the current network and query, e.g. once an account is connected. */
    public void refresh() {
        loadFriends(getSearchQuery());
    }

    /**
     * Stores the query, then branches on connectivity and on whether a network is selected. Online
     * with a network, a cached list is shown or the network's login or fetch is started; online
     * without one, a non-empty query starts a user search. Offline, only a cached list can be
     * shown; otherwise a snackbar asks the user to go online.
     */
    public void loadFriends(String searchQuery) {
        
        this.searchQuery = searchQuery;
        
        if( NetworkUtils.isNetworkAvailable() ) {
            
            if( source != null ) {
                
                // The empty, error and content sections are hidden first so only the network's
                // list or its loading state stays visible.
                hideFriendsControls();
                List<User> data = null;
                switch( source ) {
                    case FACEBOOK:
                        data = facebookFriends;
                        break;
                    case GOOGLE:
                        data = gmailFriends;
                        break;
                    case TWITTER:
                        data = twitterFriends;
                        break;
                }
                
                if( data != null )
                    showFriends(data);
                else {
                    // The old rows are cleared before the asynchronous login or fetch so the
                    // previous network's list does not remain while waiting.
                    friendsList.clearItems();
                    switch( source ) {
                        case FACEBOOK:
                            awaitingFacebookLogin = true;
                            // user_friends is always asked for; without a stored token the common
                            // read permissions are added and a fresh login starts, otherwise the
                            // current token is refreshed with just this permission list.
                            ArrayList<String> publishPermissions = new ArrayList<>(Collections.singletonList("user_friends"));
                            if( facebookAccessToken != null ) {
                                AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshCallback(this, publishPermissions));
                            } else {
                                publishPermissions.addAll(Arrays.asList(Common.FACEBOOK_READ_PERMISSIONS));
                                LoginManager.getInstance().logInWithReadPermissions(this.getActivity(), publishPermissions);
                            }

                            break;
                        case GOOGLE:
                            startGmailSignIn();
                            break;
                        case TWITTER:
                            // An existing Twitter login fetches friends at once; otherwise the
                            // authorization result comes back through onActivityResult to
                            // googleContactsHelper.
                            if(LoginHelper.isTwitterLoggedIn())
                                loadTwitterFriends();
                            else {
                                googleContactsHelper = new TwitterAuthClient();
                                googleContactsHelper.authorize(getActivity(), new TwitterLoginCallback(this));
                            }
                            break;
                    }
                }
            }
            else {
                // With no network and an empty query there is nothing to search, so the error and
                // content sections are shown instead.
                friendsList.clearItems();
                if(!TextUtils.isEmpty(searchQuery)) {
                    searchUsers(searchQuery);
                } else {
                    friendsList.setErrorVisible(true);
                    friendsList.setContentVisible(true);
                }
            }
        }
        else {
            // Offline, searchState is reset and no request is made; only cached data can be shown.
            searchState.reset();
            if( source != null ) {
                
                hideFriendsControls();
                List<User> data = null;
                switch( source ) {
                    case FACEBOOK:
                        data = facebookFriends;
                        break;
                    case GOOGLE:
                        data = gmailFriends;
                        break;
                    case TWITTER:
                        data = twitterFriends;
                        break;
                }
                
                if( data != null )
                    showFriends(data);
                else
                    MessageHelper.showSnackbarRes(getActivity(), R.string.please_make_sure_you_are_online);
            }
            else
                MessageHelper.showSnackbarRes(getActivity(), R.string.please_make_sure_you_are_online);
        }
    }

    /**
     * Does nothing when the activity is missing or finishing. Without a stored Gmail token the
     * shared GoogleSignInHelper runs its own sign-in; with one, a sign-in asking for read-only
     * contacts access and a server auth code is started directly.
     */
    public void startGmailSignIn() {
        final Activity someActivity = getActivity();
        if(someActivity != null && !someActivity.isFinishing()) {

            if (TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("gmail_access_token", ""))) {
                GoogleSignInHelper.getInstance().signIn(getActivity(), this);
            }
            else {
                GoogleSignInHelper signInHelper = GoogleSignInHelper.getInstance();
                ComponentActivity activity = getActivity();
                signInHelper.listener = this;
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                        .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", true)
                        .build();
                // The listener and the new client are stored on the shared helper before the
                // intent starts, and onActivityResult hands every result to that helper.
                activity.startActivityForResult(
                        (signInHelper.client = GoogleSignIn.getClient(activity, options)).getSignInIntent(),
                        9002);
            }
        }
    } 
    
    /**
     * Sends at most one request per call, and only while the search is not exhausted and
     * searchState.consume() returns true. Scroll-based loading is disabled and the footer shown
     * before the request goes out.
     */
    public void searchUsers(String query) {

        if( !searchExhausted && searchState.consume() ) {

            friendsRecyclerView.disableOnScrollListener();

            if( ++pendingRequests > 0 )
                this.friendsList.footerSection.show();

            BackgroundLoader client = searchClient;
            int offset = searchOffset;
            try {
                WebSocketSearchRequest request = new WebSocketSearchRequest();
                request.id = "1";
                request.payload = new WebSocketSearchRequestPayload();
                // The query gets an "@" prefix; e.g. "anna" with searchOffset 40 sends search
                // "@anna", limit 20, offset 40.
                request.payload.search = "@" + query;
                WebSocketSearchRequestPayload payload = request.payload;
                payload.limit = 20;
                payload.offset = offset;
                client.client.sendSearchRequest(request);
            } catch (Exception e) {
                ((SearchFailureListener) client.listener).onError();
            }
        }
    }

    /**
     * Requests Twitter friends for the active session; a successful non-empty list is stored and
     * shown, an empty or null one shows the empty state, and an unsuccessful reply is routed into
     * onFailure.
     */
    public void loadTwitterFriends() {

        TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterAuthToken authToken = twitterSession.getAuthToken();
        // The backend receives the session's token and secret joined as "token|secret".
        String token = authToken.token + "|" + authToken.secret;
        api
                .getSocialFriends(
                        SocialNetwork.twitter,
                        String.valueOf(twitterSession.getId()),
                        token)
                .enqueue(new retrofit2.Callback<List<UserBackend>>() {
                    @Override
                    public void onResponse(retrofit2.Call<List<UserBackend>> call, retrofit2.Response<List<UserBackend>> response) {
                        // Replies arriving after the activity is gone or finishing are dropped,
                        // since the views may no longer exist.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        if(response.isSuccessful()) {
                            List<UserBackend> result = response.body();
                            if(result != null && !result.isEmpty()) {
                                storeFriendsResult(FindFriendsFragment2.this, result);
                            }
                            else {
                                FindFriendsFragment2.showEmptyState(FindFriendsFragment2.this);
                            }
                        }
                        else {
                            // A non-success reply is treated as a failure with no Throwable: an
                            // error toast and the empty state.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<List<UserBackend>> call, Throwable t) {
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        CoreApplication.showToast(R.string.error);
                        FindFriendsFragment2.showEmptyState(FindFriendsFragment2.this);
                    }
                });
    }

    /**
     * Hides the empty, error and content sections together; called before showing a network's list
     * or a typed query's results.
     */
    public void hideFriendsControls() {
        
        friendsList.setEmptyVisible(false);
        friendsList.setErrorVisible(false);
        friendsList.setContentVisible(false);
    }

    /**
     * True when the launching intent asks for any of the Facebook, Gmail or Twitter friend lists;
     * false when the activity or its intent is missing or finishing.
     */
    public boolean hasLaunchExtra() {
        if(getActivity() != null && !getActivity().isFinishing() && getActivity().getIntent() != null) {
            if(getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                return true;
            }
            if(getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                return true;
            }
            if(getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fetches Facebook friends only when access was granted and the current token is non-empty and
     * holds user_friends; otherwise the network is deselected through onItemSelected(null).
     */
    public void loadFacebookFriends(boolean friendsAccessGranted) {
        String userId = null;
        String facebookAccessToken = null;

        if(friendsAccessGranted && com.facebook.AccessToken.getCurrentAccessToken() != null &&
           !TextUtils.isEmpty(com.facebook.AccessToken.getCurrentAccessToken().getToken()) &&
                com.facebook.AccessToken.getCurrentAccessToken().getPermissions() != null &&
                com.facebook.AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
            userId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");

            if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                facebookAccessToken = com.facebook.AccessToken.getCurrentAccessToken().getToken();
            }
            // With no stored Facebook user id no request is made and the selected network stays as
            // it is.
            if(!TextUtils.isEmpty(userId)) {
                api.getSocialFriends(
                        SocialNetwork.facebook,
                        userId,
                        facebookAccessToken)
                        .enqueue(new UserListToastCallback(this));
            }
        } else {
            onItemSelected(null);
        }
    }

    /**
     * Switches to the given network, or to none when null: resets the list sections, reveals the
     * pill row if hidden, marks the pill as selected and reloads with the current query.
     */
    @Override
    public void onItemSelected(SocialNetwork2 network) {
        Objects.toString(network);
        source = network;
        
        friendsList.setContentVisible(false);
        friendsList.headerSection.hide();
        friendsList.setLoadingVisible(false);

        // The first selection reveals the pill row and hides the empty section it replaces.
        if(pillsRecyclerView.getVisibility() == View.GONE) {
            AnimationUtils.showView(pillsRecyclerView);
            friendsList.setEmptyVisible(false);
        }

        if (SocialNetwork2.TWITTER.equals(network)) {
            pillsRecyclerView.scrollToPosition(2);
        }

        sourceAdapter.selected = network;
        sourceAdapter.notifyDataSetChanged();

        // With no network the follow-all container is hidden because there is no friend list it
        // can apply to.
        if(network == null) {
            AnimationUtils.hideView(followAllContainer);
        }
        
        this.loadFriends(getSearchQuery());
    }
     
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Every result goes to GoogleSignInHelper first, whatever its request code.
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {

            Bundle extras = data != null ? data.getExtras(): null;

            // A successful Facebook login result ends handling here; other Facebook results fall
            // through to the Twitter check.
            if(extras != null && extras.containsKey("com.facebook.LoginFragment:Result")) {
                if (resultCode == Activity.RESULT_OK) {
                    return;
                }
            }
        }

        // result of the Twitter login started in loadFriends
        if(requestCode == 140) {
            if(googleContactsHelper != null) {
                googleContactsHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the layout, wires the pill and friends adapters, applies any launch extra, then
     * starts the top-users and featured-users requests and creates searchClient. friendsSettings
     * and api are dereferenced here, so both must be set beforehand.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_find_friends, container, false);

        followAllContainer = rootView.findViewById(R.id.follow_all);
        followAllButton = (TextView) rootView.findViewById(R.id.follow_all_button);
        unfollowAllButton = (TextView) rootView.findViewById(R.id.unfollow_all_button);
        pillsRecyclerView = (RecyclerView) rootView.findViewById(R.id.pills_recycler_view);
        friendsRecyclerView = (PaginatedRecyclerView) rootView.findViewById(R.id.recycler_view);

        unfollowAllButton.setOnClickListener(new ClickDispatcher(this, 23));
        followAllButton.setOnClickListener(new ViewClickDispatcher(this, 18));

        sourceAdapter = new SocialNetworkPillAdapter(this);

        pillsRecyclerView.setAdapter(sourceAdapter);

        // The adapter group is created before any selection call, because onItemSelected and
        // loadFriends use it.
        friendsList = new WineSectionAdapterGroup(getActivity(), this, friendsSettings.isLoading());
        try {
            // The loading section's callback is the host activity; if it does not implement
            // NoMatchesCallback the cast fails, the error is logged and the callback stays unset.
            friendsList.loadingSection.callback = (NoMatchesCallback) getActivity();
        } catch (Exception e) {
            Log.e("FindFriendsFragment", "Exception", e);
        }

        friendsList.headerSection.callback = this;

        // The empty state shows only with no launch extra, no stored Facebook or Twitter user name
        // and i1_2.A() false; otherwise the pill row is made visible.
        if(!hasLaunchExtra() &&
            CoreApplication.instance.getWineListPreferences().getString("facebook_user_name", null) == null &&
            CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", null) == null &&
            !androidx.datastore.preferences.protobuf.i1_2.A()) {
            friendsList.setEmptyVisible(true);
        } else {
            pillsRecyclerView.setVisibility(View.VISIBLE);
        }

        friendsRecyclerView.setAdapter(friendsList);
        friendsRecyclerView.addOnLoadMoreListener(new CallbackAdapter3(this, 15));

        // Each set extra selects its network in turn, so with several set the last one checked
        // (Twitter, then Gmail, then Facebook) stays selected.
        if(hasLaunchExtra()) {
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                onItemSelected(SocialNetwork2.FACEBOOK);
            }

            if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                onItemSelected(SocialNetwork2.GOOGLE);
            }

            if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                onItemSelected(SocialNetwork2.TWITTER);
            }
        }

        // Each of the two requests below raises the counter first; RankingsCallback lowers it
        // through finishPendingRequest.
        if( ++pendingRequests > 0 )
            this.friendsList.footerSection.show();

        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");

        // Top users are requested for the stored country preference, first 10 from offset 0, and
        // the country code is passed along for the ranking section.
        api
                .topUsers(countryCode, 0, 10)
                .enqueue(new RankingsCallback(this, countryCode));

        if( ++pendingRequests > 0 )
            this.friendsList.footerSection.show();

        api.getFeaturedUsers(0, 10).enqueue(new UserListAppendCallback(this));

        // Search errors are posted to the UI thread and ignored once the activity is gone; found
        // users are handed to a TaskRunner2.
        searchClient = new BackgroundLoader(new fragments.UserSearchFragment$SearchListener(this) {
            @Override
            public void onError() {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                getActivity().runOnUiThread(new androidx.appcompat.widget.e1_2(FindFriendsFragment2.this, 15));
            }

            @Override
            public void onUsersFound(List<com.soltator.jsonModels.BasicUser> users) {
                new app.dispatch3.TaskRunner2(14, FindFriendsFragment2.this, users).run();
            }
        }, getViewLifecycleOwner());
        
        return rootView;
    }
        
    /**
     * Every query change restarts paging and updates the visible sections; a load runs only when
     * the query is non-empty or a network is selected.
     */
    @Override
    public void onQueryTextChange(String query) {

        if(friendsList == null)
            return;
        
        this.searchQuery = query;
        this.searchOffset = 0;
        this.searchExhausted = false;

        if( !TextUtils.isEmpty(query) ) {
            hideFriendsControls();
        } else {
            // An empty query shows the empty section unless i1_2.A() returns true, and with no
            // network also shows error and content.
            if (!androidx.datastore.preferences.protobuf.i1_2.A()) {
                friendsList.setEmptyVisible(true);
            }
            if (source == null) {
                friendsList.setErrorVisible(true);
                friendsList.setContentVisible(true);
            }
        }
        friendsList.setLoadingVisible(false);

        // With neither a network nor a query, old rows are cleared and nothing is loaded.
        if(source == null && TextUtils.isEmpty(query))
        {
            friendsList.clearItems();
        }

        if(!TextUtils.isEmpty(query) || source != null) {
            loadFriends(query);
        }
    }

    @Override
    public void onTryNewSearch() {
    }

    /**
     * Rebinds every row when the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        friendsList.notifyDataSetChanged();
    }
}
