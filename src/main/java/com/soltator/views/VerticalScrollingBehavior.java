/*
 * Turns CoordinatorLayout's nested-scroll callbacks into three direction-aware hooks that a
 * subclass implements. Each vertical pre-scroll, unconsumed scroll and fling first updates a
 * remembered direction, and the two scroll callbacks also restart their running total when the
 * sign flips, before the matching hook is called with that direction. Pre-scroll and fling share
 * one direction field, so a fling sets the direction that later pre-scrolls start from.
 * Over-scroll keeps its own direction and total.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A CoordinatorLayout behavior that follows vertical nested scrolling and reports its direction:
 * 1 when the content scrolls up (the finger moves up), -1 when it scrolls down. It also reports
 * over-scroll beyond the content and flings with their direction.
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int SCROLL_DIRECTION_UP = 1;
    public static final int SCROLL_DIRECTION_DOWN = -1;
    public static final int SCROLL_NONE = 0;

    /**
     * Sum of unconsumed dy since over-scroll last changed direction; handed to subclasses as
     * totalOverScroll.
     */
    private int totalDyUnconsumed;
    private int totalDy;
    private int overScrollDirection = SCROLL_NONE;
    private int scrollDirection = SCROLL_NONE;

    public VerticalScrollingBehavior() {
        super();
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called after every nested scroll with the latest unconsumed dy and the running total in the
     * current over-scroll direction.
     */
    public abstract void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int scrollDirection, int currentOverScroll, int totalOverScroll);

    /**
     * Called on every vertical pre-scroll; the subclass may fill consumed as in
     * CoordinatorLayout.Behavior.onNestedPreScroll.
     */
    public abstract void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection);

    /**
     * Its return value is what onNestedFling reports back to the coordinator.
     */
    public abstract boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection);

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Only gestures with a vertical axis are accepted, and the behavior receives the later
        // nested-scroll callbacks only for accepted gestures.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // A sign change restarts the total: unconsumed +10 then +5 gives UP with 15; a following
        // -3 gives DOWN with -3. A zero dy keeps the direction and still calls the hook.
        if (dyUnconsumed > 0 && overScrollDirection != SCROLL_DIRECTION_UP) {
            totalDyUnconsumed = 0;
            overScrollDirection = SCROLL_DIRECTION_UP;
        } else if (dyUnconsumed < 0 && overScrollDirection != SCROLL_DIRECTION_DOWN) {
            totalDyUnconsumed = 0;
            overScrollDirection = SCROLL_DIRECTION_DOWN;
        }
        totalDyUnconsumed += dyUnconsumed;
        onNestedVerticalOverScroll(coordinatorLayout, child, overScrollDirection, dyUnconsumed, totalDyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Same rule for pre-scroll dy; a zero dy leaves the previous direction in place, which is
        // SCROLL_NONE before the first movement.
        if (dy > 0 && scrollDirection != SCROLL_DIRECTION_UP) {
            totalDy = 0;
            scrollDirection = SCROLL_DIRECTION_UP;
        } else if (dy < 0 && scrollDirection != SCROLL_DIRECTION_DOWN) {
            totalDy = 0;
            scrollDirection = SCROLL_DIRECTION_DOWN;
        }
        totalDy += dy;
        onDirectionNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, scrollDirection);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX,
                                 float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // Any velocityY not above zero, including 0, counts as down.
        scrollDirection = velocityY > 0 ? SCROLL_DIRECTION_UP : SCROLL_DIRECTION_DOWN;
        return onNestedDirectionFling(coordinatorLayout, child, target, velocityX, velocityY, scrollDirection);
    }
}
