// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): checks a creative's visibility every 200 ms; the checks themselves run
// in the posted runnable e.
package org.prebid.mobile.rendering.models;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.prebid.mobile.rendering.models.internal.VisibilityTrackerResult;
import org.prebid.mobile.rendering.utils.helpers.VisibilityChecker;

public class CreativeVisibilityTracker {
    /** The tracked view. */
    public final WeakReference<View> c;
    /** One checker per tracked event. */
    public final List<VisibilityChecker> d = new ArrayList<>();
    /** The check, posted on f. */
    public Runnable e;
    public final Handler f = new Handler(Looper.getMainLooper());
    /** Told each result. */
    public VisibilityTrackerListener g;
    /** Keep checking after all impressions fired. */
    public boolean h;
    /** Whether a check is posted. */
    public boolean i;

    public CreativeVisibilityTracker(View view, Runnable check) {
        this.c = new WeakReference<>(view);
        this.e = check;
    }

    /** True once every checker has reported its event. */
    public boolean a() {
        for (VisibilityChecker checker : d) {
            if (!checker.a.d) {
                return false;
            }
        }
        return true;
    }

    /** Stops checking. */
    public void c() {
        f.removeCallbacksAndMessages(null);
        i = false;
    }

    /** Told each visibility result; implementers override one of the two names. */
    public interface VisibilityTrackerListener {
        default void onVisibilityChanged(VisibilityTrackerResult result) {
        }

        /** The short name under which part of the code calls onVisibilityChanged. */
        default void c(VisibilityTrackerResult result) {
            onVisibilityChanged(result);
        }
    }
}
