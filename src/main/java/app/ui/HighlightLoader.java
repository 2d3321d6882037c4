/*
 * Runnable that computes the vintage's highlights on the thread it runs on, using the activity's
 * resources. It then posts to the UI thread to bind the first highlight into the badge, message
 * and background views, or to hide the group. The fragment is checked twice: for an activity
 * before the work and for attachment before the views are touched.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.helpers.HighlightsHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;

/**
 * Builds the vintage's highlights off the main thread and shows the first one in the highlight
 * group; without a highlight the group is hidden.
 */
public final class HighlightLoader implements Runnable {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintage;
    public final ImageView badge;
    public final Group group;
    public final TextView message;
    public final View background;

    public HighlightLoader(MixedCaseFragment fragment, VintageBackend vintage, ImageView badge, Group group, TextView message, View background) {
        this.fragment = fragment;
        this.vintage = vintage;
        this.badge = badge;
        this.group = group;
        this.message = message;
        this.background = background;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        // A fragment detached before the run starts has no activity, so nothing is built or shown.
        if (activity == null) {
            return;
        }
        // This is the slow step; only the view changes below are moved to the UI thread.
        ArrayList highlights = HighlightsHelper.buildHighlightsForVintage(activity.getResources(), vintage.getId(), null);
        activity.runOnUiThread(() -> {
            // The fragment can be removed while highlights are built, and its views must not be
            // touched after that.
            if (!fragment.isAdded()) {
                return;
            }
            if (highlights == null || highlights.isEmpty()) {
                group.setVisibility(View.GONE);
            } else {
                // Only the first highlight is shown, and it is cast to Highlight from the raw
                // list.
                HighlightsHelper.bindHighlight(activity, (HighlightsHelper.Highlight) highlights.get(0), badge, message, background);
                group.setVisibility(View.VISIBLE);
            }
        });
    }
}
