/*
 * Shows one sponsored winery page. It loads the winery by id from the local database, then fills
 * in the partnership line, the name, the region with its flag and a read-more link. It shows
 * either a background video through VideoThumbnailPlayer or the background image through Picasso.
 * The MediaPlayer and VideoThumbnailPlayer fields are shared between onViewCreated, which releases
 * any previous pair before creating new ones, and onDestroy, which releases them at the end.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.VideoThumbnailPlayer;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.di2.DebouncedClickListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

public class WineryImageDetailsFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;
    /** Position of this page type among the image viewer's pages. */
    public static final int FRAGMENT_ID = 2;
    /**
     * Set only when the winery has a background video; it wraps mediaPlayer.
     */
    public VideoThumbnailPlayer videoPlayer;
    /**
     * A new one is created each time the view is created, whether or not a video is shown.
     */
    public MediaPlayer mediaPlayer;

    public WineryImageDetailsFragment() {
        super(R.layout.fragment_winery_image_details);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Exceptions from release are dropped, including the one raised when no video player was
        // created, so the MediaPlayer step below still runs.
        try {
            videoPlayer.release();
        } catch (Exception e) {
            // ignore
        }
        // The MediaPlayer is released directly only when no VideoThumbnailPlayer was built over
        // it.
        if (videoPlayer == null && mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, or when the winery is not in the local database, every view keeps its
        // layout defaults.
        if (getArguments() == null) {
            return;
        }

        long wineryId = getArguments().getLong("object_id");

        // The sponsorship object is optional; whether it is present decides if read-more is shown.
        WinerySponsorshipBackend winerySponsorshipBackend = getArguments().containsKey("ARG_WINERY_SPONSORSHIP_BACKEND")
                ? (WinerySponsorshipBackend) getArguments().getSerializable("ARG_WINERY_SPONSORSHIP_BACKEND") : null;

        Winery winery = DatabaseHelper.getWineryDao2().load(wineryId);

        if (winery == null) {
            return;
        }

        TextView partnershipWith = view.findViewById(R.id.partnership_with);
        ImageView soundOnOff = view.findViewById(R.id.winery_image);
        final TextureView parallaxVideo = view.findViewById(R.id.parallax_video);
        TextView wineryName = view.findViewById(R.id.winery_name);
        TextView readMore = view.findViewById(R.id.read_more);
        TextView regionCountry = view.findViewById(R.id.region_flag_country);

        WineImage wineryImage = winery.getBackgroundImage();
        // The video string is parsed only when present; a null Uri means the image path is taken
        // below.
        Uri backgroundVideo = winery.getBackgroundVideo() == null ? null : Uri.parse(winery.getBackgroundVideo());

        if (videoPlayer != null) {
            // As in onDestroy: stop() throws in a player that was never prepared.
            try {
                videoPlayer.release();
            } catch (Exception e) {
                // ignore
            }
            videoPlayer = null;
        }
        // Releases the previous MediaPlayer before replacing it, so only one is held per view.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        // Uses the winery name in the partnership text when it is non-empty, and a generic
        // sponsored label otherwise.
        if (!TextUtils.isEmpty(winery.getName())) {
            partnershipWith.setText(getString(R.string.in_partnership_with_x, winery.getName()));
        } else {
            partnershipWith.setText(R.string.sponsored);
        }

        if (backgroundVideo != null) {
            // The new MediaPlayer, the texture view and the image view are handed to the player,
            // and setUp must follow construction.
            videoPlayer = new VideoThumbnailPlayer(mediaPlayer, getActivity().getBaseContext(),
                    backgroundVideo.toString(), parallaxVideo, soundOnOff);
            videoPlayer.setUp();
        } else {
            // The placeholder and the error image use the same drawable. fit with centerInside
            // scales the image to fit inside the view's bounds without cropping.
            RequestCreator requestCreator = Picasso.get().load(VintageHelper.getDensityImageUri(wineryImage));
            requestCreator.noFade();
            requestCreator.placeholder(R.drawable.red_bubbles_placeholder);
            requestCreator.error(R.drawable.red_bubbles_placeholder);
            requestCreator.fit();
            requestCreator.centerInside();
            requestCreator.into(soundOnOff, null);
        }

        wineryName.setText(winery.getName());

        // The region line appears only when there is a local region; its text combines the region
        // name, the country and that country's flag.
        Region region = winery.getLocal_region();
        if (region != null) {
            regionCountry.setText(getString(R.string.region_flag_country, region.getName(),
                    region.getCountry(), CountryNames.getFlag(region.getCountry())));
            regionCountry.setVisibility(View.VISIBLE);
        }

        if (winerySponsorshipBackend != null) {
            // The sponsorship object is forwarded to WinerySponsorshipActivity under the same key
            // it arrived with, and one analytics event is logged per launch.
            readMore.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent wineryPromotionActivity = new Intent(getContext(), WinerySponsorshipActivity.class);
                    wineryPromotionActivity.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", winerySponsorshipBackend);
                    getActivity().startActivity(wineryPromotionActivity);
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_MEET_WINERY_OPEN);
                }
            });
        } else {
            // Hidden when no sponsorship data was passed.
            readMore.setVisibility(View.GONE);
        }
    }
}
