package app.clicks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.elbevik.activities.BaseMixedCaseActivity;

import fm.Picasso;

/**
 * Only a loaded bitmap changes the view. The failure and prepare callbacks leave the pager's
 * parallax image as it was.
 */
public final class BitmapLoadCallback implements fm.f0_2 {
    public final BaseMixedCaseActivity activity;

    public BitmapLoadCallback(BaseMixedCaseActivity baseMixedCaseActivity) {
        activity = baseMixedCaseActivity;
    }

    @Override
    public final void onBitmapFailed(Exception exception, Drawable drawable) {
        int i = BaseMixedCaseActivity.DEFAULT_VALUE;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.e_2 loadSource) {
        activity.contentPager.setParallax(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        int i = BaseMixedCaseActivity.DEFAULT_VALUE;
    }
}
