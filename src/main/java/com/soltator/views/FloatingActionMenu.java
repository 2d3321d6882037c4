/*
 * Builds a vertical menu whose main FloatingActionButton is created in code and placed after the
 * inflated item views. Opening shows the items, fading and sliding them up, and turns the button
 * 45 degrees; closing runs the reverse and hides them once the fade ends. The opened flag is the
 * state both paths check and set, and each change is reported to the toggle listener after it is
 * made.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button with a column of item views above it (the layout's children). The
 * items show when the menu is opened and hide when it is closed; the main button toggles the menu
 * unless a click listener of its own is set.
 */
public class FloatingActionMenu extends LinearLayout {

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    private static final long ANIMATION_MILLIS = 150L;

    private final FloatingActionButton menuButton;
    private OnMenuToggleListener toggleListener;
    private OnClickListener menuButtonClickListener;
    private boolean opened;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items stack in a column aligned to the bottom end corner.
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(R.drawable.ic_plus_24dp);
        // A listener set through setOnMenuButtonClickListener replaces the toggling; without one,
        // a click toggles with animation.
        menuButton.setOnClickListener(view -> {
            if (menuButtonClickListener != null) {
                menuButtonClickListener.onClick(view);
            } else {
                toggle(true);
            }
        });
        // Built in code there is no onFinishInflate call, so the button is added here; when
        // inflated from XML it is added in onFinishInflate instead.
        if (attrs == null) {
            addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Removing and adding again puts the button after the inflated items, so it sits at the
        // bottom of the column.
        removeView(menuButton);
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                // Items start hidden, matching opened being false.
                child.setVisibility(GONE);
            }
        }
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        menuButtonClickListener = listener;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void open(boolean animate) {
        if (opened) {
            return;
        }
        opened = true;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == menuButton) {
                continue;
            }
            // Cancels a running close animation so its fade does not carry on over the new open.
            child.animate().cancel();
            child.setVisibility(VISIBLE);
            if (animate) {
                child.setAlpha(0f);
                // Items start half a button height lower and transparent, then rise into place as
                // they fade in.
                child.setTranslationY(menuButton.getHeight() / 2f);
                child.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_MILLIS).withEndAction(null);
            } else {
                child.setAlpha(1f);
                child.setTranslationY(0f);
            }
        }
        // A duration of 0 turns the button at once when no animation is wanted.
        menuButton.animate().rotation(45f).setDuration(animate ? ANIMATION_MILLIS : 0);
        if (toggleListener != null) {
            toggleListener.onMenuToggle(true);
        }
    }

    public void close(boolean animate) {
        if (!opened) {
            return;
        }
        opened = false;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == menuButton) {
                continue;
            }
            child.animate().cancel();
            if (animate) {
                child.animate().alpha(0f).translationY(menuButton.getHeight() / 2f).setDuration(ANIMATION_MILLIS)
                        .withEndAction(() -> {
                            // A reopen during the fade sets opened again, and then the item has to
                            // stay visible.
                            if (!opened) {
                                child.setVisibility(GONE);
                            }
                        });
            } else {
                child.setVisibility(GONE);
            }
        }
        menuButton.animate().rotation(0f).setDuration(animate ? ANIMATION_MILLIS : 0);
        if (toggleListener != null) {
            toggleListener.onMenuToggle(false);
        }
    }
}
