/*
 * Draws up to twelve bottle images in slots 0 to 11, fanned by per-slot rotation and vertical
 * offset, that slide down into place over half a second after each setBottles call. setBottles
 * picks the entries, installs resource placeholders at once through setDefaultDrawables, then
 * starts one background thread per entry with a URI that loads a bitmap with Picasso and swaps it
 * into the shared slot map. onMeasure and setBottles size the slots, onDraw reads the map on the
 * UI thread and reschedules itself while the slide-in lasts, and detaching or a new setBottles
 * call interrupts pending loaders.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import util.BottleEntry;

public class MixedCaseBottlesView extends View {
	/**
	 * SIX draws only slots 6 to 11; TWELVE also draws slots 0 to 5, each holding the same image as
	 * the slot six higher.
	 */
	public enum BottleQuantity {
		SIX, TWELVE
	}

	private static final String TAG = MixedCaseBottlesView.class.getSimpleName();

	private static final float   DEFAULT_BOTTLE_SCALE = 1f;
	private static final long    ANIMATION_DURATION   = (TimeUnit.SECONDS.toMillis(1) / 2);
	/**
	 * Frame budget in milliseconds between animation redraws, about 60 frames per second.
	 */
	private final        int     maxFrameTime         = 16;
	/**
	 * Loader threads of the latest setBottles call, guarded by the view's monitor so they can be
	 * interrupted together.
	 */
	private final        List<Thread> drawableThreads       = new ArrayList<>();
	/**
	 * Drawables keyed by slot; concurrent because loader threads write it while onDraw reads it on
	 * the UI thread.
	 */
	private final ConcurrentHashMap<Integer, Drawable> bottleDrawables      = new ConcurrentHashMap<>();
	private       long    epocTimeStart;
	private       float   allocatedWidth;
	private       float   gap;
	private       float   bottleScale  = DEFAULT_BOTTLE_SCALE;
	private       BottleQuantity bottleQuantity = BottleQuantity.SIX;

	private void allocateWidthWithGap() {
		// Twelve bottles reserve a tenth of the width as a gap and six slots share the rest: width
		// 600 gives gap 60 and slots 90 wide, while six bottles get slots 100 wide.
		this.gap = BottleQuantity.TWELVE.equals(bottleQuantity) ? (getMeasuredWidth() / 10f) : 0;
		this.allocatedWidth = (getMeasuredWidth() - gap) / 6f;
	}

	private static boolean isEven(int n) {
		return n % 2 == 0;
	}

	public MixedCaseBottlesView(Context context) {
		super(context);
	}

	public MixedCaseBottlesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public MixedCaseBottlesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public MixedCaseBottlesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs, defStyleAttr);
	}

	private int getAnimationTopMargin(long now) {
		// Falls linearly from 15% of the height to zero; with height 400 it is 60 at start, 30
		// after 250 ms and 0 from 500 ms on.
		return now - this.epocTimeStart < ANIMATION_DURATION ? (int) ((getMeasuredHeight() *.15f) * (1 - ((float)(now - this.epocTimeStart) / (float)ANIMATION_DURATION)))
		 : 0;
	}

	private float getRotation(int index) {
		// Degrees per slot, fanning the six positions from -9 to 9; slot i and i + 6 share a
		// value, and other indexes stay upright.
		switch (index) {
			case 6 :
			case 0 :
				return -9;

			case 7 :
			case 1 :
				return -6;

			case 8 :
			case 2 :
				return -3;

			case 9 :
			case 3 :
				return 3;

			case 10 :
			case 4 :
				return 6;

			case 5 :
			case 11 :
				return 9;
			default:
				return 0;
		}
	}

	private int getTopMargin(int index, int height) {
		float topMargin;

		switch (index) {
			case 1:
				topMargin = 6f;
				break;
			case 2:
				topMargin = 3.5f;
				break;
			case 3:
				topMargin = 2.5f;
				break;
			case 4:
				topMargin = 4.4f;
				break;
			case 5:
				topMargin = 6.8f;
				break;
			case 6:
				topMargin = 6.6f;
				break;
			case 7:
			case 11:
				topMargin = 4;
				break;
			case 8:
				topMargin = 1.8f;
				break;
			case 9:
				topMargin = 1.1f;
				break;
			case 10:
				topMargin = 2;
				break;
			case 0:
			default:
				topMargin = 9.2f;
				break;
		}

		// The offset is a percentage of the given height; onDraw passes the intrinsic height, so
		// index 0 with height 500 gives 46.
		return (int) (topMargin * height / 100f);
	}

	private void init(AttributeSet attrs, int defStyleAttr) {
		if ( attrs != null ) {
			// bottle_scale is the fraction of the view height each bottle is scaled to, falling
			// back to 1.
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MixedCaseBottlesView, defStyleAttr, 0);
			this.bottleScale = a.getFloat(R.styleable.MixedCaseBottlesView_bottle_scale, DEFAULT_BOTTLE_SCALE);
			a.recycle();
		}

	}

	private void interruptThreads() {
		// Locks like setBottles, so the list is not cleared while a new batch is being added.
		// Interruption only flags a thread; a loader checks it after its download returns.
		synchronized (this) {
			if ( !this.drawableThreads.isEmpty() ) {
				for ( Thread thread : this.drawableThreads ) {
					if ( thread.isAlive() ) {
						thread.interrupt();
					}
				}

				this.drawableThreads.clear();
			}
		}
	}

	private void setDefaultDrawables(List<BottleEntry<Uri, Integer>> bottleEntries) {
		// Shows each entry's resource, or the generic placeholder, until downloads finish; with
		// SIX, slots 0 to 5 are emptied, with TWELVE they mirror slots 6 to 11.
		for (int i = 0; i < 6; i++) {
			int placeholder = R.drawable.bottle_placeholder;

			if ( bottleEntries != null && bottleEntries.size() > i ) {
				placeholder = bottleEntries.get(i).resId;
			}

			if ( BottleQuantity.SIX.equals(this.bottleQuantity) ) {
				this.bottleDrawables.remove(i);
			}
			else {
				this.bottleDrawables.put(i, AppCompatResources.getDrawable(getContext(), placeholder));
			}

			this.bottleDrawables.put(i + 6, AppCompatResources.getDrawable(getContext(), placeholder));
		}
	}

	@Override
	public void onDetachedFromWindow() {
		interruptThreads();

		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (allocatedWidth == 0) {
			// View is not initialized yet.
			return;
		}

		long startTime = System.currentTimeMillis();
		// This save lets TWELVE mode jump back to the left edge at slot 6, and the final restore
		// undoes every translation.
		canvas.save();

		int animationTopMargin = getAnimationTopMargin(startTime);
		for (int i = 0; i < 12; i++) {
			// With six bottles only the slots 6 to 11 are drawn.
			if ( i < 6 && BottleQuantity.SIX.equals(this.bottleQuantity) ) {
				continue;
			}

			// In TWELVE mode the gap goes after the third bottle of the first set; the second set
			// restarts from the left edge shifted by half the gap, spanning the same width.
			if ( i == 3 ) {
				canvas.translate(this.gap, 0);
			}
			else if ( i == 6 && BottleQuantity.TWELVE.equals(this.bottleQuantity)) {
				canvas.restore();
				canvas.save();
				canvas.translate(this.gap / 2, 0);
			}

			Drawable drawable = this.bottleDrawables.get(i);
			if (drawable != null) {
				int drawableHeight = drawable.getIntrinsicHeight();
				// Each bottle is scaled to bottleScale times the view height and centred in its
				// slot: height 400, scale 1 and a 200x500 image give factor 0.8, width 160 and, in
				// a 100-wide slot, left margin -30.
				float scaledHeight = getMeasuredHeight() * this.bottleScale;
				float scaleFactor = (scaledHeight / drawable.getIntrinsicHeight());

				int topMargin = getTopMargin(i, drawableHeight) + animationTopMargin;
				float drawableWidth = drawable.getIntrinsicWidth() * scaleFactor;

				float marginLeft = (this.allocatedWidth - drawableWidth) / 2f;

				drawable.setBounds((int)marginLeft, topMargin,
						(int) (marginLeft + drawableWidth),
						(int) (topMargin + scaledHeight));
				float rotation = getRotation(i);

				// Rotating around the slot's top-left corner and undoing it keeps rotations from
				// accumulating across slots.
				canvas.rotate(rotation);
				drawable.draw(canvas);
				canvas.rotate(-rotation);
				// Advancing only for a present drawable means an empty slot takes no space.
				canvas.translate(this.allocatedWidth, 0);
			}
		}

		canvas.restore();

		long millisDrawRenderTime = System.currentTimeMillis() - startTime;

		// While sliding in, the next frame is requested after what remains of the 16 ms budget: a
		// 5 ms draw waits 11 ms, a draw of 16 ms or more posts at once.
		if (animationTopMargin > 0) {
			long diff = (this.maxFrameTime - millisDrawRenderTime);

			if (diff > 0) {
				postDelayed(() -> invalidate(), diff);
			} else {
				Log.w(TAG, "Unable to keep up with requested framerate!");
				post( () -> invalidate() );
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		allocateWidthWithGap();
	}

	public void setBottles(List<BottleEntry<Uri, Integer>> bottleEntries) {
		// Exactly twelve entries select TWELVE; any other count, null included, selects SIX.
		setBottles(bottleEntries, (bottleEntries != null && bottleEntries.size() == 12)
		 ? BottleQuantity.TWELVE
		 : BottleQuantity.SIX);
	}

	public void setBottles(List<BottleEntry<Uri, Integer>> bottleEntries, BottleQuantity bottleQuantity) {
		this.epocTimeStart = System.currentTimeMillis();
		this.bottleQuantity = bottleQuantity;
		allocateWidthWithGap();
		interruptThreads();

		// Twelve entries are cut to positions 0, 2, 4, 6, 8 and 10, which then fill both sets of
		// six slots.
		if ( BottleQuantity.TWELVE.equals(bottleQuantity) && bottleEntries != null && bottleEntries.size() == 12 ) {
			List<BottleEntry<Uri, Integer>> finalBottleEntries = bottleEntries;
			bottleEntries = IntStream.range(0, bottleEntries.size())
			 .filter(MixedCaseBottlesView::isEven)
			 .mapToObj(i -> finalBottleEntries.get(i))
			 .collect(Collectors.toList());
		}

		// Holding the lock while placeholders are set and threads registered keeps
		// interruptThreads from running in between.
		synchronized (this) {
			setDefaultDrawables(bottleEntries);
			invalidate();

			if ( bottleEntries == null || bottleEntries.isEmpty() ) {
				return;
			}

			for (int i = 0; i < bottleEntries.size(); i++) {
				BottleEntry<Uri, Integer> bottleEntry = bottleEntries.get(i);

				if ( bottleEntry.uri != null ) {
					final int index = i;

					Thread thread = new Thread( () -> {
						try {
							// Picasso's get blocks until the bitmap is loaded, hence a thread per
							// entry.
							Bitmap bitmap = Picasso.get().load(bottleEntry.uri).get();

							// A load that completes after detaching or a newer setBottles call is
							// discarded.
							if ( Thread.interrupted() ) {
								return;
							}

							if ( bitmap != null ) {
								BitmapDrawable tmpBitmapDrawable = new BitmapDrawable(getResources(), bitmap);

								Drawable drawable = tmpBitmapDrawable;

								if ( BottleQuantity.SIX.equals(bottleQuantity) ) {
									this.bottleDrawables.remove(index);
								}
								else {
									this.bottleDrawables.put(index, drawable);
								}

								// TWELVE builds a second drawable from the same constant state so
								// slots index and index + 6 keep separate bounds.
								this.bottleDrawables.put(index + 6,
								 BottleQuantity.SIX.equals(bottleQuantity) ? drawable : tmpBitmapDrawable.getConstantState().newDrawable());

								// postInvalidate, since this runs off the UI thread.
								postInvalidate();
							}
						}
						catch( Exception ignore) {
							// if bitmap cant be read dont do anything.
						}
					});

					thread.start();
					drawableThreads.add(thread);
				}
			}
		}
	}
}
