/*
 * Handles clicks on the taste-profile band through DebouncedClickListener's onSingleClick hook.
 * Each handled click logs a profile-band analytics event and then opens UserPreferenceActivity. It
 * takes the tracker and activity from the TasteProfileAdapter it was built with, and the header
 * image from the row binding. That image is animated into the new screen as a shared element.
 */
package app.feed2;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import viewbindings.TasteProfileBinding;

import java.io.Serializable;

public final class ProfileBandClickListener extends DebouncedClickListener {
    public final TasteProfileAdapter host;

    public final TasteProfileBinding binding;

    public ProfileBandClickListener(TasteProfileAdapter host, TasteProfileBinding binding) {
        this.host = host;
        this.binding = binding;
    }

    @Override
    public final void onSingleClick(View v) {
        // The event properties go in as alternating label and value strings: band type, entry
        // point and action.
        Serializable[] serializableArr = new Serializable[6];
        serializableArr[0] = "Band type";
        serializableArr[1] = "Your Taste Profile";
        serializableArr[2] = "Entry point";
        serializableArr[3] = "Avatar";
        serializableArr[4] = "Action";
        serializableArr[5] = "Open Taste Profile";
        TasteProfileAdapter taste = host;
        taste.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION, serializableArr);
        Intent tasteProfileIntent = new Intent(taste.activity, UserPreferenceActivity.class);
        // The destination screen must give its image the same transition name,
        // "shared_profile_image", for the shared-element animation to link the two views.
        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(taste.activity, binding.header.profileImage, "shared_profile_image").toBundle();
        taste.activity.startActivity(tasteProfileIntent, bundle);
    }
}
