package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that knows the size it wants (its content, without padding); onViewMeasure measures it
 * at that size plus padding, within what the parent allows.
 */
public abstract class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDesiredWidth();

    public abstract int getDesiredHeight();

    protected void onViewMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getDesiredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(getDesiredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
