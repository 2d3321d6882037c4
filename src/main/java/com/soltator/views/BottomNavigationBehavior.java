/*
 * Slides a CoordinatorLayout child out of view and back as the inherited vertical-scroll callbacks
 * report a direction, and brings it back by itself two seconds after each scroll-driven hide.
 * handleDirection is the shared path for pre-scrolls and flings. It animates translationY through
 * one reused animator and records the result in hidden. While a Snackbar is a dependency,
 * layoutDependsOn pads the snackbar above the child, and the changed and removed callbacks switch
 * scrollingEnabled off and on, so scroll-driven moves pause while a snackbar changes. The timer
 * task writes hidden from a background thread and posts the animation back to the main looper.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.Timer;
import java.util.TimerTask;

public class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {
    private static final String TAG = "BottomNavigationBehavior";
    private final BottomNavigationWithSnackbar mWithSnackBarImpl = new LollipopBottomNavWithSnackBarImpl();
    public static final int DEFAULT_INDEX = 0;
    private static final Interpolator INTERPOLATOR = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    private ViewPropertyAnimatorCompat mOffsetValueAnimator;
    private int mTabLayoutId;
    private ViewGroup mTabLayout;
    private Timer timer;
    private boolean hidden = false;
    /**
     * Minus one means the snackbar height has not been captured yet; the first SnackbarLayout seen
     * fixes it for the life of the behavior.
     */
    private int mSnackbarHeight = -1;
    private boolean scrollingEnabled = true;
    /**
     * Set the first time a snackbar change finds the child moved; from then on each snackbar
     * change or removal slides the child to minus its height.
     */
    private boolean hideAlongSnackbar = false;

    /**
     * The order matters: the attribute constructor reads index 0 (DEFAULT_INDEX) as the id and
     * index 1 as the elevation.
     */
    int[] attrsArray = new int[]{
            android.R.attr.id, // 0
            android.R.attr.elevation // 1
    };
    /**
     * A dp value until the attribute constructor replaces it with pixels; the no-argument
     * constructor leaves the raw 8.
     */
    private int mElevation = 8;

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        // Without an id attribute this is -1, which stops onLayoutChild from searching for the tab
        // layout.
        mTabLayoutId = ta.getResourceId(DEFAULT_INDEX, -1);
        // The default is 8 dp converted to pixels and truncated, e.g. 16 px at a density of 2.0,
        // used when the layout gives no elevation.
        mElevation = ta.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mElevation, context.getResources().getDisplayMetrics()));
        ta.recycle();
    }

    /**
     * Cancels any running move first, so the view travels from wherever it currently sits to the
     * new target over 600 ms.
     */
    private void animateOffset(V view, final int offset) {
        ensureOrCancelAnimator(view);
        mOffsetValueAnimator.translationY(offset);
        mOffsetValueAnimator.start();
    }

    public boolean autoAppear() {
        return true;
    }

    private void elevateNavigationView() {
        if (mTabLayout != null)
            ViewCompat.setElevation(mTabLayout, mElevation);
    }

    /**
     * The animator is created for the first view passed and reused afterwards; later calls only
     * cancel it, so every animation targets that first view.
     */
    private void ensureOrCancelAnimator(V view) {
        if (mOffsetValueAnimator == null) {
            mOffsetValueAnimator = ViewCompat.animate(view);
            mOffsetValueAnimator.setDuration(600L);
            mOffsetValueAnimator.setInterpolator(INTERPOLATOR);
        } else {
            mOffsetValueAnimator.cancel();
        }
    }

    /**
     * An id of 0 yields null without a lookup; otherwise the search covers the given view and its
     * descendants.
     */
    private ViewGroup findTabLayout(View parent) {
        if (mTabLayoutId == 0) {
            return null;
        }
        return parent.findViewById(mTabLayoutId);
    }

    /**
     * Fetches the behavior installed on a view's layout params, throwing IllegalArgumentException
     * when the view is not in a CoordinatorLayout or carries another behavior type.
     */
    public static <V extends View> BottomNavigationBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams cl = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior behavior = cl.getBehavior();
        if (!(behavior instanceof BottomNavigationBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomNavigationBehavior");
        }
        return (BottomNavigationBehavior<V>) behavior;
    }

    /**
     * Only SnackbarLayout dependencies count. The first call that finds the child translated snaps
     * it back to 0 without animation and sets hideAlongSnackbar; a child already at 0 with the
     * flag unset is left alone. Once the flag is set, each call marks the child hidden and
     * animates it to minus its height, e.g. -56 for a 56 px view.
     */
    private void updateScrollingForSnackbar(View dependency, final V child, boolean enabled) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            scrollingEnabled = enabled;
            if (!hideAlongSnackbar && child.getTranslationY() != 0) {
                child.setTranslationY(0);
                hidden = false;
                hideAlongSnackbar = true;
            } else if (hideAlongSnackbar) {
                hidden = true;
                animateOffset(child, -child.getHeight());
            }
        }
    }

    /**
     * Direction -1 shows a hidden child and direction 1 hides a visible one by translating it down
     * by its own height; other values, a direction matching the current state, or disabled
     * scrolling do nothing.
     */
    public void handleDirection(final V child, int scrollDirection) {
        if (!scrollingEnabled) {
            return;
        }
        if (scrollDirection == -1 && hidden) {
            hidden = false;
            animateOffset(child, 0);
        } else if (scrollDirection == 1 && !hidden) {
            hidden = true;
            animateOffset(child, child.getHeight());
            // An open FloatingActionMenu is toggled as it slides away.
            if (child instanceof FloatingActionMenu) {
                FloatingActionMenu menu = (FloatingActionMenu) child;
                if (menu.isOpened()) {
                    menu.toggle(true);
                }
            }
            if (autoAppear()) {
                // Cancelling the earlier timer means only the latest hide schedules a
                // reappearance.
                if (timer != null) {
                    timer.cancel();
                }
                final Timer newTimer = new Timer();
                timer = newTimer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancels its own timer, captured as newTimer, rather than whatever the
                        // field holds now, which ends that timer's thread after this single run.
                        newTimer.cancel();
                        hidden = false;
                        // The task runs on the timer thread, so the animation is posted to the
                        // main looper, where view animation has to run.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                animateOffset(child, 0);
                            }
                        });
                    }
                }, 2000);
            }
        }
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    /**
     * CoordinatorLayout asks this for each sibling; each call also refreshes the snackbar padding,
     * and returning true only for SnackbarLayout is what routes snackbars to the changed and
     * removed callbacks below.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        mWithSnackBarImpl.updateSnackbar(parent, dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    /**
     * Disables scrolling while the snackbar changes, then returns whatever the base behavior
     * returns.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        updateScrollingForSnackbar(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * Re-enables scrolling once the snackbar is gone.
     */
    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        updateScrollingForSnackbar(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection) {
        handleDirection(child, scrollDirection);
    }

    /**
     * The lookup repeats on each layout until it finds a view; after that the elevation has been
     * applied and no further search runs.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean ret = super.onLayoutChild(parent, child, layoutDirection);
        if (mTabLayout == null && mTabLayoutId != -1) {
            mTabLayout = findTabLayout(child);
            elevateNavigationView();
        }
        return ret;
    }

    /**
     * Flings take the same path as pre-scrolls and return true regardless of direction.
     */
    @Override
    public boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection) {
        handleDirection(child, scrollDirection);
        return true;
    }

    @Override
    public void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int scrollDirection, int currentOverScroll, int totalOverScroll) {

    }

    /**
     * Animates only on a real change: showing goes to 0, hiding goes to minus the height, e.g. -56
     * for a 56 px view; the flag is stored either way.
     */
    public void setHidden(V view, boolean hidden) {
        if (!hidden && this.hidden) {
            animateOffset(view, 0);
        } else if (hidden && !this.hidden) {
            animateOffset(view, -view.getHeight());
        }
        this.hidden = hidden;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    /**
     * An inner class so it can store the captured height in the outer mSnackbarHeight.
     */
    public class LollipopBottomNavWithSnackBarImpl implements BottomNavigationWithSnackbar {
        @Override
        public void updateSnackbar(CoordinatorLayout parent, final View snackbarLayout, View child) {
            if (snackbarLayout instanceof Snackbar.SnackbarLayout) {
                if (mSnackbarHeight == -1) {
                    mSnackbarHeight = snackbarLayout.getHeight();
                }
                // Bottom padding becomes snackbar height plus the child's measured height, e.g. 48
                // + 56 = 104 px; it replaces the old bottom padding, so repeated calls don't
                // accumulate.
                final int newMargin = mSnackbarHeight + child.getMeasuredHeight();
                snackbarLayout.setPadding(snackbarLayout.getPaddingLeft(), snackbarLayout.getPaddingTop(), snackbarLayout.getPaddingRight(), newMargin);
            }
        }
    }

    public interface BottomNavigationWithSnackbar {

        void updateSnackbar(CoordinatorLayout parent, View snackbarContent, View child);
    }
}
