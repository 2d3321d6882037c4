/*
 * A single-thumb slider that picks one of a row of discrete ticks and labels the thumb with the
 * tick's string from tickValues. Touches drag the thumb, and lifting the finger snaps it to the
 * nearest tick. On lift it writes the tick index to shared preferences under
 * "pref_net_promoter_score" and sends it to AnalyticsTracker. NetPromoterBar supplies the tick
 * geometry and nearest-tick lookups, while NetPromoterThumb holds the x position, pressed state
 * and label. Bar and thumb are built in onSizeChanged and rebuilt by setTickCount or
 * setThumbIndices, so tickValues must be set before a real label is needed.
 */
package com.soltator.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.soltator.CoreApplication;

import app.analytics.AnalyticsTracker;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget for selecting one of a number of discrete values with a single thumb.
 * 
 * XML parameters for this widget are as follows:
 * 
 * <ul>
 *   <li><b>tickCount</b> - an integer greater than 1 representing the number of marks to have on this widget.</li>
 *   <li><b>tickHeight</b> - a dimension representing the height of each tick line.</li>
 *   <li><b>barWeight</b> - a dimension representing the weight (thickness) of the bar line.</li>
 *   <li><b>barColor</b> - a color integer representing the color of the bar line.</li>
 *   <li><b>thumbRadiusNPB</b> - a dimension representing the radius of the thumb.</li>
 *   <li><b>thumbImageNormalNPB</b> - a drawable used for the thumb when not pressed.</li>
 *   <li><b>thumbImagePressedNPB</b> - a drawable used for the thumb when pressed.</li>
 *   <li><b>thumbColorNormalNPB</b> - a color integer representing the color of the thumb when not pressed.</li>
 *   <li><b>thumbColorPressedNPB</b> - a color integer representing the color of the thumb when pressed.</li>
 * </ul>
 */
public class NetPromoterRangeBar extends BaseView{

    /**
     * Maximum movement in pixels on each axis that isAClick still counts as a click.
     */
    private static final float CLICK_ACTION_THRESHHOLD = 5;

    /**
     * Becomes true once a move passes the horizontal threshold and stays true until ACTION_UP, so
     * later small moves keep dragging the thumb.
     */
    private boolean isMoving;
    /**
     * Pixels of horizontal travel between two consecutive touch events needed to start a drag.
     * With Integer.MAX_VALUE as the vertical threshold, vertical motion never starts one.
     */
    private int horizontalThreshold = 10;
    private int verticalThreshold = Integer.MAX_VALUE;
    /**
     * Updated on every down, move and pointer-down event, so the thresholds compare consecutive
     * events rather than distance from the first touch.
     */
    private int mPrevMoveX, mPrevMoveY;
    
    // Sets the default values for the optional attributes
    private static final int DEFAULT_TICK_COUNT = 11;
    private static final float DEFAULT_TICK_HEIGHT_DP = 24f;
    private static final float DEFAULT_BAR_WEIGHT_PX = 2;
    private static final int DEFAULT_BAR_COLOR = Color.LTGRAY;
    private static final int DEFAULT_THUMB_IMAGE_NORMAL = R.drawable.icon_large_featured;
    private static final int DEFAULT_THUMB_IMAGE_PRESSED = R.drawable.icon_large_featured;
    /**
     * The thumb treats a radius of -1 as "not given". Color.WHITE is 0xFFFFFFFF, which is -1 as an
     * int, so with all defaults the thumb draws its bitmaps instead of circles.
     */
    private static final float DEFAULT_THUMB_RADIUS_DP = -1f;
    private static final int DEFAULT_THUMB_COLOR_NORMAL = Color.WHITE;
    private static final int DEFAULT_THUMB_COLOR_PRESSED = Color.WHITE;
    
    private static final String TAG = "NetPromoterRangeBar";
    
    private int mTickCount = DEFAULT_TICK_COUNT;
    private float mTickHeightDP = DEFAULT_TICK_HEIGHT_DP;
    private float mBarWeight = DEFAULT_BAR_WEIGHT_PX;
    private int mBarColor = DEFAULT_BAR_COLOR;
    private int mThumbImageNormal = DEFAULT_THUMB_IMAGE_NORMAL;
    private int mThumbImagePressed = DEFAULT_THUMB_IMAGE_PRESSED;
    private float mThumbRadiusDP = DEFAULT_THUMB_RADIUS_DP;
    private int mThumbColorNormal = DEFAULT_THUMB_COLOR_NORMAL;
    private int mThumbColorPressed = DEFAULT_THUMB_COLOR_PRESSED;
    /**
     * True until the thumb is first pressed or setThumbIndices runs. While it is true,
     * setTickCount resets the thumb to index 0.
     */
    private boolean mFirstSetTickCount = true;
    /**
     * While true, the thumb shows the net_promoter_drag_me string instead of a tick value.
     * onActionDown clears it.
     */
    public boolean mFirstSetThumb;
    
    /**
     * One label per tick, read by tick index. Any index the bar returns must exist in this list.
     */
    public List<String> tickValues = new ArrayList<>();
    
    // Initialize default thumb indices and tick count before the configuration
    private int mLeftIndex = 5;
    
    private NetPromoterThumb mLeftThumb;
    public NetPromoterBar mBar;
    
    /**
     * Called with the new index whenever mLeftIndex changes through touch, size changes or the
     * setters.
     */
    private OnRangeBarChangeListener mListener;

    /**
     * Skips rangeBarInit, so the defaults apply, including a starting index of 5.
     */
    public NetPromoterRangeBar(Context context) {
        super(context);
    }

    public NetPromoterRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rangeBarInit(context, attrs);
    }

    public NetPromoterRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rangeBarInit(context, attrs);
    }

    /**
     * The margin comes from the current thumb's half width. Before any thumb exists it is 0, and
     * the bar then starts at x = 0.
     */
    private void createBar() {
        mBar = new NetPromoterBar(getContext(),
        		getMarginLeft() * 3, getYPos(), getBarLength(),
                mTickCount, mTickHeightDP, mBarWeight, mBarColor);
        invalidate();
    }

    private void createThumbs() {

        final Context context = getContext();
        float yPos = getYPos();

        mLeftThumb = new NetPromoterThumb(context, yPos,
                                   mThumbColorNormal, mThumbColorPressed,
                                   mThumbRadiusDP,
                                   mThumbImageNormal, mThumbImagePressed);

        // The thumb's x is linear in the index across the bar. With width 600 and a half width of
        // 20, the margin is 60 and the length is 480, so index 5 of 11 ticks gives 60 + 480 * 5 /
        // 10 = 300.
        final float leftThumbX
                = getMarginLeft() * 3 + (getBarLength()
                * ((float) mLeftIndex / (mTickCount - 1)));
        mLeftThumb.setX(leftThumbX);
        // tickValues.get is only reached when mFirstSetThumb is false, so the list can stay empty
        // until the first press.
        if(mFirstSetThumb)
        	mLeftThumb.setXValue(getResources().getString(R.string.net_promoter_drag_me));
        else
        	mLeftThumb.setXValue(tickValues.get(mLeftIndex));
        
        invalidate();
    }
    /**
     * Three thumb half widths are reserved on each side. With width 600 and a half width of 20,
     * this gives 600 - 120 = 480.
     */
    private float getBarLength() {
        return getWidth() - (getMarginLeft() * 6);
    }
    private float getMarginLeft(){
    	return mLeftThumb != null ? mLeftThumb.getHalfWidth() : 0;
    }
    
    private float getYPos() {
        return getHeight() / 2.0f;
    }
    /**
     * Returns true only when both axes moved at most 5 pixels. For example, (10,10) to (14,13)
     * gives differences 4 and 3, which counts as a click.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY)
    {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        return !(differenceX > CLICK_ACTION_THRESHHOLD/* =5 */ || differenceY > CLICK_ACTION_THRESHHOLD);
    }
    /**
     * Rejects invalid tick counts which are less than 2.
     * 
     * @param tickCount Proposed value for this widget's tick count
     * @return Whether the tick count is valid
     */
    private boolean isValidTickCount(int tickCount) {

        return tickCount > 1;
    }
    

    /**
     * Positions outside the bar's ends are ignored and the thumb stays where it was. Otherwise the
     * label follows the nearest tick while dragging, but the x is not snapped.
     */
    private void moveThumb(NetPromoterThumb thumb, float x) {
        if (x < mBar.getLeftX() || x > mBar.getRightX()) {
            Log.w("TAG","index out of bounds");
        } else {
            thumb.setX(x);
            thumb.setXValue(tickValues.get(mBar.getNearestTickIndex(thumb)));
            
            invalidate();
        }
    }

    /**
     * Also stores false under "pref_show_popup". releaseThumb sets it back to true through rate()
     * at the end of the same gesture.
     */
    private void pressThumb(NetPromoterThumb Thumb) {
        if(mFirstSetTickCount){
        	mFirstSetTickCount = false;
        }
        final SharedPreferences userPrefs = CoreApplication.instance.getWineListPreferences();
        userPrefs.edit().putBoolean("pref_show_popup", false).apply();
        Thumb.press();
        invalidate();
    }
    
    /**
     * Initializes this widget.
     * 
     * @param context The context passed into this RangeBar
     * @param attrs The AttributeSet from the XML
     */
    private void rangeBarInit(Context context, AttributeSet attrs) {        
        // Gets the attributes from the XML
        final TypedArray a = context.obtainStyledAttributes(attrs,
                soltator.web.app.common.R.styleable.NetPromoterRangeBar, 0, 0);
        try {
        	
        	// If the XML omits tickCount, the default of 11 is used, which passes validation. In
        	// both cases the index starts at 0 rather than at the field's initial 5.
        	Integer tickCount = a.getInteger(
                    soltator.web.app.common.R.styleable.NetPromoterRangeBar_tickCount, DEFAULT_TICK_COUNT);
            if (isValidTickCount(tickCount)) {
                mTickCount = tickCount;
                mLeftIndex = 0;
                if(mListener != null)
                	mListener.onIndexChangeListener(this, mLeftIndex);
            } else {
                Log.e(TAG, "tickCount less than 2; invalid tickCount. XML "
                                + "input ignored.");
            }
            // getDimension returns the attribute converted to pixels. When the attribute is
            // absent, the default is returned unconverted.
            mTickHeightDP = a.getDimension(
                    soltator.web.app.common.R.styleable.NetPromoterRangeBar_tickHeight,
                    DEFAULT_TICK_HEIGHT_DP);
            mBarWeight = a.getDimension(
                    soltator.web.app.common.R.styleable.NetPromoterRangeBar_barWeight,
                    DEFAULT_BAR_WEIGHT_PX);
            mBarColor = a.getColor(soltator.web.app.common.R.styleable.NetPromoterRangeBar_barColor,
                    DEFAULT_BAR_COLOR);
            mThumbRadiusDP = a.getDimension(
            		soltator.web.app.common.R.styleable.NetPromoterRangeBar_thumbRadiusNPB,
                    DEFAULT_THUMB_RADIUS_DP);
            mThumbImageNormal = a.getResourceId(
                    soltator.web.app.common.R.styleable.NetPromoterRangeBar_thumbImageNormalNPB,
                    DEFAULT_THUMB_IMAGE_NORMAL);
            mThumbImagePressed = a.getResourceId(
            		soltator.web.app.common.R.styleable.NetPromoterRangeBar_thumbImagePressedNPB,
                    DEFAULT_THUMB_IMAGE_PRESSED);
            mThumbColorNormal = a.getColor(
            		soltator.web.app.common.R.styleable.NetPromoterRangeBar_thumbColorNormalNPB,
                    DEFAULT_THUMB_COLOR_NORMAL);
            mThumbColorPressed = a.getColor(
            		soltator.web.app.common.R.styleable.NetPromoterRangeBar_thumbColorPressedNPB,
                    DEFAULT_THUMB_COLOR_PRESSED);
        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle();
        }
    }
    
    /**
     * The thumb's x snaps to the nearest tick's coordinate, and its label to that tick's value,
     * before the pressed state is cleared.
     */
    private void releaseThumb(NetPromoterThumb Thumb) {
    	rate();
        Thumb.setX(mBar.getNearestTickCoordinate(Thumb));
        mLeftThumb.setXValue(tickValues.get(mBar.getNearestTickIndex(Thumb)));
        Thumb.release();
        invalidate();
    }
    
    @Override
    public int getDesiredHeight() {
        return 100;
    }

    @Override
    public int getDesiredWidth() {
        return 500;
    }
    public int getLeftIndex() {
        return mLeftIndex;
    }
    /**
     * Valid indices run from 0 to mTickCount - 1. With 11 ticks, 11 is out of range and 10 is not.
     */
    public boolean indexOutOfRange(int i){
    	return i < 0 || i >= mTickCount;
    }

    /**
     * Clearing mFirstSetThumb here makes every later label show a tick value instead of the drag
     * prompt.
     */
    public void onActionDown() {
        pressThumb(mLeftThumb);
        mFirstSetThumb = false;
    }

    /**
     * The nearest index is read after moveThumb. If the move was rejected as off the bar, it
     * reflects the unchanged thumb position and no callback fires.
     */
    public void onActionMove(float x) {
        moveThumb(mLeftThumb, x);
        final NetPromoterThumb thumb = mLeftThumb;
        final int newIndex = mBar.getNearestTickIndex(thumb);

        if (newIndex != mLeftIndex) {
            mLeftIndex = newIndex;

            if (mListener != null) {
                mListener.onIndexChangeListener(this, mLeftIndex);
            }
        }
    }

    /**
     * Does nothing unless the thumb is pressed. onTouchEvent presses it through onActionDown just
     * before calling this.
     */
    public void onActionUp(float x) {
        if (mLeftThumb.isPressed()){
        	// A temporary thumb at y = 0 is used only to ask the bar which tick is nearest to x.
        	// It is built with the same images, so its half width matches the real thumb's.
        	NetPromoterThumb throwawayThumb = new NetPromoterThumb(getContext(),0, mThumbColorNormal, mThumbColorPressed,
                    mThumbRadiusDP,
                    mThumbImageNormal, mThumbImagePressed);
        	throwawayThumb.setX(x);
        	int mIndex = mBar.getNearestTickIndex(throwawayThumb);
        	final SharedPreferences userPrefs = CoreApplication.instance.getWineListPreferences();
        	// The score and the analytics event are written before the range check, so they hold
        	// whatever index the bar returned.
        	userPrefs.edit().putInt("pref_net_promoter_score", mIndex).apply(); 
        	AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.SETTINGS_NPS_SCORE, "Score", mIndex);
            if (!indexOutOfRange(mIndex)){
            	mLeftThumb.setX(x);
            	mLeftThumb.setXValue(tickValues.get(mIndex));
            	if (mIndex != mLeftIndex) {
            	    mLeftIndex = mIndex;
            	    if (mListener != null) {
            	        mListener.onIndexChangeListener(this, mLeftIndex);
            	    }
            	}
            }
            // Runs whether or not the index was in range, so the thumb always ends up snapped and
            // released.
            releaseThumb(mLeftThumb);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs mBar and mLeftThumb to exist. They are created in onSizeChanged or by the setters.
        mBar.draw(canvas);
        mLeftThumb.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onViewMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    	
    	// Only a Bundle produced by onSaveInstanceState is unpacked. Any other state goes straight
    	// to the superclass.
    	if(state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            this.mTickCount = bundle.getInt("TICK_COUNT");
            this.mTickHeightDP = bundle.getFloat("TICK_HEIGHT_DP");
            this.mBarWeight = bundle.getFloat("BAR_WEIGHT");
            this.mBarColor = bundle.getInt("BAR_COLOR");
            this.mThumbImageNormal = bundle.getInt("THUMB_IMAGE_NORMAL");
            this.mThumbImagePressed = bundle.getInt("THUMB_IMAGE_PRESSED");
            this.mThumbRadiusDP = bundle.getFloat("THUMB_RADIUS_DP");
            this.mThumbColorNormal = bundle.getInt("THUMB_COLOR_NORMAL");
            this.mThumbColorPressed = bundle.getInt("THUMB_COLOR_PRESSED");
            this.mLeftIndex = bundle.getInt("LEFT_INDEX");
            this.mFirstSetTickCount = bundle.getBoolean("FIRST_SET_TICK_COUNT");
            // setThumbIndices must come first. It clears mFirstSetTickCount, which stops
            // setTickCount from resetting the restored index to 0. It throws if the saved index
            // does not fit the saved tick count.
            setThumbIndices(mLeftIndex);
            setTickCount(this.mTickCount);
            // The superclass state is read back from the same "instanceState" key that
            // onSaveInstanceState wrote.
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            return;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {

        // Every key here must match a key read in onRestoreInstanceState. mFirstSetThumb and
        // tickValues are not saved.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("TICK_COUNT", mTickCount);
        bundle.putFloat("TICK_HEIGHT_DP", mTickHeightDP);
        bundle.putFloat("BAR_WEIGHT", mBarWeight);
        bundle.putInt("BAR_COLOR", mBarColor);
        bundle.putInt("THUMB_IMAGE_NORMAL", mThumbImageNormal);
        bundle.putInt("THUMB_IMAGE_PRESSED", mThumbImagePressed);
        bundle.putFloat("THUMB_RADIUS_DP", mThumbRadiusDP);
        bundle.putInt("THUMB_COLOR_NORMAL", mThumbColorNormal);
        bundle.putInt("THUMB_COLOR_PRESSED", mThumbColorPressed);
        bundle.putInt("LEFT_INDEX", mLeftIndex);
        bundle.putBoolean("FIRST_SET_TICK_COUNT", mFirstSetTickCount);
        return bundle;
    }

    /**
     * Rebuilds the thumb and bar for the new size, and keeps the current index at its matching
     * position along the bar.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final Context context = getContext();
        float yPos = h / 2f;
        mLeftThumb = new NetPromoterThumb(context, yPos,
                                   mThumbColorNormal, mThumbColorPressed, 
                                   mThumbRadiusDP,
                                   mThumbImageNormal,
                                   mThumbImagePressed);
        // Same layout as getBarLength, using the new width w instead of getWidth(). For example, w
        // = 600 with a half width of 20 leaves a bar of 480 starting at x = 60.
        float barLength = w - 2 * (mLeftThumb.getHalfWidth() * 3);
        mBar = new NetPromoterBar(context, mLeftThumb.getHalfWidth() * 3, yPos,
                barLength, mTickCount, mTickHeightDP, mBarWeight, mBarColor);
        final float leftThumbX
                = mLeftThumb.getHalfWidth() * 3 + (barLength
                * ((float) mLeftIndex / (mTickCount - 1)));
        mLeftThumb.setX(leftThumbX);
        
        // The bar is asked which tick is nearest to the computed x. If that differs from
        // mLeftIndex, the index is updated and the listener is told.
        final int newLeftIndex = mBar.getNearestTickIndex(mLeftThumb);
        
        if(mFirstSetThumb)
        	mLeftThumb.setXValue(getResources().getString(R.string.net_promoter_drag_me));
        else
        	mLeftThumb.setXValue(tickValues.get(mLeftIndex));
        
        if (newLeftIndex != mLeftIndex) {
            mLeftIndex = newLeftIndex;
            if (mListener != null) {
                mListener.onIndexChangeListener(this, newLeftIndex);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the touch go to other views.
        if (!isEnabled())
            return false;

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A touch-down only records the position. The thumb is not pressed until ACTION_UP.
            mPrevMoveX = (int) event.getX();
            mPrevMoveY = (int) event.getY();
              
            return true;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_OUTSIDE:
            int deltaX = mPrevMoveX - (int) event.getX();
            int deltaY = mPrevMoveY - (int) event.getY();
            // For example, a previous x of 100 and a current x of 112 give |deltaX| = 12 > 10,
            // which starts the drag. After that, every move drags.
            if (Math.abs(deltaX) > horizontalThreshold
                    || Math.abs(deltaY) > verticalThreshold
                    || isMoving) {
                isMoving = true;
                onActionMove(event.getX());
                // Stops parent views, such as scrolling containers, from taking over the gesture
                // while the thumb is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            mPrevMoveX = (int) event.getX();
            mPrevMoveY = (int) event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            float startX = event.getX();
            float startY = event.getY();
            // Press and release both happen on lift, so a tap without dragging still moves the
            // thumb to the lift point and records the score.
            onActionDown();
            onActionUp(event.getX());
            getParent().requestDisallowInterceptTouchEvent(false);
            if (!isMoving) {
                isAClick(mPrevMoveX, startX, mPrevMoveY, startY);
            }
            isMoving = false;
            return true;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Resets the reference point to the first pointer's coordinates, so the next move does
            // not see a jump.
            mPrevMoveX = (int) event.getX();
            mPrevMoveY = (int) event.getY();
            
            return true;
        case MotionEvent.ACTION_POINTER_UP:
        	// The gesture continues with the remaining pointer; the final ACTION_UP releases the thumb.
            return true;
        default:
            break;
        }

        return true;
    }
    /**
     * Stores true under "pref_show_popup". pressThumb stores false, so the value is true after
     * each completed gesture.
     */
    public void rate(){
    	final SharedPreferences userPrefs = CoreApplication.instance.getWineListPreferences();
        userPrefs.edit().putBoolean("pref_show_popup", true).apply();
    }
    public void setFirstThumb(boolean isFirst){
    	mFirstSetThumb = isFirst;
    }
    /**
     * The new listener is not called with the current index. It only hears later changes.
     */
    public void setOnRangeBarChangeListener(OnRangeBarChangeListener l) {
        mListener = l;
    }
    
    /**
     * Sets the thumb indices for this widget. <strong>Invalid thumb indices
     * will be rejected.</strong>
     * 
     * @param leftThumbIndex Left Thumb's new index
     * @throws IllegalArgumentException
     */
    public void setThumbIndices(int leftThumbIndex) {
        if (indexOutOfRange(leftThumbIndex)) {
            Log.e(TAG, "A thumb index is out of bounds. Check that it"
                            + " is between 0 and mTickCount - 1");
            throw new IllegalArgumentException("A thumb index is out of "
                            + "bounds. Check that it is between 0 and "+
                            "mTickCount - 1");
        } else {
        	// After an explicit index has been set, later setTickCount calls keep it instead of
        	// resetting to 0.
        	if(mFirstSetTickCount)
        		mFirstSetTickCount = false;
            // Set thumb indices
            mLeftIndex = leftThumbIndex;
            // Rebuilding the thumb puts it at the new index's x and gives it a fresh, unpressed
            // state.
            createThumbs();
            if (mListener != null) {
                mListener.onIndexChangeListener(this, mLeftIndex);
            }
            invalidate();
            requestLayout();
        }
    }
    public void setTickCount(int tickCount) {
        if (isValidTickCount(tickCount)) {
            // On the first set, or when the index no longer fits,
            // reset the thumb to the left.
            this.mTickCount = tickCount;
            // At most one callback fires here. After the first-set reset the index is 0, which the
            // range check below always accepts.
            if (mFirstSetTickCount)
            {
            	mLeftIndex = 0;
                if (mListener != null) {
                    mListener.onIndexChangeListener(this, mLeftIndex);
                }
            }

            // For example, index 8 with a new count of 5 is out of range, so the thumb moves to
            // index 0 and the listener is told.
            if(indexOutOfRange(mLeftIndex))
            {
            	mLeftIndex = 0;
                if (mListener != null) {
                    mListener.onIndexChangeListener(this, mLeftIndex);
                }
            }

            // The bar is built first, so its margin uses the existing thumb's half width, or 0 if
            // no thumb exists yet. createThumbs then replaces the thumb.
            createBar();
            createThumbs();
        } else {
            Log.e(TAG, "tickCount less than 2; invalid tickCount.");
            throw new IllegalArgumentException("tickCount less than 2; "
                            + "invalid tickCount.");
        }
    }
    /**
     * The list itself is kept, not copied. Its size becomes the tick count, so fewer than two
     * labels throws IllegalArgumentException.
     */
    public void setTickValues(final List<String> tickValues) {
        this.tickValues = tickValues;
        setTickCount(tickValues.size());
    }

    /**
     * Interface for callbacks when a tick or a pin changes its index.
     */
    public interface OnRangeBarChangeListener {
        /**
         * Receives the widget and the thumb's new tick index, in the range 0 to tickCount - 1.
         */
        public void onIndexChangeListener(NetPromoterRangeBar rangeBar,
                int leftThumbIndex);
    }
}
