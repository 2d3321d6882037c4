/*
 * Runs the landing screen of a wine club signup, with a looping background video, club details and
 * a path into a presentation screen and then a preview. onCreate binds the layout's views and
 * throws if any is absent. It takes the club id from a deep-link path such as /wine_club/42/signup
 * or from the "wine_club_id" extra, then connects the WineClubViewModel's LiveData, the click
 * listeners and the video TextureView. startPresentation opens the presentation for request 9753,
 * and onActivityResult replaces this screen with the preview when that returns RESULT_OK. The
 * MediaPlayer is created once the texture is available, paused and resumed with the activity, and
 * released in onDestroy along with the proxy.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.o_2;
import androidx.viewbinding.ViewBindings;

import app.analytics.AnalyticsTracker;
import app.clicks.SwitchClickListener;
import app.callbacks2.ScreenObserver;
import app.di2.DebouncedClickListener;
import app.elbevik.WineClubViewModel;
import media.VideoPreparedListener;

import checkout.AsyncExecutor;

import com.soltator.activities.BaseActivity;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.retrofit.ApiClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import databinding.WineClubMainBinding;

import videocache.VideoProxy;

public class WineClubMainActivity extends BaseActivity {

    public static final int zero = 0;

    /**
     * Assigned in onCreate once every view lookup succeeds; the click and texture listeners read
     * it.
     */
    public WineClubMainBinding binding;

    /**
     * The proxy and player are created only in onSurfaceTextureAvailable, so both stay null until
     * the texture exists or if setup throws early; onPause, onResume and onDestroy check for null
     * for that reason.
     */
    public VideoProxy videoProxy;
    public MediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture for the player; onSurfaceTextureDestroyed releases it
     * and clears this field.
     */
    private Surface videoSurface;
    
    /**
     * Read from the intent in onCreate after the extra's presence is checked, then forwarded to
     * the presentation and preview screens.
     */
    public long wineClubId;
    public WineClub wineClub;

    public final void startPresentation() {
        // Needs a club from this field or from the intent; with neither, a tap does nothing.
        if (wineClub != null || getIntent().hasExtra("wine_club")) {
            Intent intent = new Intent(this, WineClubPresentationActivity.class);
            intent.putExtra("wine_club_id", this.wineClubId);
            WineClub club = this.wineClub;
            if (club == null) {
                // Safe to dereference getExtras() here: this branch runs only when wineClub is
                // null, which means the condition above passed through hasExtra("wine_club").
                club = (WineClub)this.getIntent().getExtras().getSerializable("wine_club");
            }

            intent.putExtra("wine_club", club);
            this.startActivityForResult(intent, 9753);
            // Slides the presentation in from below instead of using the default transition.
            this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // On a confirmed presentation, the preview starts first and then this screen finishes, so
        // the user lands on the preview.
        if (requestCode == 9753) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, WineClubPreviewActivity.class);
                intent.putExtra("wine_club_id", wineClubId);
                
                startActivity(intent);
                
                supportFinishAfterTransition();
                
                return;
            }
        }
        
        // Any other outcome closes this screen only in USP-campaign mode, where onCreate went
        // straight to the presentation, so backing out of it also leaves here.
        if (getIntent().getBooleanExtra("show_usp_campaign", false)) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_wine_club_main, null, false);

        // As each lookup runs, viewId tracks the current id so the final throw names the view that
        // was not found.
        int viewId = R.id.background;
        ImageView background = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (background != null) {
            viewId = R.id.delivery_and_skip_text;
            TextView deliveryAndSkipText = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (deliveryAndSkipText != null) {
                viewId = R.id.discount_text;
                TextView discountText = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (discountText != null) {
                    viewId = R.id.join_the_club;
                    Button joinTheClub = (Button) ViewBindings.findChildViewById(view, viewId);
                    if (joinTheClub != null) {
                        viewId = R.id.learn_more;
                        Button learnMore = (Button) ViewBindings.findChildViewById(view, viewId);
                        if (learnMore != null) {
                            viewId = R.id.logo;
                            ImageView logo = (ImageView) ViewBindings.findChildViewById(view, viewId);
                            if (logo != null) {
                                viewId = R.id.shipping_included_text;
                                TextView shippingIncludedText = (TextView) ViewBindings.findChildViewById(view, viewId);
                                if (shippingIncludedText != null) {
                                    viewId = R.id.video;
                                    TextureView video = (TextureView) ViewBindings.findChildViewById(view, viewId);
                                    if (video != null) {
                                        
                                        binding = new WineClubMainBinding((ConstraintLayout) view, deliveryAndSkipText, discountText, joinTheClub, learnMore, logo, shippingIncludedText, video);
                                        
                                        setContentView(view);
                                        
                                        // Lets the layout draw behind the status bar, which makes
                                        // room for the full-bleed video.
                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                                        Uri uri = getIntent().getData();

                                        if (uri != null) {
                                            // matches() must cover the whole path:
                                            // "/wine_club/42/signup" captures "42", while
                                            // "/wine_club/42/signup/x" fails; the greedy group
                                            // turns "/wine_club/a/b/signup" into "a/b", which the
                                            // digit check then rejects.
                                            Matcher matcher = Pattern.compile("\\/wine_club\\/(.*)\\/signup").matcher((CharSequence) uri.getPath());
                                            if (!matcher.matches()) {
                                                supportFinishAfterTransition();
                                                // A link in any other shape closes this screen and
                                                // opens a tab from the navigator instead.
                                                startActivity(navigator.createTabIntent(4, this));
                                            } else {
                                                String idStr = matcher.group(1);
                                                // Rejects an empty capture such as
                                                // "/wine_club//signup" as well as signs or letters,
                                                // since isDigitsOnly accepts only digits.
                                                if (TextUtils.isEmpty(idStr) || !TextUtils.isDigitsOnly(idStr)) {
                                                    supportFinishAfterTransition();
                                                    startActivity(navigator.createTabIntent(4, this));
                                                } else {
                                                    String query = uri.getQueryParameter("acquisition_source");
                                                    // Kept in a static field, so the value is shared
                                                    // across the process and each deep link overwrites
                                                    // it.
                                                    AsyncExecutor.acquisitionSource = AcquisitionSource.getEnum(query);
                                                    // Writing the parsed id back into the intent lets
                                                    // the extra check below handle deep links and normal
                                                    // launches the same way.
                                                    getIntent().putExtra("wine_club_id", Long.parseLong(idStr));
                                                }
                                            }
                                        }

                                        // After a rejected link the code still reaches here, and
                                        // without an id it returns before any binding or tracking
                                        // is set up.
                                        if (getIntent() == null || !getIntent().hasExtra("wine_club_id")) {
                                            supportFinishAfterTransition();
                                            return;
                                        }

                                        // The default of 0 cannot be reached, because the presence
                                        // of the extra was checked just above.
                                        wineClubId = getIntent().getLongExtra("wine_club_id", 0);

                                        ViewModelHelper.getInstance().getClass();
                                        // Scoped to this activity, so the view model and its
                                        // LiveData survive configuration changes; both observers
                                        // get this activity as lifecycle owner.
                                        WineClubViewModel viewModel = new ViewModelProvider(this).get(WineClubViewModel.class);
                                        viewModel.club.observe(this, new ScreenObserver(this, 5));
                                        viewModel.subscribed.observe(this, new o_2(this, 12));

                                        // In USP-campaign mode the presentation opens at once,
                                        // without a tap.
                                        if (getIntent().getBooleanExtra("show_usp_campaign", false)) {
                                            startPresentation();
                                        }

                                        // Lets the window extend past the screen decorations,
                                        // together with the fullscreen layout flag set earlier.
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                                        // Tapping the background opens the presentation and logs a
                                        // "Next USP" action; the action is logged even when
                                        // startPresentation finds no club and does nothing.
                                        binding.background.setOnClickListener(new DebouncedClickListener() {
                                            @Override
                                            public final void onSingleClick(View view1) {
                                                startPresentation();

                                                eventTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                                                             "Club ID", wineClubId,
                                                             "Type", "Signup",
                                                             "Page", "Main page",
                                                             "Action", "Next USP");
                                            }
                                        });

                                        // The button label is set here in code, replacing any text
                                        // from the layout.
                                        binding.learnMore.setText(R.string.see_your_first_box);
                                        binding.learnMore.setOnClickListener(new SwitchClickListener(this, 1));

                                        binding.video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                                            @Override
                                            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

                                                // Any failure during setup is only logged, so the
                                                // screen keeps working without video.
                                                try {

                                                    videoProxy = new VideoProxy(getBaseContext());
                                                    // The player is given the proxy's URL for the remote
                                                    // video rather than the remote address itself.
                                                    String str = videoProxy.getProxyUrl("https://media.example/misc/club/signup/vwc_edit4.mp4");

                                                    mediaPlayer = new MediaPlayer();
                                                    mediaPlayer.setDataSource(getBaseContext(), Uri.parse(str));
                                                    videoSurface = new Surface(surface);
                                                    mediaPlayer.setSurface(videoSurface);
                                                    // Looping replays the clip without end; prepareAsync
                                                    // returns at once, and preparation finishes later
                                                    // through the player's callback.
                                                    mediaPlayer.setLooping(true);
                                                    mediaPlayer.prepareAsync();
                                                    mediaPlayer.setOnPreparedListener(new VideoPreparedListener());
                                                } catch (final Exception e) {
                                                    Log.e("WineClubMainActivity", "Exception", e);
                                                }
                                            }

                                            @Override
                                            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                                            }

                                            @Override
                                            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                                                // Returning true lets the TextureView release the
                                                // SurfaceTexture; the player's Surface is released here.
                                                if (videoSurface != null) {
                                                    videoSurface.release();
                                                    videoSurface = null;
                                                }
                                                return true;
                                            }

                                            @Override
                                            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                                            }
                                        });

                                        // The "show" event for the main page also carries the
                                        // country code from ApiClient.
                                        eventTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                                                "Country", ApiClient.getCountryCode(),
                                                "Club ID", wineClubId,
                                                "Type", "Signup",
                                                "Page", "Main page");

                                        // Stores the landing time as epoch milliseconds; apply()
                                        // writes the change asynchronously.
                                        preferences.edit().putLong("WINE_CLUB_LANDED", System.currentTimeMillis()).apply();

                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; viewId names the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onDestroy() {
        // Clearing the field after release keeps onPause and onResume from touching a released
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoProxy != null) {
            videoProxy.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Copying the field to a local keeps the null check and the call on the same object.
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // On the first resume the player is usually still null, because the texture is not yet
        // available; later resumes restart playback.
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.start();
        }
    }
}
