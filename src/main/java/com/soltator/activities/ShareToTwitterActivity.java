package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.twitter.sdk.android.core.services.StatusesService;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.helpers.LoginHelper;
import com.soltator.helpers.WineSharingUtils;
import com.soltator.views.ViewUtils;

import app.callbacks2.TweetLengthWatcher;
import app.callbacks2.TweetPostCallback;

import soltator.web.app.R;

/**
 * Activity that implements sharing of Wine Rating on Twitter.
 */
public class ShareToTwitterActivity extends BaseFragmentActivity {
    public static final int RESULT_NONE = 0;

    /**
     * This constant is not read by any code in this class.
     */
    public static final int DEFAULT_FLAG = 0;
    public EditText tweetEditText;
    public ProgressBar progressBar;
    public TextView charactersLeftView;
    public MenuItem doneMenuItem;
    /**
     * onResume subtracts the current text length from this limit. For example, 25 characters leave
     * 115, and 150 characters leave -10.
     */
    public final int maxCharacters = 140;

    public String wineryName;
    public float rating;
    public String location;
    public String country = "";
    public String tastingNote = "";
    public MatchStatus matchStatus;

    /**
     * Every exit path uses this, so closing always plays steady_animation for the screen
     * underneath and out_from_bottom for this one.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 140 comes back from TwitterAuthorizeActivity, started by the done action.
        // Its result is dropped here, so nothing is posted until done is pressed again.
        if (requestCode == 140) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // The screen closes only for a cancelled request 1 whose data carries a true "conntect"
        // extra.
        boolean sharingRequest = false;
        if (data != null) {
            sharingRequest = data.getBooleanExtra("conntect", false);

            if (sharingRequest && resultCode != RESULT_OK) {
                if (requestCode == 1 && resultCode == RESULT_CANCELED) {
                    finish();
                }
            }
        }
    }

    /**
     * Called when the activity is starting. This is where most initialization should go: calling setContentView(int) to inflate the
     * activity's UI, using findViewById(int) to programmatically interact with widgets in the UI, calling managedQuery(Uri, String[],
     * String, String[], String) to retrieve cursors for data being displayed, etc.
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the
     * data it most recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The analytics event fires on every creation, including recreation after a configuration
        // change.
        super.onCreate(savedInstanceState);
        Analytics.trackEvent("Android - Wine Page - Share to Twitter");
        getSharedPreferences("wine_list", MODE_PRIVATE);
        setContentView(soltator.web.app.R.layout.share_to_twitter);

        // Without the "data" bundle the screen finishes. The text field and counter are then never
        // looked up.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // There are two entry modes. "ShareIntent" supplies ready text in "tweetmsg"; any
            // other source sends wine fields, and the text is built from them.
            if ("ShareIntent".equalsIgnoreCase(bundle.getString("from"))) {
                String tweet = "";

                if (bundle.containsKey("tweetmsg")) {
                    tweet = bundle.getString("tweetmsg");
                }

                tweetEditText = findViewById(soltator.web.app.R.id.edtShareToTwitter);
                charactersLeftView = findViewById(soltator.web.app.R.id.txtCharactersLeft);
                progressBar = findViewById(soltator.web.app.R.id.progressBar);

                // A missing or empty message leaves the field blank. Otherwise the cursor moves to
                // the end so typing appends to the text.
                if (!TextUtils.isEmpty(tweet)) {
                    tweetEditText.setText(tweet);
                    tweetEditText.setSelection(tweetEditText.getText().length());
                }

                // The watcher is attached after the initial setText, so prefilling does not
                // trigger it. The counter for prefilled text is set in onResume.
                final TweetLengthWatcher mW = new TweetLengthWatcher(this);
                tweetEditText.addTextChangedListener(mW);

            } else {
                int id = bundle.getInt("vintage_id");
                wineryName = bundle.getString("winery_name");
                rating = bundle.getFloat("rating", 0.0f);
                tastingNote = bundle.getString("tasting_note");
                String wineType = bundle.getString("type");
                country = bundle.getString("country");
                // "label_status" must be the exact name of a MatchStatus constant, because valueOf
                // throws otherwise. This call sits outside the try below.
                matchStatus = MatchStatus.valueOf(bundle.getString("label_status"));
                location = bundle.getString("location");

                tweetEditText = findViewById(soltator.web.app.R.id.edtShareToTwitter);
                charactersLeftView = findViewById(soltator.web.app.R.id.txtCharactersLeft);
                progressBar = findViewById(soltator.web.app.R.id.progressBar);
                Log.e("country tag", country);
                // If building the text throws, the error is logged and the field keeps its layout
                // text. The length watcher is still attached.
                try {
                    new WineSharingUtils();
                    String ratingMessage = WineSharingUtils.buildWineShareText(getApplicationContext(), null, null, matchStatus, wineryName, rating, location, country, tastingNote);
                    tweetEditText.setText(ratingMessage);
                    //Move cursor to end
                    tweetEditText.setSelection(tweetEditText.getText().length());

                } catch (Exception ex) {
                    Log.e("ShareToTwitterActivity", "Exception: ", ex);
                }
                final TweetLengthWatcher tweetLengthWatcher = new TweetLengthWatcher(this);
                tweetEditText.addTextChangedListener(tweetLengthWatcher);
            }
        } else {
            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(soltator.web.app.R.menu.share_to_twitter, menu);
        doneMenuItem = menu.findItem(soltator.web.app.R.id.action_done);
        return true;
    }

    /**
     * This is called for activities that set launchMode to "singleTop" in their package, or if a client used the
     * FLAG_ACTIVITY_SINGLE_TOP flag when calling startActivity(Intent). In either case, when the activity is re-launched while at the
     * top of the activity stack instead of a new instance of the activity being started, onNewIntent() will be called on the
     * existing instance with the Intent that was used to re-launch it.
     * 
     * An activity will always be paused before receiving a new intent, so you can count on onResume() being called after this method.
     * Note that getIntent() still returns the original Intent. You can use setIntent(Intent) to update it to this new Intent.
     * @param intent The new intent that was started for the activity.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        // The progress bar shown here is hidden again in onResume, which always follows a new
        // intent.
        super.onNewIntent(intent);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case soltator.web.app.R.id.action_done:
                // check if we can post a twitter status
                String message = tweetEditText.getText().toString();
                // An empty message does nothing, but the menu event is still consumed.
                if (message.length() > 0) {

                    // When logged in, the status is posted directly and TweetPostCallback handles
                    // the result. Otherwise authorization starts with request code 140, which
                    // onActivityResult ignores.
                    if (LoginHelper.isTwitterLoggedIn()) {
                        StatusesService statusesService = com.twitter.sdk.android.core.TwitterCore.getInstance().getApiClient().getStatusesService();
                        statusesService.update(message, null, false, null, null, null, false, false, null)
                                .enqueue(new TweetPostCallback(this));
                    } else {
                        Intent intent = new Intent(ShareToTwitterActivity.this, TwitterAuthorizeActivity.class);
                        startActivityForResult(intent, 140);
                    }
                }
                return true;

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        // The watcher only reacts to edits, so the count is recomputed here to cover prefilled
        // text and returns from other screens.
        int length = tweetEditText.getText().toString().length();
        int charactersLeft = maxCharacters;
        if (length > 0) {
            charactersLeft -= length;
        }

        // The plural form is chosen by charactersLeft, which may be zero or negative.
        charactersLeftView.setText(getResources().getQuantityString(soltator.web.app.R.plurals.characters_left, charactersLeft, charactersLeft));
        // This hides the bar that onNewIntent made visible.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        super.onResume();
    }

}
