/*
 * Picasso Target that hands a successfully loaded bitmap to the activity's content pager as its
 * parallax image.
 */
package app.clicks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.elbevik.activities.BaseMixedCaseActivity;

import com.squareup.picasso.Picasso;

public final class BitmapLoadCallback implements com.squareup.picasso.Target {
    public final BaseMixedCaseActivity activity;

    public BitmapLoadCallback(BaseMixedCaseActivity baseMixedCaseActivity) {
        activity = baseMixedCaseActivity;
    }

    @Override
    public final void onBitmapFailed(Exception exception, Drawable drawable) {
        int i = BaseMixedCaseActivity.DEFAULT_VALUE;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadSource) {
        // Picasso keeps Target objects only weakly, so the code that starts the load must keep
        // this callback referenced until the bitmap arrives.
        activity.contentPager.setParallax(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        int i = BaseMixedCaseActivity.DEFAULT_VALUE;
    }
}
