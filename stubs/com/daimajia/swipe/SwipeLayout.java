// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library, not served): a row whose top child
// (the surface) is dragged left to reveal the child under it (the bottom view, on the right).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the last child be dragged left by at most the width of the first child, which is laid out
 * fixed at the right edge. On release it settles open or closed, and the k_2 listeners are told
 * how the swipe moves. Unlike the library, which reads its drag edges and show modes from XML
 * attributes, this stub supports only this one arrangement and reads no attributes.
 */
public class SwipeLayout extends FrameLayout {
    /** Told how the swipe moves: a() starts opening, b() starts closing, c() moved, d() released. */
    public interface k_2 {
        void a();

        void b();

        void c();

        void d();

        void onClose();

        void onOpen();
    }

    /** The swipe listeners. */
    public final List<k_2> i = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    private boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return swipeEnabled && child == surface();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return revealWidth();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                for (k_2 listener : i) {
                    if (open) {
                        listener.b();
                    } else {
                        listener.a();
                    }
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                for (k_2 listener : i) {
                    listener.c();
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                for (k_2 listener : i) {
                    listener.d();
                }
                boolean shouldOpen = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > revealWidth() / 2);
                settle(shouldOpen);
            }
        });
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled && open) {
            settle(false);
        }
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    private void settle(boolean toOpen) {
        View surface = surface();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, toOpen ? -revealWidth() : 0, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (toOpen != open) {
            open = toOpen;
            for (k_2 listener : i) {
                if (toOpen) {
                    listener.onOpen();
                } else {
                    listener.onClose();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View bottomView = getChildAt(0);
            int width = right - left;
            bottomView.layout(width - bottomView.getMeasuredWidth(), 0, width, bottomView.getMeasuredHeight());
            View surface = surface();
            surface.offsetLeftAndRight(open ? -revealWidth() - surface.getLeft() : -surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
