// Stand-in for the wrapping-viewpager library (xyz.santeri.wvp, not served): a ViewPager as high as its current page.
package xyz.santeri.wvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class WrappingViewPager extends ViewPager {
    private long animationDuration = 250L;

    public WrappingViewPager(Context context) {
        super(context);
    }

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How long a page change scrolls, in milliseconds. */
    public void setAnimationDuration(long duration) {
        animationDuration = duration;
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The pager keeps its own scroll speed.
        }
    }

    /**
     * The height is set at once to the current page's measured height plus padding, unlike the
     * library, which animates the height change over the animation duration.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View current = null;
        int item = getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (!params.isDecor && current == null && i == Math.min(item, getChildCount() - 1)) {
                current = child;
            }
        }
        if (current != null) {
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = current.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private final class FixedDurationScroller extends Scroller {
        FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) animationDuration);
        }
    }
}
