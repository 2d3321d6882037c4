/*
 * On a debounced click, offers the app's share text to any app that takes plain text through a
 * system chooser with no title. When no app can handle the intent, the ActivityNotFoundException
 * is caught and logged under the activity's log tag instead of crashing.
 */
package app.callbacks2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.di2.DebouncedClickListener;
import com.soltator.activities.FollowingsActivity;

import soltator.web.app.R;

public final class ShareAppClickListener extends DebouncedClickListener {
    public final FollowingsActivity activity;

    public ShareAppClickListener(FollowingsActivity followingsActivity) {
        this.activity = followingsActivity;
    }

    @Override
    public final void onSingleClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        FollowingsActivity followingsActivity = this.activity;
        intent.putExtra(Intent.EXTRA_TEXT, followingsActivity.getString(R.string.share_app_content));
        intent.setType("text/plain");

        try {
            // Wrapping the intent in a chooser lets the user pick the target app each time, even
            // if a default is set.
            followingsActivity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            Log.e(followingsActivity.logTag, "ActivityNotFoundException");
        }
    }
}
