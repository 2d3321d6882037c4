/*
 * Fragment showing a list of review actions, driven by a ReviewAdapter and a VintageViewModel.
 * onAttach requires the host to implement ReviewStateListener, and onCreateView inflates the list.
 * onViewCreated builds the adapter, obtains the view model and registers observers on its
 * LiveData. It then loads places when none is set and switches Instagram, Facebook or Twitter
 * sharing on from stored preferences. Sharing switches are written to the view model through
 * updateSharingState and read back through isPlatformSet, and Facebook login and share results
 * arrive through onActivityResult.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.Common;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.helpers.WineSharingUtils;
import com.soltator.helpers.PackageUtils;
import com.soltator.helpers.ShopLocationHelper;
import com.soltator.helpers.LoginHelper;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.databinding.FragmentReviewActionsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks2.ChangeObserver;
import app.callbacks2.DispatchingObserver;
import app.callbacks2.LiveDataObserver;
import app.callbacks2.LiveDataObserver2;
import app.callbacks2.ResultObserver;
import app.callbacks2.ScreenObserver;
import database.DatabaseHelper;
import app.dispatch3.MultiTaskRunnable2;
import app.listeners.CallbackDispatcher;
import app.feed2.ReviewAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import reporting.ErrorReporter;
import app.sharing.GoogleContactsHelper;
import androidx.core.content.ContextCompat;
import app.ui.decoration.DividerDecoration;
import app.viewmodels.VintageViewModel;

import soltator.web.app.R;

public class ReviewShareFragment extends Fragment implements ReviewAdapter.ReviewActionListener {
    public static final int DEFAULT_VALUE = 0;
    public final WineSharingUtils helper = new WineSharingUtils();
    /**
     * Assigned in onCreateView; onViewCreated uses it to reach the list, so the view must be
     * inflated first.
     */
    public FragmentReviewActionsBinding binding;
    public VintageViewModel viewModel;
    /** Signs in to Twitter when Twitter sharing is switched on without a session. */
    public final com.twitter.sdk.android.core.identity.TwitterAuthClient twitterAuthClient = new com.twitter.sdk.android.core.identity.TwitterAuthClient();
    /** The same Twitter client, under the name the share observers use. */
    public final com.twitter.sdk.android.core.identity.TwitterAuthClient contactsHelper = twitterAuthClient;
    /**
     * Created in onViewCreated; the token-refresh failure and login-result paths call
     * notifyItemChanged(2) on it, so they rely on the view already existing.
     */
    public ReviewAdapter adapter;
    /**
     * Notified when a Facebook feed-dialog result arrives; if it is null that result is ignored.
     */
    public VintageViewModel.DoneListener shareListener;
    /**
     * Receives Facebook activity results in onActivityResult when non-null.
     */
    public CallbackManager callbackManager;
    /**
     * When null, refreshFacebookProfile starts a login instead of a refresh; a successful refresh
     * replaces it with the new token.
     */
    public AccessToken accessToken;
    /**
     * Host activity, set in onAttach and handed to the adapter in onViewCreated.
     */
    public ReviewStateListener callback;
    public File photoFile;

    /**
     * Used by loadOfflinePlaces to fetch places, so it has to be non-null before that call needs
     * it.
     */
    public SoltatorGoRestInterface restService;
    public GoogleContactsHelper shareTracker;
    public boolean profileModified;

    /**
     * Refreshes the Facebook token and then requests the user's profile fields, or starts a
     * read-permission login when no token is held. The profile response goes to a
     * CallbackDispatcher built with this fragment and the refreshed token. If the refresh fails,
     * the adapter's social-post flag is set again and the row at position 2 is redrawn.
     */
    public final void refreshFacebookProfile(final boolean profileModified) {
        this.profileModified = profileModified;
        if (accessToken != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {

                /**
                 * @param accessToken The new access token.
                 */
                @Override
                public void OnTokenRefreshed(final AccessToken accessToken) {
                    ReviewShareFragment.this.accessToken = accessToken;
                    final GraphRequest request = GraphRequest.newMeRequest(
                            accessToken,
                            new CallbackDispatcher(4, ReviewShareFragment.this, accessToken));
                    final Bundle parameters = new Bundle();
                    // Lists the profile attributes the Graph "me" request asks for,
                    // comma-separated as the API expects.
                    parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                /**
                 * @param exception An exception describing the error that occurred while attempting to refresh
                 *                  the token.
                 */
                @Override
                public void OnTokenRefreshFailed(final FacebookException exception) {
                    adapter.socialPostEnabled = true;
                    adapter.notifyItemChanged(2);
                }
            });
        } else {
            // A login failure is logged and reported instead of propagated, so the screen stays
            // usable.
            try {
                LoginManager.getInstance().logInWithReadPermissions(ReviewShareFragment.this, Arrays.asList(Common.FACEBOOK_READ_PERMISSIONS));
            } catch (final Exception e) {
                Log.e("ReviewActionsFragment", "Exception", e);
                ErrorReporter.getInstance().recordException(e);
            }

        }
    }

    public final boolean isPlatformSet(final ReviewAdapter.SocialPlatform socialPlatform) {
        return viewModel.isRatingActionSet(socialPlatform);
    }

    /**
     * Fetches the user's offline places only when the view model holds no place. Each place is
     * saved locally inside one transaction, and the local ids of at most the first two are posted
     * to wishlistIds. A failed call or an unsuccessful response leaves wishlistIds unchanged.
     */
    public final void loadOfflinePlaces() {
        final Place place = (viewModel.placeLiveData.getValue());
        if (place == null) {
            restService.getUserOfflinePlaces(CoreApplication.getCurrentUserId()).enqueue(new Callback<List<PlaceBackend>>() {
                @Override
                public void onFailure(final Call<List<PlaceBackend>> call, final Throwable t) {

                }

                @Override
                public void onResponse(final Call<List<PlaceBackend>> call, final Response<List<PlaceBackend>> response) {
                    if (response.isSuccessful()) {
                        final List<PlaceBackend> placeBackends = response.body();
                        final ArrayList<Long> wishListIds = new ArrayList<>();
                        // endTransaction sits in finally so the transaction is always closed,
                        // while setTransactionSuccessful is reached only after every place has
                        // been saved.
                        DatabaseHelper.beginNonExclusiveTransaction();
                        try {
                            for (final PlaceBackend placeBackend : placeBackends) {
                                ShopLocationHelper.savePlace(placeBackend, false);
                                // Caps the posted list at two ids; e.g. five places are all saved,
                                // but only the first two ids are published.
                                if (wishListIds.size() < 2) {
                                    wishListIds.add(placeBackend.getLocal_id());
                                }
                            }
                            DatabaseHelper.setTransactionSuccessful();
                        } finally {
                            DatabaseHelper.endTransaction();
                        }
                        // postValue delivers the ids to observers on the main thread, including
                        // the ScreenObserver registered in onViewCreated.
                        viewModel.wishlistIds.postValue(wishListIds);
                    }
                }
            });
        }
    }

    /**
     * Shared write path for a platform's sharing switch, used by the preference checks, the
     * login-result path and TwitterShareCallback.
     */
    public final void updateSharingState(final ReviewAdapter.SocialPlatform socialPlatform, final boolean isEnabled) {
        viewModel.setRatingAction(socialPlatform, isEnabled);
    }

    /**
     * Tries the store app's market scheme first and, when no activity handles it, opens the
     * store's web page for the same package.
     */
    public final void openPlayStore(final String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(appPackageName))));
        } catch (final android.content.ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=".concat(appPackageName))));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only Facebook SDK request codes are handled here; any other result goes to the
        // superclass alone.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle extras = null;

            if (data != null) {
                extras = data.getExtras();
            }

            // Results without extras never reach callbackManager.
            if (extras != null) {
                // A completed feed dialog notifies shareListener when one is set.
                if ("com.facebook.platform.action.request.FEED_DIALOG".equals(extras.getString("com.facebook.platform.protocol.PROTOCOL_ACTION")) && shareListener != null) {
                    shareListener.onDone();
                }

                // A login result sets the social-post flag and redraws the row. A result code
                // other than RESULT_OK switches Facebook sharing off, shows an error and returns
                // before callbackManager sees the result.
                if (extras.containsKey("com.facebook.LoginFragment:Result")) {
                    adapter.socialPostEnabled = true;
                    adapter.notifyItemChanged(2);

                    if (resultCode != Activity.RESULT_OK) {
                        updateSharingState(ReviewAdapter.SocialPlatform.FACEBOOK, false);
                        CoreApplication.showToast(R.string.error);
                        return;
                    }
                }
                // OK login results and all other Facebook results are passed on so the manager's
                // registered callbacks run.
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement ReviewStateListener, otherwise attaching fails with
        // ClassCastException.
        if (context instanceof ReviewStateListener) {
            callback = (ReviewStateListener) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReviewActionsBinding.inflate(inflater, container, false);
        // With no item animator, notifyItemChanged redraws rows without change animations.
        binding.reviewActions.setItemAnimator(null);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        adapter = new ReviewAdapter(callback, ReviewShareFragment.this);
        // Obtained against requireActivity(), so the fragment must be attached here.
        viewModel = ViewModelHelper.getInstance().getViewModel(requireActivity(), VintageViewModel.class);
        viewModel.placeLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 7));
        // Runs after the place observer is registered and fetches only while placeLiveData holds
        // no value.
        loadOfflinePlaces();
        viewModel.priceLiveData.observe(getViewLifecycleOwner(), new ChangeObserver(this, 7));
        viewModel.wishlistIds.observe(getViewLifecycleOwner(), new ScreenObserver(this, 4));
        viewModel.hasReviewLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.o_2(this, 11));
        viewModel.ratingActionsLiveData.observe(getViewLifecycleOwner(), new DispatchingObserver(this, 8));
        viewModel.completionLiveData.observe(getViewLifecycleOwner(), new ResultObserver(this, 9));

        final DividerDecoration decoration = new DividerDecoration(getContext());
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.smoke_bright_backdrop_divider));
        binding.reviewActions.addItemDecoration(decoration);
        binding.reviewActions.setAdapter(adapter);
        shareTracker = new GoogleContactsHelper();
        viewModel.intentLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver2(this, 10));

        // Instagram sharing turns on only when its preference is set and the Instagram app is
        // installed.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("instagram_sharing_button", false)) {
            if (PackageUtils.isPackageInstalled(getActivity(), "com.instagram.android")) {
                updateSharingState(ReviewAdapter.SocialPlatform.INSTAGRAM, true);
            }
        }

        // Requires a current SDK token with non-empty text and the stored preference;
        // refreshFacebookProfile still starts a login when this fragment's own accessToken field
        // is null.
        if (AccessToken.getCurrentAccessToken() != null
                && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())
                && CoreApplication.instance.getWineListPreferences().getBoolean("fb_sharing_button", false)) {
            refreshFacebookProfile(CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false));
        }
        // Twitter sharing needs both a linked account and its preference.
        if (LoginHelper.isTwitterLinked() && CoreApplication.instance.getWineListPreferences().getBoolean("twitter_sharing_button", false)) {
            updateSharingState(ReviewAdapter.SocialPlatform.TWITTER, true);
        }
        // A new background thread is started each time the view is created.
        final MultiTaskRunnable2 multiTaskRunnable2 = new MultiTaskRunnable2(this, 18);
        new Thread(multiTaskRunnable2).start();
    }

    /**
     * Builds a display title and prefers the user's local corrections. When the corrections carry
     * a non-empty wine name, the title starts from the corrected winery name, and the year is the
     * corrected year if present, otherwise the vintage's. Without such corrections, the title is
     * the wine name (or empty), followed by a space and the year when the vintage has one. e.g.
     * "Rioja" with year "2015" gives "Rioja 2015", and with an empty year just "Rioja". It returns
     * null when both arguments are null.
     */
    public static String buildWineTitle(final UserVintage userVintage, final Vintage vintage) {
        String wineTitle = null;

        if (userVintage != null && userVintage.getLocal_corrections() != null
                && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
            wineTitle = userVintage.getLocal_corrections().getWinery_name();
            String year = !TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year()) ?
                    userVintage.getLocal_corrections().getVintage_year() : vintage.getYear();
            // The year is added only when the vintage's own year is non-empty, even if a corrected
            // year exists; a null year then becomes an empty string after the space.
            if (!TextUtils.isEmpty(vintage.getYear())) {
                wineTitle = com.android.billingclient.api.h_2.c(wineTitle, " ").append(year != null ? year : "").toString();
            }
        } else if (vintage != null) {
            wineTitle = TextUtils.isEmpty(vintage.getYear()) ?
                    (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "") :
                    (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "") + " " + vintage.getYear();
        }

        return wineTitle;
    }
}
