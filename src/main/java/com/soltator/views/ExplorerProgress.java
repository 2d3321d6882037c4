/*
 * Draws a ring that fills with a 0–100 progress value, a laurel image above 100, and the number
 * centred inside, with an optional size pulse when the value changes. The constructor and init
 * build the coloured, separator and empty-track paints; onSizeChanged sizes the ring from the
 * padded area. setProgress arms the pulse, and onDraw then repaints every frame until it ends,
 * disarms it through setProgress and notifies any listener in mWeakRef.
 */
package com.soltator.views;

import app.callbacks.StringHelper;
import listeners.AnimationEndListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class ExplorerProgress extends View {

	private static final String TAG = "ExplorerProgress";

	private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
	private static int INNER_RECT_SIZE_OFFSET = 5;
	private static final int[] intAttrs = {android.R.attr.textSize};
	private static final int[] colorAttrs = {android.R.attr.textColor, android.R.attr.background};

	static final int LAUREL_ADJUSTMENT = 14;

	private Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	final int OFFSET = 32;

	private int progress = 0; // Initial
	
	private final float textVerticalOffset;
	private final float textOffset;
	private final float textSize;
	private final int textColor;

	/**
	 * Arc sweeps in degrees: a 116-degree coloured segment, then a 4-degree white separator, three
	 * times over, totalling 360. Each entry pairs with the paint at the same index in valuePaint.
	 */
	private final float[] valueDegree = { 116, 4,116, 4, 116, 4 };	
	private final Paint[] valuePaint = new Paint[6];

	private static int DEFAULT_TEXT_SIZE = 20;
	private static int FRAME_COUNT = 30;
	private static int FRAMES_PER_SECOND = 30;
	private static int STROKE_WIDTH = 4;
	private static int TEXT_OFFSET = 3;
	/**
	 * Raw pixels, not dp: 4 * 2 = 8.
	 */
	private static float RECT_OFFSET = STROKE_WIDTH * 2;
	
	final Paint explorer;
	final Paint enthsiast;
	final Paint expert;
	final Paint empty;
	final Paint white;

	private RectF rectf = new RectF(0, 0, 380, 380);
	private RectF pieRectf;
	final Paint textPaint = new Paint(defaultPaint);
	private int textStyle = 0;
	final Rect textBounds = new Rect();

	private int decrementedprogress = 0;
	private int incrementedProgress = 0;
	public boolean showAnimation = false;
	private int animationCount = 0;
	private WeakReference<AnimationEndListener> mWeakRef;

	public ExplorerProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultPaint.setStrokeCap(Paint.Cap.BUTT);
		defaultPaint.setStyle(Paint.Style.STROKE);
		// Coloured arcs get 4dp, the empty track 4.45dp and the separators 5dp, so each arc drawn
		// later is wider than the strokes it covers.
		defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH));

		explorer = new Paint(defaultPaint);
		enthsiast = new Paint(defaultPaint);
		expert = new Paint(defaultPaint);

		defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH + 0.45f));
		empty = new Paint(defaultPaint);

		defaultPaint.setStrokeWidth(dipToPx(context, STROKE_WIDTH +  1));
		white = new Paint(defaultPaint);

		textVerticalOffset = dipToPx(context, 1);
		textOffset = dipToPx(context, TEXT_OFFSET);

		TypedArray a = context.obtainStyledAttributes(attrs, intAttrs);
		TypedArray b = context.obtainStyledAttributes(attrs, colorAttrs);
		TypedArray c = context.obtainStyledAttributes(attrs, R.styleable.WhitneyTextView);

		textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
		textColor = b.getColor(0, Color.BLACK);
		// The default is taken as pixels, so without android:textSize the text is 20px at any
		// density.
		textSize = a.getDimensionPixelSize(0, DEFAULT_TEXT_SIZE);
		a.recycle();
		b.recycle();
		c.recycle();

		init();
	}

	private static float dipToPx(Context context, int dipValue) {
		return context.getResources().getDisplayMetrics().density * dipValue;
	}

	/**
	 * Maps progress to the degrees the empty track leaves uncovered, with one slope per range.
	 * From 0 to 5 each step is 23.2 degrees (5 gives 116). From 6 to 24 the range starts at 122
	 * (24 gives about 238). From 25 to 100 it counts from 26 at 244, so 25 gives about 242.4 and
	 * 100 gives about 360. Anything above 100 is a full circle.
	 */
	private float getCalculatedProgress() {
		if (progress > 100) {
			return 360;
		} else if (progress > 24) {
			return (progress - 26) * 1.5675f + 244;
		} else if (progress > 5) {
			return (progress - 5) * 6.1052f + 122;
		} else {
			return progress * 23.2f;
		}
	}

	private void init() {
		empty.setColor(getResources().getColor(R.color.smoke_bright));
		
		white.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
		
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.smoke_bold));
		

		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(textColor);

		explorer.setColor(getResources().getColor(R.color.barrel));
		enthsiast.setColor(getResources().getColor(R.color.cork));
		expert.setColor(getResources().getColor(R.color.casetta));

		// Even slots hold the three colour paints and odd slots the white separator paint,
		// matching valueDegree.
		valuePaint[0] = enthsiast;
		valuePaint[1] = white;
		valuePaint[2] = expert;
		valuePaint[3] = white;
		valuePaint[4] = explorer;
		valuePaint[5] = white;
		
		calculateRect();

	}
	
	private void calculateRect() {
		// Insets by RECT_OFFSET on every side to leave room for the stroke, which is centred on
		// the oval's edge.
		pieRectf = new RectF(rectf.left + RECT_OFFSET, rectf.top + RECT_OFFSET, rectf.right - RECT_OFFSET,
				rectf.bottom - RECT_OFFSET);
	}

	private void setTypeface(Typeface tf) {
		this.textPaint.setTypeface(tf);
	}


	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Above 100 only the laurel is drawn. Below 0 no ring is drawn, only the text.
		if (progress > 100) {
			final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.laurel);
			drawable.setBounds((int)rectf.left, (int)rectf.top + LAUREL_ADJUSTMENT, (int)rectf.right, (int)rectf.bottom);
			drawable.draw(canvas);
		} else if (progress >= 0) {
			float totalAngel = 0;
			float innerAngel = 0;
			// Coloured arcs start OFFSET degrees clockwise from 3 o'clock and add up the earlier
			// sweeps, so they start at 32, 152 and 272.
			if (getCalculatedProgress() > 0) {
				for (int k = 0; k < valueDegree.length; k++) {
					if (k == 0) {
						canvas.drawArc(pieRectf, OFFSET, valueDegree[k], false, valuePaint[k]);
						continue;
					}
					totalAngel += valueDegree[k - 1];
					if (k % 2 == 0) {
						canvas.drawArc(pieRectf, totalAngel + OFFSET, valueDegree[k], false, valuePaint[k]);
					}
				}
			}

			// The negative sweep runs counter-clockwise from 12 o'clock over the unfilled part. At
			// 116 degrees of progress it sweeps −244, leaving 116 degrees clockwise from the top
			// uncovered.
			canvas.drawArc(pieRectf, -90, getCalculatedProgress() - 360, false, empty);

			// Separators are drawn after the empty track, so the gaps show at any progress. They
			// start at 148, 268 and 388 (28).
			for (int k = 0; k < valueDegree.length; k++) {
				if (k == 0)
					continue;
				innerAngel += valueDegree[k - 1];
				if (k % 2 != 0) {
					canvas.drawArc(pieRectf, innerAngel + OFFSET, valueDegree[k], false, valuePaint[k]);
				}
			}
		}
		
		final float ww = rectf.right - rectf.left;
		final float hh = rectf.bottom - rectf.top;
		String textString = StringHelper.finish(new StringBuilder(),progress, "");
				
		
		if(progress == 0){
			textPaint.setColor(getResources().getColor(R.color.smoke_bright));
		}else{
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.smoke_bold));
		}
		textPaint.getTextBounds(textString, 0, textString.length(), textBounds);
		final float tH = textBounds.height() / 2;

		final float posX = ww / 2 + getPaddingLeft();
		// tH is half the text height, so the baseline sits a quarter text height below the centre,
		// plus textOffset.
		final float posY = (hh + tH) / 2 + getPaddingTop() + textOffset;
		canvas.drawText(textString, posX, posY , textPaint);

		if (showAnimation) {
		
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.smoke_bold));
		

			// Text size grows 2px per frame while animationCount is 0–15 and shrinks 2px per frame
			// for 16–31. With 16 frames each way it returns to its starting size.
			textPaint.setTextSize(textPaint.getTextSize()
					+ (animationCount > (FRAME_COUNT / 2) ? -2 : 2));

			String decrementedText = StringHelper.finish(new StringBuilder(),decrementedprogress, "");
			String incrementedText = StringHelper.finish(new StringBuilder(),progress, "");
			// Before the midpoint the pulse shows progress − 1. From the midpoint on it shows the
			// new value.
			String animationText = (animationCount >= (FRAME_COUNT / 2)) ? incrementedText
					: decrementedText;
			canvas.drawText(animationText, posX, (hh + tH) / 2 + getPaddingTop()
					- textVerticalOffset, textPaint);

			postInvalidateDelayed(1000 / FRAMES_PER_SECOND);

			// Compares before incrementing, so the frame with count 31 is the last.
			// setProgress(progress, false) then redraws without the pulse.
			if (animationCount++ > FRAME_COUNT) {
				showAnimation = false;
				animationCount = 0;

				setProgress(progress, false);

				if (mWeakRef != null)
					mWeakRef.get().onAnimationEnd();

			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int left = getPaddingLeft();
		float xpad = (getPaddingLeft() + getPaddingRight());
		float ypad = (getPaddingTop() + getPaddingBottom());
		float ww = (float) w - xpad;
		float hh = (float) h - ypad;

		float paddingLeft = (float) getPaddingLeft();
		float paddingTop = (float) getPaddingTop();
		float width = paddingLeft + ww;
		float height = paddingTop + hh;

		// rectf becomes the area inside the padding. Until the first size change it keeps its
		// 380×380 default.
		rectf = new RectF(paddingLeft, paddingTop, width, height);
		
		calculateRect();
	}

	public void setProgress(int progress, boolean showAnimation) {
		this.progress = progress;
		// The flag changes only when the value differs from the last stored progress + 1. So
		// setProgress(5, true) followed by setProgress(6, true) leaves the flag as it was, while
		// the ±1 values are still refreshed.
		if (incrementedProgress != progress)
			this.showAnimation = showAnimation;
		if (showAnimation) {
			incrementedProgress = progress + 1;
			decrementedprogress = progress - 1;
		}
		invalidate();
	}

	private static float dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return dipValue * scale;
	}
}
