/*
 * Follows the FlurpActivity's scroll view and either dismisses the activity with RESULT_CANCELED
 * or changes which of the pager, the indicator and the scroll view is brought to the front.
 */
package app.adventure;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.wine_adventure.activities.FlurpActivity;

public final class ScrollDismissListener implements ViewTreeObserver.OnScrollChangedListener {
    public final FlurpActivity activity;
    public final CirclePageIndicator pageIndicator;

    public ScrollDismissListener(FlurpActivity flurpActivity, CirclePageIndicator circlePageIndicator) {
        this.activity = flurpActivity;
        this.pageIndicator = circlePageIndicator;
    }

    @Override
    public final void onScrollChanged() {
        FlurpActivity flurpActivity = this.activity;
        // Scrolling back to the top padding or past the offset dismisses the screen.
        if (flurpActivity.binding.scrollView.getPaddingTop() == flurpActivity.binding.scrollView.getScrollY()) {
            // RESULT_CANCELED, unlike the FlurpFragment click, which sets RESULT_OK.
            flurpActivity.setResult(Activity.RESULT_CANCELED);
            flurpActivity.supportFinishAfterTransition();
            return;
        }
        // A scrollOffset of 0 turns this check off. With an offset of 300, a scrollY of 320
        // finishes the activity.
        if (flurpActivity.scrollOffset != 0 && flurpActivity.binding.scrollView.getScrollY() >= flurpActivity.scrollOffset) {
            flurpActivity.setResult(Activity.RESULT_CANCELED);
            flurpActivity.supportFinishAfterTransition();
        } else if (flurpActivity.binding.scrollView.getScrollY() == 0) {
            flurpActivity.binding.flurpViewPager.bringToFront();
            this.pageIndicator.bringToFront();
        } else {
            flurpActivity.binding.scrollView.bringToFront();
        }
    }
}
