/*
 * Adds a flag to HorizontalScrollView that, when set, makes both touch hooks report false, so
 * drags neither scroll the view nor get taken from its children.
 */
package com.soltator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView whose scrolling by touch can be switched off. */
public class CustomHorizontalScroll extends HorizontalScrollView {

    /**
     * False by default, so touch scrolling works until setDisableStatus(true) is called.
     */
    private boolean disabled;

    public CustomHorizontalScroll(Context context) {
        super(context);
    }

    public CustomHorizontalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisableStatus(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting while disabled leaves the gesture with whichever child received it.
        return !disabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !disabled && super.onTouchEvent(event);
    }
}
