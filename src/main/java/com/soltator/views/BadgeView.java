/*
 * The constructor styles the label as red, rounded, with small white text and hidden, then
 * attaches it at once. attachTo either reuses the target's FrameLayout parent or wraps the target
 * in a new one. badgeParams turns the chosen corner into FrameLayout gravity. Later calls change
 * the colour, move the badge or show and hide it.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small rounded label pinned to a corner of another view. The target is put in a FrameLayout
 * (taking its place and layout parameters) unless it already sits in one, and the badge is laid
 * over it, replacing a badge put there before. It starts hidden.
 */
public class BadgeView extends AppCompatTextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final GradientDrawable background = new GradientDrawable();
    /**
     * badgeParams reads this during the constructor's attach, so a badge always starts at top
     * right; setBadgePosition moves it afterwards.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The corners are 8 dp and the side padding 5 dp, scaled by screen density; the text size
        // of 11 is in sp.
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        int horizontal = Math.round(5 * density);
        setPadding(horizontal, 0, horizontal, 0);
        setVisibility(GONE);
        attachTo(target);
    }

    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) parent;
            // A recycled row gets a new badge on every bind; the earlier one goes.
            for (int i = frame.getChildCount() - 1; i >= 0; i--) {
                if (frame.getChildAt(i) instanceof BadgeView) {
                    frame.removeViewAt(i);
                }
            }
            frame.addView(this, badgeParams());
            return;
        }
        // A target not yet in a view group gets no badge, and the badge stays unattached.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // The new container takes the target's slot, layout parameters and id. The parent lays it
        // out where the target was, and lookups by that id find the container. The target drops
        // its id so that two views don't share it.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setId(target.getId());
        target.setId(View.NO_ID);
        group.addView(container, index, targetParams);
        // Inside, the target wraps its content at the container's top left, and the badge is laid
        // over it.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(this, badgeParams());
    }

    private FrameLayout.LayoutParams badgeParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.START | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            // Unknown values fall back to top right.
            default:
                params.gravity = Gravity.END | Gravity.TOP;
        }
        return params;
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /** One of the POSITION_ constants. */
    public void setBadgePosition(int position) {
        badgePosition = position;
        // Only an attached badge has FrameLayout parameters to replace; otherwise the position is
        // just stored.
        if (getParent() instanceof FrameLayout) {
            setLayoutParams(badgeParams());
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
