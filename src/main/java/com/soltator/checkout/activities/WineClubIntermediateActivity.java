/*
 * Entry screen for a wine club sign-up. It takes the club id from a deep link path or from an
 * intent extra, then starts a load in the view model and observes its state. If no valid id is
 * found, the tab screen opens and this activity finishes.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.helpers.IntentFactory;
import com.soltator.helpers.ViewModelHelper;

import ui.binding.DeliveryIntermediateBinding;
import coroutines.CoroutineBuilders;
import kotlinx.coroutines.Dispatchers;
import app.callbacks2.ObservedDispatcher;
import viewmodels.WineClubLoadBlock;
import viewmodels.WineClubViewModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WineClubIntermediateActivity extends InjectableWineClubActivity {
    public static final int DEFAULT_INDEX;
    public static final int DEFAULT_VALUE = 0;
    public IntentFactory navigator;

    public long wineClubId;
    public WineClubViewModel viewModel;

    static {
        DEFAULT_INDEX = 0;
    }

    /** The club could not be loaded: the user is told so on the screen opened instead. */
    public final void showLoadError() {
        com.soltator.CoreApplication.showToast(soltator.web.app.R.string.something_went_wrong_please_try_again_later);
        openNextScreenAndFinish();
    }

    /**
     * Shared exit path: it opens the tab screen and then finishes this activity with its
     * transition, so it is never left on screen with no club loaded.
     */
    public final void openNextScreenAndFinish() {
        Intent intent = navigator.createTabIntent(4, this);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeliveryIntermediateBinding.inflate(getLayoutInflater()).rootAdoptedChild);
        Uri data = getIntent().getData();
        if (data != null) {
            // Example: the path "/wine_club/42/signup/prices" captures "42". That value is parsed
            // to 42L and stored as the wine_club_id extra, so the rest of onCreate handles a deep
            // link and a direct launch the same way.
            String uriPattern = "\\/wine_club\\/(.*)\\/signup\\/prices";
            Pattern pattern = Pattern.compile(uriPattern);
            Matcher matcher = pattern.matcher(data.getPath());

            // matches needs the whole path to fit the pattern; a path with anything before or
            // after it leaves.
            if (!matcher.matches()) {
                openNextScreenAndFinish();
                return;
            } else {
                try {
                    String clubIdStr = matcher.group(1);
                    getIntent().putExtra("wine_club_id", Long.parseLong(clubIdStr));
                } catch (Exception e) {
                    openNextScreenAndFinish();
                    return;
                }
            }
        }

        // Reached without a deep link too: an intent with no wine_club_id extra also leaves at
        // once.
        if (getIntent() == null || !getIntent().hasExtra("wine_club_id")) {
            openNextScreenAndFinish();
        } else {
            if (getIntent().hasExtra("wine_club_id")) {
                // The 0 default is never used, because the extra's presence was checked above.
                wineClubId = getIntent().getLongExtra("wine_club_id", 0L);
            }

            ViewModelHelper.getInstance();
            WineClubViewModel viewModel = new ViewModelProvider(this).get(WineClubViewModel.class);
            this.viewModel = viewModel;
            long clubId = wineClubId;
            // The load runs on the IO dispatcher within the view model's scope, so it is cancelled
            // when the view model is cleared.
            CoroutineBuilders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel),
                    Dispatchers.getIO(), null, new WineClubLoadBlock(viewModel, clubId, null), 2);
            // The observer is attached right after the launch; LiveData passes the latest state on
            // to this activity while it is active.
            viewModel.state.observe(this, new ObservedDispatcher(this, 3));
        }
    }
}
