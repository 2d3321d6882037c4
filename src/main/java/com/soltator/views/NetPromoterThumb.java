package com.soltator.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import fonts.FontLoader;

/**
 * An instance of this class represents a pin on the range bar. Each pin
 * contains its associated drawings and necessary adjustments.
 */
public class NetPromoterThumb {
    private Paint mPaintNormal;
    private Paint mPaintPressed;
    private Paint mShadowPaint;
    /**
     * Clamp range for the bubble label, in sp.
     */
    public static final float DEFAULT_MIN_PIN_FONT_SP = 8;
    public static final float DEFAULT_MAX_PIN_FONT_SP = 24;
    /**
     * Used in circle mode when the radius passed in is -1.
     */
    private static final float DEFAULT_THUMB_RADIUS_DP = 14;

    private static final int DEFAULT_THUMB_COLOR_NORMAL = Color.WHITE;
    private static final int DEFAULT_THUMB_COLOR_PRESSED = Color.WHITE;
    
    /**
     * Taken from the bitmaps even in circle mode. The range bar uses the normal half width as its
     * margin unit.
     */
    private final float mHalfHeightNormal;
    private final float mHalfWidthNormal;
    private final float mHalfHeightPressed;
    private final float mHalfWidthPressed;
    private float mThumbRadiusPx;
    private boolean mIsPressed = false;
    private boolean mUseBitmap;
    private final Bitmap mImageNormal;
    private final Bitmap mImagePressed;
    
    private float mX;
    private final float mY;
    private String mValue;
    
    private Typeface typeFace;
    private Context ctx;

    private float mPinPadding;
	private float mTextYPadding;
    /**
     * Constructor in order to create some instances.
     * 
     * @param context The context of this view
     * @param y The y-coordinate in pixels of the pins
     * @param ColorNormal Color of the pin when it's normal
     * @param ColorPressed Color of the pin when it's pressed
     * @param ThumbRadiusDP Radius of the pin in DP, or -1 for the default
     * @param ImageSourceNormal Drawable resource of the pin when it's normal
     * @param ImageSourceFocus Drawable resource of the pin when it's pressed
     */
    public NetPromoterThumb(Context context, float y,
    						int ColorNormal, int ColorPressed, float ThumbRadiusDP,
                            int ImageSourceNormal, int ImageSourceFocus) {
    	ctx = context;
        final Resources res = context.getResources(); 
        // Both resources must decode to bitmaps. The half-size reads below dereference them.
        mImageNormal = BitmapFactory.decodeResource(res, ImageSourceNormal);
        mImagePressed = BitmapFactory.decodeResource(res, ImageSourceFocus);
        
        // Bitmap mode needs all three values at -1. Any other combination draws circles with a
        // shadow.
        if (ThumbRadiusDP == -1 && ColorNormal == -1 && ColorPressed == -1)
            mUseBitmap = true;
        else {
            mUseBitmap = false;
            if (ThumbRadiusDP == -1)
                mThumbRadiusPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, DEFAULT_THUMB_RADIUS_DP,
                        res.getDisplayMetrics());
            else
                mThumbRadiusPx = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, ThumbRadiusDP,
                                        res.getDisplayMetrics());

            mPaintNormal = new Paint();
            mPaintNormal.setColor(ColorNormal);
            mPaintNormal.setAntiAlias(true);
            
            mPaintPressed = new Paint();
            mPaintPressed.setColor(ColorPressed);
            mPaintPressed.setAntiAlias(true);
            
            mShadowPaint = new Paint();
            mShadowPaint.setColor(ContextCompat.getColor(context, R.color.smoke_bold));
            mShadowPaint.setAntiAlias(true);
            // About 59% opacity. The shadow is drawn 2 px below the thumb.
            mShadowPaint.setAlpha(150);
        }
        mHalfWidthNormal = mImageNormal.getWidth() / 2f;
        mHalfHeightNormal = mImageNormal.getHeight() / 2f;
        mHalfWidthPressed = mImagePressed.getWidth() / 2f;
        mHalfHeightPressed = mImagePressed.getHeight() / 2f;

        // Starts with the left edge at x = 0 until setX is called.
        mX = mHalfWidthNormal;
        mY = y;
        bubble = BitmapFactory.decodeResource(context.getResources(), R.drawable.rating_popup);
        typeFace = FontLoader.load(R.font.graphik_medium, context);
        // Cast to int truncates: 15 dp at density 2.625 is 39.375, giving 39 px.
        mPinPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mTextYPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.getResources().getDisplayMetrics());
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    private float mDensity;
    private final Bitmap bubble;
    
    /**
     * Measures at size 10, then scales. Example: a 120 px bubble, text 30 px wide at size 10, and
     * density 2 give 8 * 120 / 30 / 2 = 16 sp, set as 32 px.
     */
    private  void calibrateTextSize(final Paint paint, final String text, final float restrictedWidth) {
        paint.setTextSize(10);
        float textWidth = paint.measureText(text);
        // Figure out how big we can make the font in DP;
        float desiredTextSize = (DEFAULT_MIN_PIN_FONT_SP * restrictedWidth) / textWidth / mDensity;
        // Enforce minimum and maximum font sizes.
        if (desiredTextSize < DEFAULT_MIN_PIN_FONT_SP) {
            desiredTextSize = DEFAULT_MIN_PIN_FONT_SP;
        } else if (desiredTextSize > DEFAULT_MAX_PIN_FONT_SP) {
            desiredTextSize = DEFAULT_MAX_PIN_FONT_SP;
        }
        // Convert back to PX.
        paint.setTextSize(desiredTextSize * mDensity);
    }

    /**
     * Draws the pin and the shadow if necessary.
     * 
     * @param canvas The canvas of the RangeBar.
     */
    public void draw(Canvas canvas) {
        
        if (mUseBitmap) {
            final Bitmap b = mIsPressed ? mImagePressed : mImageNormal;

            if (mIsPressed) {
                canvas.drawBitmap(b, mX - mHalfWidthPressed, mY
                        - mHalfHeightPressed, null);
            } else {
                canvas.drawBitmap(b, mX - mHalfWidthNormal, mY
                        - mHalfHeightNormal, null);
            }
        } else {
            if (mIsPressed) {
                canvas.drawCircle(mX, mY+2, mThumbRadiusPx, mShadowPaint);
                canvas.drawCircle(mX, mY, mThumbRadiusPx, mPaintPressed); 
            } else {
                canvas.drawCircle(mX, mY+2, mThumbRadiusPx, mShadowPaint);
                canvas.drawCircle(mX, mY, mThumbRadiusPx, mPaintNormal); 
            }
        }
        
        // The bubble sits above the thumb centre with its bottom edge at mY.
        canvas.drawBitmap(bubble, mX-bubble.getWidth()/2, mY-bubble.getHeight(), null);
        
        Paint mTextPaint = new Paint();
        calibrateTextSize(mTextPaint, this.mValue, this.bubble.getWidth());
        mTextPaint.setColor(ContextCompat.getColor(ctx, R.color.glass_bright));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTypeface(typeFace);
        mTextPaint.setAntiAlias(true);

        // Labels longer than 4 characters are sized to 70% of the bubble width. They are drawn two
        // mTextYPadding higher than short ones: at density 2 that is 2 * 7 = 14 px.
        if(mValue.length() > 4){
        	calibrateTextSize(mTextPaint, this.mValue, this.bubble.getWidth()*7/10);
        	canvas.drawText(mValue, mX, mY-(bubble.getHeight()/3 )-mPinPadding-mTextYPadding, mTextPaint);
        }
        else {
        	canvas.drawText(mValue, mX, mY-(bubble.getHeight()/3 )-mPinPadding+mTextYPadding, mTextPaint);
        }
    }
    /**
     * Gets half the width of the pin which can be used to go from the pin's
     * x-coordinate to its left edge, or from its x-coordinate to its right
     * edge, just by adding or subtracting with this value.
     */
    public float getHalfWidth() {
        return mHalfWidthNormal;
    }

    public float getX() {
        return mX;
    }
    
    public String getXValue() {
    	return mValue;
    }
    
    public float getY() {
        return mY;
    }

    public boolean isPressed() {
        return mIsPressed;
    }

    public void press() {
	    mIsPressed = true;
    }

    public void release() {
	    mIsPressed = false;
    }

    /**
     * Sets this pin's x-coordinate in pixels.
     * 
     * @param x The x-coordinate of the pin's center
     */
    public void setX(float x) {
	    // No clamping; callers keep x on the bar.
	    mX = x;
    }
    
    public void setXValue(String mX2) {
	    mValue = mX2;
    }
}
