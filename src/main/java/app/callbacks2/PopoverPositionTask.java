/*
 * Positions a popover on TranslationPopupActivity once it runs, choosing a side from where the
 * anchor sits relative to half the screen height. It puts the scroll view above or below the
 * anchor, sets the arrow's margins from the captured left margin, anchor y and vertical offset,
 * and only then makes the root view visible.
 */
package app.callbacks2;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import soltator.web.app.R;

public final class PopoverPositionTask implements Runnable {
    public final TranslationPopupActivity activity;
    /**
     * Vertical pixel position of the anchor, compared with half of the display height.
     */
    public final int anchorY;
    public final DisplayMetrics displayMetrics;
    public final ImageView arrowView;
    public final ScrollView scrollView;
    public final RelativeLayout.LayoutParams arrowParams;
    public final int leftMargin;
    /**
     * Subtracted from the anchor y when the arrow sits above the anchor.
     */
    public final int verticalOffset;

    public PopoverPositionTask(TranslationPopupActivity translationPopupActivity, int i, DisplayMetrics displayMetrics, ImageView imageView, ScrollView scrollView, RelativeLayout.LayoutParams layoutParams, int i2, int i3) {
        this.activity = translationPopupActivity;
        this.anchorY = i;
        this.displayMetrics = displayMetrics;
        this.arrowView = imageView;
        this.scrollView = scrollView;
        this.arrowParams = layoutParams;
        this.leftMargin = i2;
        this.verticalOffset = i3;
    }

    @Override
    public final void run() {
        TranslationPopupActivity translationPopupActivity = this.activity;
        int i = this.anchorY;
        DisplayMetrics displayMetrics = this.displayMetrics;
        ImageView imageView = this.arrowView;
        ScrollView scrollView = this.scrollView;
        ViewGroup.MarginLayoutParams marginLayoutParams = this.arrowParams;
        int i2 = this.leftMargin;
        int i3 = this.verticalOffset;
        translationPopupActivity.getClass();
        // Integer half of the screen; with heightPixels 1920 the split is at 960, and an anchor at
        // exactly 960 takes the lower branch.
        int i5 = displayMetrics.heightPixels / 2;
        // Anchors in the lower half get the arrow flipped and the popup placed above them
        if (i > i5) {
            imageView.setImageResource(R.drawable.popover_arrow_inverted);
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.anchor);
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).setMargins(0, 0, 0, 4);
            // Example: anchorY 1200 and verticalOffset 100 put the arrow's top margin at 1200 -
            // 100 - 12 = 1088.
            marginLayoutParams.setMargins(i2, (i - i3) - 12, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.anchor);
            // Below the anchor, the arrow's top margin is the anchor y itself, and a bottom margin
            // of -4 lets it overlap the scroll view.
            marginLayoutParams.setMargins(i2, i, 0, -4);
        }
        // The params object was changed in place; passing it back through setLayoutParams makes
        // the view lay out again with the new margins.
        imageView.setLayoutParams(marginLayoutParams);
        // The root becomes visible only after both placements are set.
        translationPopupActivity.findViewById(R.id.root).setVisibility(View.VISIBLE);
    }
}
