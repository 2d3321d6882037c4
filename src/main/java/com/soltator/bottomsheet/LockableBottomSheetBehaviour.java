/*
 * Bottom-sheet behaviour whose dragging can be switched off at runtime. Each touch and
 * nested-scroll hook checks swipeEnabled: when true it defers to BottomSheetBehavior, when false
 * it reports the event unhandled or does nothing, so user gestures no longer move the sheet.
 */
package com.soltator.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Defaults to true, so the sheet drags like a plain BottomSheetBehavior until code sets it
     * false.
     */
    public boolean swipeEnabled = true;

    public LockableBottomSheetBehaviour() {
        super();
    }

    public LockableBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(coordinatorLayout, child, event);
        }
        // Returning false leaves the touch to the sheet's children instead of letting the drag
        // take it.
        return false;
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        if (swipeEnabled) {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        // When locked, consumed is left untouched, so the nested scrolling child keeps the whole
        // dy.
        if (swipeEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        if (swipeEnabled) {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        }
        // Declining the start means CoordinatorLayout does not route the rest of that nested
        // scroll to this behaviour.
        return false;
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        // If swipeEnabled changes mid-scroll, the base class never sees the end of that scroll.
        if (swipeEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V child, MotionEvent event) {
        if (swipeEnabled) {
            return super.onTouchEvent(coordinatorLayout, child, event);
        }
        return false;
    }
}
