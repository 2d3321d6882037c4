/*
 * Spins a short arc inside a square box and fades the whole view in and out. onDraw draws a
 * 30-degree arc, advances the start angle and schedules further redraws. show and hide animate
 * alpha over one second, and hide also clears the running flag. The arc colour comes from the
 * foreground tint list. moveTo re-anchors the view onto another view within a ConstraintLayout
 * parent.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class InactiveCircleAnimationView extends View {

    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int startAngle = 0;
    private int radius;
    private int strokeWidth;
    private boolean running = true;


    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InactiveCircleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starts fully transparent, so nothing shows until show() fades it in.
        setAlpha(0);

        radius = Util.dpToPx(getContext(), 62);
        strokeWidth = Util.dpToPx(getContext(), 2);

        circle.setStyle(Paint.Style.STROKE);
        circle.setStrokeWidth(strokeWidth);
        circle.setStrokeJoin(Paint.Join.BEVEL);
    }

    public void hide() {
        animate().alpha(0).setDuration(1000).start();
        running = false;
    }

    public void moveTo(View view) {
        // Requires a ConstraintLayout parent, or this cast throws.
        ConstraintLayout parent = (ConstraintLayout)getParent();
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        // Clones the parent's current constraints, points four of this view's anchors at the same
        // anchors of the target view, then applies the set back.
        set.connect(getId(), 6, view.getId(), 6);
        set.connect(getId(), 7, view.getId(), 7);
        set.connect(getId(), 3, view.getId(), 3);
        set.connect(getId(), 4, view.getId(), 4);
        set.applyTo(parent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(rect, startAngle, 30, false, circle);

        postDelayed(() -> invalidate(), 16);

        // At 2 degrees per frame the arc completes a turn every 180 frames.
        startAngle += 2;

        if (running)
            invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 62 dp value is the preferred side in both directions, adjusted by resolveSize to the
        // parent's constraints.
        int width = resolveSize(radius, widthMeasureSpec);
        int height = resolveSize(radius, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The arc's box is inset 10 px on every side, in pixels rather than dp.
        rect.set(10, 10, width - 10, height - 10);
    }

    @Override
    public void setForegroundTintList(ColorStateList tint) {
        super.setForegroundTintList(tint);

        ColorStateList tintList = getForegroundTintList();
        // Only the tint's default colour is used, so state-specific colours in the list are not
        // applied.
        if (tintList != null) {
            circle.setColor(tintList.getDefaultColor());
        }
    }

    public void show() {
        animate().alpha(1).setDuration(1000).start();
    }
}
