/*
 * Runnable that holds an activity, an image resource and an optional text, and when run swaps the
 * image in the activity's binding through AnimationUtils.
 */
package app.clicks;

import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.views.AnimationUtils;

public final class AnimateCartImageTask implements java.lang.Runnable {
    public final WineClubPreviewBaseActivity activity;
    public final int imageRes;
    public final boolean showText;
    public final java.lang.String text;

    public AnimateCartImageTask(WineClubPreviewBaseActivity wineClubPreviewBaseActivity, int imageRes, boolean z, java.lang.String str) {
        activity = wineClubPreviewBaseActivity;
        this.imageRes = imageRes;
        showText = z;
        text = str;
    }

    @Override
    public final void run() {
        WineClubPreviewBaseActivity activity = this.activity;
        AnimationUtils.changeImage(activity.binding.imageView, imageRes);
        // The text view is changed only when showText is true; otherwise text is ignored, even if
        // non-null.
        if (showText) {
            AnimationUtils.changeText(activity.binding.textView, text);
        }
    }
}
