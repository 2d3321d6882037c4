/*
 * Shows a user's ranking page. The user id comes from the launching intent, and the user must
 * already be stored locally. The lists come from a RankingsViewModel whose LiveData streams feed
 * observer objects that hold this activity and fill a SectionedAdapter in a ListView. The root
 * ViewFlipper shows an offline screen as child 2, whose retry button, like the privacy header's
 * More link, is handled by onClick. Each online start loads leaderboards, then loads rankings
 * either through a guarded direct refetch or after adding a privacy header, depending on the saved
 * profile_modified flag.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.Rank;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.OfflineScreenBinding;

import app.network.NetworkUtils;

import viewbindings.OfflineBinding;

import app.callbacks2.ChangeObserver;
import callbacks.IndexedObserver;
import app.callbacks2.InjectedRankActivityBase;
import app.callbacks2.LiveDataObserver;
import app.callbacks2.ObservedDispatcher;
import app.callbacks2.RankItemClickListener;
import app.callbacks2.SwitchingObserver;

import dispatch.DispatchingObserver;

import app.feed2.SectionedAdapter;

import app.viewmodels.RankingsCallback;
import app.viewmodels.RankingsViewModel;

import app.paging.LoadState;

import database.DatabaseHelper;
import java.util.ArrayList;

import soltator.web.app.R;

public class RankActivity extends InjectedRankActivityBase implements View.OnClickListener {

	public final String logTag = "RankActivity";

	public OfflineBinding rankViews;

	public final ArrayList<Rank> items = new ArrayList<>();
	public final ArrayList<Rank> pendingItems = new ArrayList<>();
	public final Rank headerRank = new Rank();
	public final Rank footerRank = new Rank();
	public SectionedAdapter rankAdapter;
	public String title;
	public String subtitle;
	public User user;
	public LayoutInflater layoutInflater;
	/**
	 * Stays 0 when the intent has no extras or no "arg_user_id"; onCreate closes the screen if no
	 * local user has the resulting id.
	 */
	public long userId;
	/**
	 * Compared with userId in getPrivacyLevel to tell the user's own page from anyone else's.
	 */
	public long loggedInUserId;
	public PremiumBillingManager helper;

	/** The viewer's subscription, e.g. whether premium badges are shown. */
	public PremiumBillingManager getSubscriptionManager() {
		return helper;
	}

	public RankingsViewModel viewModel;

	@Override
	public final void finish() {
		super.finish();
		// Must follow super.finish() for these slide animations to apply to this exit, including
		// the one from the home button.
		overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analyticsTracker.trackScreen("Android - Profile - Rank");

		View root = getLayoutInflater().inflate(R.layout.rank, null, false);

		// The views are bound by hand: each required child is looked up in turn and id tracks the
		// lookup in progress, so a missing view ends in the exception below naming it. For
		// example, a layout with a list but no offline include reports offline_include.
		int id = R.id.listView;
		ListView listView = (ListView) ViewBindings.findChildViewById(root, R.id.listView);
		if (listView != null) {
			id = R.id.offline_include;
			View viewOfflineInclude = ViewBindings.findChildViewById(root, R.id.offline_include);
			if (viewOfflineInclude != null) {
				OfflineScreenBinding binding = OfflineScreenBinding.bind(viewOfflineInclude);
				// The root must be a ViewFlipper; it serves both as the binding's root and as the
				// flipper later switched to the offline child.
				rankViews = new OfflineBinding(
						(ViewFlipper) root,
						listView,
						binding,
						(ViewFlipper) root);
				setContentView((ViewFlipper) root);

				layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					userId = extras.getLong("arg_user_id");
				}
				loggedInUserId = CoreApplication.getCurrentUserId();
				// The user is read only from the local database; if it is not stored, the screen
				// closes before the adapter or view model is set up.
				user = DatabaseHelper.getUserDao2().load(userId);
				if (user == null) {
					supportFinishAfterTransition();
					return;
				}

				rankAdapter = new SectionedAdapter(this);
				rankAdapter.separatorLayoutRes = R.layout.list_header;
				rankAdapter.screenName = "RankActivity";
				headerRank.item_view_type = 1;
				footerRank.item_view_type = 2;
				// The rows without a user show their description, which names the page their click
				// loads (RankItemClickListener).
				headerRank.description = getString(R.string.show_more);
				footerRank.description = getString(R.string.show_previous);
				((ListView) rankViews.container).setAdapter(rankAdapter);

				ViewModelHelper.getInstance();
				// The provider returns the same view model across configuration changes, so the
				// country set below is applied again to that instance on recreation.
				viewModel = new ViewModelProvider(this).get(RankingsViewModel.class);

				// Rankings are scoped to the user's country only when an address with a non-empty
				// country exists; otherwise the view model keeps its own value.
				if (user.getAddress() != null && !TextUtils.isEmpty(user.getAddress().country)) {
					viewModel.countryCode = user.getAddress().country;
				}

				((OfflineScreenBinding) rankViews.retryButton).btnRetry.setOnClickListener(this);
				((ListView) rankViews.container).setOnItemClickListener(new RankItemClickListener(this));

				if (NetworkUtils.isNetworkAvailable()) {
					// Leaderboards load on every online start; rankings take one of the two paths
					// below.
					viewModel.loadLeaderboards();
					UserVisibility previousPrivacyLevel = getPrivacyLevel();
					boolean profileModified = preferences.getBoolean("profile_modified", false);
					// A modified profile whose privacy is not none gets the rankings refetched
					// directly; otherwise the privacy header is added before loadRankings. For
					// another user's page getPrivacyLevel gives all, so only the saved flag
					// decides.
					if (profileModified && previousPrivacyLevel != UserVisibility.none) {
						// Refetch the rankings unless a request is already running
						RankingsViewModel rankingsViewModel = viewModel;
						LoadState running = LoadState.RUNNING;
						androidx.lifecycle.MutableLiveData<LoadState> rankingsStatus = rankingsViewModel.rankingsStatus;
						// Skipped while the status already reads RUNNING, and when the view model
						// has no userId; otherwise RUNNING is posted before the request is
						// enqueued, and RankingsCallback receives the result.
						if (running != rankingsStatus.getValue()) {
							Long rankedUserId = rankingsViewModel.userId;
							if (rankedUserId != null) {
								rankingsStatus.postValue(running);
								rankingsViewModel.webService.getRankings(rankedUserId).enqueue(new RankingsCallback(rankingsViewModel));
							}
						}
					} else {
						// The header explains rank privacy; its More link goes to onClick, which
						// opens InfoActivity.
						View rankSettingsInfo = layoutInflater.inflate(R.layout.rank_header, (ListView) rankViews.container, false);
						((TextView) rankSettingsInfo.findViewById(R.id.txtMore)).setOnClickListener(this);
						((TextView) rankSettingsInfo.findViewById(R.id.txtPsstWellBeMaking)).setText(getResources().getString(R.string.psstrankprivacy));
						((ListView) rankViews.container).addHeaderView(rankSettingsInfo);
						viewModel.loadRankings();
					}
				} else {
					((ViewFlipper) rankViews.emptyView).setDisplayedChild(2);
				}

				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
				ViewUtils.setActionBarTypeface(this);

				// Observers are registered last and tied to this activity's lifecycle, so each
				// receives its stream's current value once the activity is started.
				viewModel.topUsersStatus.observe(this, new ObservedDispatcher(this, 1));
				viewModel.friendsStatus.observe(this, new SwitchingObserver(this, 1));
				viewModel.rankingsStatus.observe(this, new DispatchingObserver(this, 1));
				viewModel.topUsers.observe(this, new IndexedObserver(this, 2));
				viewModel.friendsRanks.observe(this, new LiveDataObserver(this, 3));
				viewModel.rankings.observe(this, new ChangeObserver(this, 3));

				return;
			}
		}

		throw new NullPointerException("Missing required view with ID: "
				.concat(root.getResources().getResourceName(id)));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rank, menu);
		// Returns true so the rank menu is shown without any items the superclass would add.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_rank:
				Intent i = new Intent(this, InfoActivity.class);
				// The menu item and the header's More link both open InfoActivity with the same
				// privacy extra.
				UserVisibility privacyLevel = getPrivacyLevel();
				i.putExtra("privacy", privacyLevel);
				startActivity(i);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * On the user's own page this is the stored visibility; on any other page it is all. For
	 * example, logged in as 5 and viewing 7 gives all.
	 */
	public final UserVisibility getPrivacyLevel() {
		if (loggedInUserId == userId) {
			return user.getVisibility();
		} else {
			return UserVisibility.all;
		}
	}

	@Override
	public void onClick(View view) {
		// Retry reloads rankings and leaderboards only when online; offline, the tap does nothing
		// and the offline screen stays.
		if (view.getId() == R.id.btnRetry) {
			if (NetworkUtils.isNetworkAvailable()) {
				viewModel.loadRankings();
				viewModel.loadLeaderboards();
			}
		} else if (view.getId() == R.id.txtMore) {
			Intent i = new Intent(this, InfoActivity.class);
			UserVisibility privacyLevel = getPrivacyLevel();
			i.putExtra("privacy", privacyLevel);
			startActivity(i);
		}
	}


	/**
	 * Shows the offline child and picks its text: with a network present the failure is reported
	 * as a connectivity problem, and without one the user is told to try again when online.
	 */
	public final void showOfflineState() {
		((ViewFlipper) rankViews.emptyView).setDisplayedChild(2);

		if (NetworkUtils.isNetworkAvailable()) {
			((OfflineScreenBinding) rankViews.retryButton).txtErrorMessage.setText(getString(R.string.networkconnectivity_title));
			((OfflineScreenBinding) rankViews.retryButton).txtTryAgain.setText(getString(R.string.networkconnectivity_desc));
		} else {
			((OfflineScreenBinding) rankViews.retryButton).txtErrorMessage.setText(getString(R.string.no_internet_connection));
			((OfflineScreenBinding) rankViews.retryButton).txtTryAgain.setText(getString(R.string.try_again_when_you_are_online));
		}
	}
}
