/*
 * Draws a round progress gauge: a faint full ring, an arc whose sweep follows the percentage, the
 * rounded number with a smaller "%" beside it, and behind them either a circular crop of a bitmap
 * or a dark radial shade. setPercentage starts a ValueAnimator whose frames go through
 * onPercentageUpdate, which stores percentage and angle, rebuilds the arc's gradient shader and
 * invalidates, so onDraw only reads fields. Nothing is drawn until onSizeChanged has stored the
 * size. The bitmap shader and the shade paint are built from that size once it is known, and are
 * cleared again when it changes.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class CircularProgressIndicator extends AppCompatTextView {

    private final static String TAG = "CircularProgressIndicator";

    /**
     * Length of each percentage animation in milliseconds.
     */
    private static final int ANIMATION_DURATION = 1000;
    /**
     * Android measures arc angles clockwise from the three o'clock position, so 270 starts both
     * the ring and the arc at twelve o'clock.
     */
    private static final float START_ANGLE = 270;
    private final Rect textBoundsNumber = new Rect();
    private final Rect textBoundsPercentage = new Rect();
    private int strokeWidth;
    private Paint paintNumber;
    private Paint paintPercentage;
    private Paint paintArc;
    private Paint paintRadialGradient;
    private int[] adventureColors;
    /**
     * Boxed so that null can mean no size has been reported yet; isValidViewDimensions checks both
     * fields.
     */
    private Integer viewWidth; 
    private Integer viewHeight;
    /**
     * Value currently shown, animated towards the target given to setPercentage; angle holds the
     * same value as a sweep in degrees.
     */
    private float percentage = 0;
    private float angle;
    private Paint paintBorder;
    private Paint paintBitmap;
    private Bitmap bitmap;
    /**
     * Set by setNumberColor and never cleared, after which no radial shade is drawn.
     */
    private boolean skipRadialGradient;
    private RectF rect;
    /**
     * True once paintBitmap holds a shader made for the current bitmap and size; setBitmap and
     * onSizeChanged reset it.
     */
    private boolean bitmapScaled;
    private ValueAnimator percentageAnimator;

    public CircularProgressIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Ring thickness in pixels, converted from 2 dp; the border, the arc and the inset of rect
        // all scale from it.
        strokeWidth = Util.dpToPx(context, 2.0F);
        initBitmap();
        initPaint();
    }

    private void initBitmap() {

    }

    private void initPaint() {
        paintArc = new Paint();
        paintArc.setAntiAlias(true);
        paintArc.setStyle(Paint.Style.STROKE);
        paintArc.setStrokeWidth(strokeWidth);
        paintArc.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));

        paintBorder = new Paint();
        paintBorder.setAntiAlias(true);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(strokeWidth);
        paintBorder.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        // Half opacity, so the full-circle border reads as a track under the solid arc.
        paintBorder.setAlpha(128);

        paintNumber = new Paint();
        paintNumber.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_medium));
        paintNumber.setAntiAlias(true);
        paintNumber.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright_247));
        paintNumber.setStyle(Paint.Style.FILL);

        paintPercentage = new Paint();
        paintPercentage.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_medium));
        paintPercentage.setAntiAlias(true);
        paintPercentage.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright_247));
        paintPercentage.setStyle(Paint.Style.FILL);

        paintBitmap = new Paint();
        paintBitmap.setAntiAlias(true);
    }

    private boolean isValidViewDimensions() {
        return viewWidth != null && viewHeight != null;
    }

    private void onPercentageUpdate(ValueAnimator animation) {
        percentage = (float) animation.getAnimatedValue();
        // Converts percent to sweep degrees, e.g. 25 gives 90 and 100 gives a full circle.
        angle = (percentage / 100) * 360;
        setPaintShader();
    }

    private void scaleBitmap() {
        scaleBitmap(true);
    }

    /**
     * Stretches the two colours diagonally across the view, with the second stop at the arc's
     * share of the circle, e.g. 50 percent gives stops 0 and 0.5, past which CLAMP keeps the last
     * colour. Without colours it only invalidates.
     */
    private void setPaintShader() {
        if (adventureColors != null) {
            float[] stops = new float[]{0f, angle / 360};

            LinearGradient linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(),
                    adventureColors, stops, Shader.TileMode.CLAMP);

            paintArc.setShader(linearGradient);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);


        // Until onSizeChanged has run, both sizes are null and nothing at all is drawn.
        if (isValidViewDimensions()) {
            float centerX = viewWidth / 2f;
            float centerY = viewHeight / 2f;

            if (bitmap != null) {
                // Called with false because invalidating from inside onDraw would trigger another
                // draw. It only does work when setBitmap ran before the size was known or the size changed.
                scaleBitmap(false);
                // The picture circle is inset by one and a half stroke widths so it sits inside
                // the ring; its radius comes from the width alone.
                canvas.drawCircle(centerX, centerY, centerX - strokeWidth * 1.5f, paintBitmap);
            } else if (!skipRadialGradient) {
                // The shade paint is built from the current centre and rebuilt after a resize.
                if (paintRadialGradient == null) {
                    paintRadialGradient = new Paint();
                    // The shade fades from its first colour at the centre to its second at the
                    // edge of a circle of radius centerX.
                    RadialGradient shader = new RadialGradient(centerX, centerY, centerX, new int[]{Color.parseColor("#4d000000"), Color.parseColor("#00000000")}, null, Shader.TileMode.CLAMP);
                    paintRadialGradient.setShader(shader);
                }
                canvas.drawCircle(centerX, centerY, centerX, paintRadialGradient);
            }

            // Ring outline inset by twice the stroke width on each side; the stroke is centred on
            // this outline, so it stays inside the view.
            rect = new RectF(2 * strokeWidth, 2 * strokeWidth, viewWidth - 2 * strokeWidth, viewHeight - 2 * strokeWidth);
            // The full border is drawn before the arc so the progress arc paints over it.
            canvas.drawArc(rect, START_ANGLE, 360, false, paintBorder);
            canvas.drawArc(rect, START_ANGLE, angle, false, paintArc);

            String p = "" + Math.round(percentage);

            // Text sizes follow the view height: the number gets 30 percent and the "%" 20
            // percent, so a 200 px view gives 60 px and 40 px.
            paintNumber.setTextSize(0.3f * viewHeight);
            paintNumber.getTextBounds(p, 0, p.length(), textBoundsNumber);

            paintPercentage.setTextSize(0.2f * viewHeight);
            paintPercentage.getTextBounds("%", 0, 1, textBoundsPercentage);

            // Centres the number and the "%" as one block. The padding, 2.5 percent of the width
            // (5 px at 200), then moves the number left and the sign right of those centred
            // positions.
            float xPos = (viewWidth - (textBoundsNumber.width() + textBoundsPercentage.width())) / 2f;
            int padding = (int) (viewWidth * 0.025f);

            // Puts the number's baseline half its glyph height below the centre, which centres it
            // vertically.
            float yPos = (viewHeight / 2f) + (textBoundsNumber.height() / 2f);

            canvas.drawText(p, xPos - padding, yPos, paintNumber);

            xPos = xPos + padding + textBoundsNumber.width();

            // Sign baseline sits below the centre by the height difference, e.g. a 40 px number
            // and a 25 px sign give baselines at centre+20 and centre+15.
            yPos = (viewHeight / 2f) + (textBoundsNumber.height() - textBoundsPercentage.height());

            canvas.drawText("%", xPos, yPos, paintPercentage);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // Clears both size-dependent caches, so onDraw rebuilds the shade and rescales the bitmap
        // for the new size.
        paintRadialGradient = null;
        bitmapScaled = false;
    }

    /**
     * Reads only the first two entries, so an array with fewer than two throws. It also doubles
     * the arc stroke, making the coloured arc thicker than the border.
     */
    public void setAdventureColors(int[] colors) {
        // Switch start and end colors
        adventureColors = new int[]{colors[1], colors[0]};

        paintArc.setStrokeWidth(strokeWidth * 2);

        setPaintShader();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapScaled = false;
        // Drops the old shader at once, so the previous image is not drawn while the new one waits
        // for a size.
        paintBitmap.setShader(null);
        // Scales and invalidates now if the size is known; otherwise onDraw scales it once the
        // size arrives.
        scaleBitmap();
    }

    public void setNumberColor(int color, int strokeColor) {
        // The number and the "%" share one colour; strokeColor goes to the border only, not to the
        // arc.
        paintNumber.setColor(color);
        paintPercentage.setColor(color);
        paintBorder.setColor(strokeColor);
        skipRadialGradient = true;
    }

    public void setPercentage(float percentage) {
        // Cancelling the running animation keeps two animators from both writing percentage.
        if (percentageAnimator != null) {
            percentageAnimator.cancel();
        }
        // Starts from the value now shown, so a new target set mid-animation continues smoothly,
        // e.g. at 40 on the way to 80, a call with 20 animates from 40 down to 20.
        ValueAnimator animator = ValueAnimator.ofFloat(this.percentage, percentage);
        percentageAnimator = animator;
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(this::onPercentageUpdate);
        animator.start();
        // Sets the TextView's own text to the target at once, e.g. 66.6 gives "67%". onDraw does
        // not call super, so this text is not what the view paints.
        setText(Math.round(percentage) + "%");
    }
    /**
     * Fits the bitmap, keeping its aspect ratio, into a box twice the view size. For example, a
     * 100x100 view and a 400x200 bitmap give scale 2 and a 200x100 result. It runs at most once
     * per bitmap and size and waits until both the bitmap and the size are known.
     */
    private void scaleBitmap(boolean invalidate) {
    if (bitmap == null || bitmapScaled || !isValidViewDimensions()) return;

		int maxWidth = viewWidth * 2;
		int maxHeight = viewHeight * 2;

		int width = maxWidth;
		int height = maxHeight;
		// Aspect ratio of the bitmap, width over height.
		float scale = (float) bitmap.getWidth() / bitmap.getHeight();

		// If the box is wider than the bitmap's ratio, the width shrinks; otherwise the height
		// does. For example, a 200x400 bitmap (ratio 0.5) in a 200x200 box becomes 100x200.
		if ((float) width / height > scale) {
				width = (int) (height * scale);
		} else {
				height = (int) (width / scale);
		}

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

    // The shader has no matrix, so the bitmap's top-left corner sits at the view's origin, and
    // CLAMP repeats its edge pixels beyond it.
    paintBitmap.setShader(new BitmapShader(scaledBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

    bitmapScaled = true;

    if (invalidate) {
        invalidate();
    }
}
}
