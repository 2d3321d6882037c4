/*
 * Bottom sheet where the user picks a maximum price option for a wine club subscription. onCreate
 * reads the club id and subscription info and dismisses at once when offline. setupDialog fetches
 * all wine clubs, finds the one with a matching id and fills its options, shipping message and
 * price description into the sheet. Failure, an empty body or no match dismisses the sheet. Hiding
 * the sheet also dismisses it, and on detach a host WineClubSubscriptionManagementActivity that
 * holds both a club and subscription info starts a background task.
 */
package com.soltator.elbevik.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;

import app.analytics.AnalyticsTracker;

import app.callbacks3.ActivityAction;

import checkout.ClubSubscriptionRepository;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.retrofit.ApiClient;

import app.clicks.SwitchClickListener;

import app.network.NetworkUtils;

import reporting.ErrorReporter;

import app.runnables.SwitchRunnable;

import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineClubMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {

	public static final int DEFAULT_INT_VALUE = 0;

	/**
	 * Set in onCreate from the arguments and matched against each club's id when the response
	 * arrives.
	 */
	public long wineClubId;
	public WineClubSubscriptionInfo subscriptionInfo;

	public WineClubOptions wineClubOptions;
	/**
	 * Dismisses only while the fragment is still added, because a hidden state can be reported
	 * after it has left.
	 */
	public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override public final void onStateChanged(@NonNull View bottomSheet, int newState) {
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				if (isAdded()) {
					dismiss();
				}
			}
		}

		@Override public final void onSlide(@NonNull View bottomSheet, float slideOffset) {

		}
	};

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate so the style is in place before the dialog is built.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);

		wineClubId = getArguments().getLong("wine_club_id");
		subscriptionInfo = (WineClubSubscriptionInfo) getArguments().getSerializable("wine club sub info");

		// dismissAllowingStateLoss still works if the state has already been saved.
		if (!NetworkUtils.isNetworkAvailable()) {
			CoreApplication.showNoInternetSnackbar(getActivity());
			dismissAllowingStateLoss();
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Any exception is swallowed, for example a ClassCastException when the host is another
		// activity, so detaching never fails here.
		try {
			WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = (WineClubSubscriptionManagementActivity) getActivity();
			if (wineClubSubscriptionManagementActivity.wineClub != null && wineClubSubscriptionManagementActivity.subscriptionInfo != null) {

				// A new single-thread executor is created on every qualifying detach to run the
				// task.
				Executors.newSingleThreadExecutor().execute(new SwitchRunnable(wineClubSubscriptionManagementActivity, 24));
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("RestrictedApi")
	@Override
	public final void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		View contentView = View.inflate(getContext(), R.layout.bottom_sheet_wine_club_maximum_price_picker, null);
		dialog.setContentView(contentView);

		ContentLoadingProgressBar progressBar = contentView.findViewById(R.id.progress_bar);
		ViewGroup nestedScrollView = contentView.findViewById(R.id.nested_scroll_view);

		contentView.findViewById(R.id.done).setOnClickListener(new SwitchClickListener(this, 5));

		ApiClient.getInstance().getClass();
		// The call is asynchronous. Both callbacks check isAdded first, because the sheet can be
		// dismissed before the response arrives.
		ApiClient.getService().getWineClubs(ApiClient.getCountryCode(), ClubSubscriptionRepository.DEFAULT_OPTIONS).enqueue(new Callback<List<WineClub>>() {
			@Override
			public final void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
				if (!isAdded()) return;
				if (response.isSuccessful()) {
					List<WineClub> clubs = response.body();

					if (clubs != null) {
						// Linear search by id; the first match fills the sheet and returns, and no
						// match falls through to dismiss.
						for (WineClub club : clubs) {
							if (wineClubId == club.id) {
								// The index is computed from the club and the current subscription
								// info and picks which option starts selected.
								int checkedPosition = ClubSubscriptionRepository.getSelectedOptionIndex(club, subscriptionInfo);

								List<WineClubOptions> options = club.options;

								// Options are added to the nested scroll view, which becomes
								// visible only after they are filled.
								ClubSubscriptionRepository.populateOptions(nestedScrollView, options, checkedPosition, new ActivityAction(3, WineClubMaximumPricePickerBottomSheetDialogFragment.this, club));

								nestedScrollView.setVisibility(View.VISIBLE);

								TextView shippingMessageTextView = contentView.findViewById(R.id.maximum_price_shipping);

								if (ClubSubscriptionRepository.getShippingInfo(club).visible) {
									shippingMessageTextView.setVisibility(View.VISIBLE);
									shippingMessageTextView.setText(ClubSubscriptionRepository.getShippingMessage());
								} else {
									shippingMessageTextView.setVisibility(View.GONE);
								}

								TextView priceDescription = contentView.findViewById(R.id.maximum_price_container_description);
								ClubSubscriptionRepository.setPriceDescription(priceDescription, R.string.wine_club_price_description, club);

								// The progress bar is hidden only on this success path; every
								// other path dismisses the sheet.
								progressBar.hide();

								return;
							}
						}
					}
				}
				// Reached on an unsuccessful response, a null body or when no club has a matching
				// id.
				dismiss();
			}

			@Override
			public final void onFailure(Call<List<WineClub>> call, Throwable throwable) {
				if (!isAdded()) return;
				dismiss();
			}
		});

		try {
			// BottomSheetBehavior.from throws if the parent has no bottom sheet behaviour; the
			// error is reported and the sheet simply lacks the hide-to-dismiss callback.
			BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
			behavior.addBottomSheetCallback(sheetCallback);
		} catch (Exception e) {
			ErrorReporter.getInstance().report(e);
		}

		// Logged once per setup as key/value pairs. subscriptionInfo must be non-null here, while
		// each nested status is null-checked and sent as null when absent.
		AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
				"Club ID", wineClubId,
				"Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
				"",
				"Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
				"Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
				"Type", "Price options");

	}
}
