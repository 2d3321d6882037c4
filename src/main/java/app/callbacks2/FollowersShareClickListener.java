/*
 * On a click, opens the system chooser to share the app's share text as plain text from
 * FollowersActivity. If no app can handle the intent, it logs the error instead of crashing.
 */
package app.callbacks2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.soltator.activities.FollowersActivity;

import soltator.web.app.R;

import app.di2.DebouncedClickListener;

public final class FollowersShareClickListener extends DebouncedClickListener {

    public final FollowersActivity activity;

    public FollowersShareClickListener(FollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_content));
        intent.setType("text/plain");

        try {
            // Passing null as the chooser title leaves the system's default title in place.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught. Any other failure from startActivity still
            // propagates.
            Log.e(activity.logTag, "ActivityNotFoundException");
        }
    }
}
