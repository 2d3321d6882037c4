/*
 * Draws a horizontal row of round, overlapping avatar images, optionally followed by a "+N" count,
 * sized from dp constants and the layout height. Images arrive in one of two ways.
 * addPlaceHolderImage adds them synchronously. addFriendImage loads on a background thread and
 * appends on the main thread. In both cases friendsCount rises at once, while the friends list
 * grows only when a bitmap exists. getDesiredWidth turns the slot count, overlap and measured
 * count text into a width. onDraw lays the images out from the right edge leftwards, clipping each
 * into a circle with getRoundedShape.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import fonts.FontLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendsView extends BaseView {
    private final static String TAG = "FriendsView";

    private static final int MORE_COUNT_TEXT_SIZE = 10;
    private static final int MORE_COUNT_TEXT_PADDING_LEFT = 5;
    private static final int MORE_COUNT_TEXT_PADDING_TOP = 1;
    private static final int STROKE = 1;
    private static final int OVERLAP = 7;
    /**
     * Avatar diameter and view height in dp, used unless layout_height gives a pixel dimension in
     * init.
     */
    private static int DEFAULT_SIZE = 19;

    private Paint bitmapPaint;
    private Paint circlePaint;

    private Paint strokePaint;
    private Paint moreCountPaint;
    private Paint moreCountPaintSelected;
    private Paint newMoreCountPaint;
    private boolean isSelected;

    private int moreCountTextHeight;
    private int moreCountTextWidth;

    private int moreCountTextPaddingLeft;
    private int moreCountTextPaddingTop;
    private int moreCountTextSize;
    private int overlap;
    private int defaultSize;
    private int stroke;
    /**
     * Number of reserved avatar slots; it can exceed friends.size() while loads are pending or
     * after a load failed, and getDesiredWidth sizes from this count, not the list.
     */
    private int friendsCount;

    private String moreCountText = null;

    private List<Bitmap> friends;
    /**
     * Incremented by clear; each load captures it at start and its result is discarded if it has
     * changed by the time the bitmap reaches the main thread.
     */
    private int generation;
    private boolean newMoreCount;

    public FriendsView(Context context) {
        super(context);
        init(null, 0);
    }

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FriendsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // friends list
        friends = new ArrayList<>();
        friendsCount = 0;

        stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE, getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.FriendsView, defStyle, 0);

            moreCountTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a.getInt(R.styleable.FriendsView_more_count_text_size, MORE_COUNT_TEXT_SIZE), getResources().getDisplayMetrics());
            moreCountTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a.getInt(R.styleable.FriendsView_more_count_text_padding_left, MORE_COUNT_TEXT_PADDING_LEFT), getResources().getDisplayMetrics());
            moreCountTextPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a.getInt(R.styleable.FriendsView_more_count_text_padding_top, MORE_COUNT_TEXT_PADDING_TOP), getResources().getDisplayMetrics());

            a.recycle();
        } else {
            moreCountTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_SIZE, getResources().getDisplayMetrics());
            moreCountTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_PADDING_LEFT, getResources().getDisplayMetrics());
            moreCountTextPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MORE_COUNT_TEXT_PADDING_TOP, getResources().getDisplayMetrics());
        }

        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, getResources().getDisplayMetrics());

        overlap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OVERLAP, getResources().getDisplayMetrics());

        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(stroke);
        strokePaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        moreCountPaint = new Paint();
        moreCountPaint.setAntiAlias(true);
        moreCountPaint.setTypeface(FontLoader.load(R.font.graphik_medium, getContext()));
        moreCountPaint.setTextSize(moreCountTextSize);
        moreCountPaint.setColor(ContextCompat.getColor(getContext(), R.color.smoke_light));

        moreCountPaintSelected = new Paint();
        moreCountPaintSelected.setAntiAlias(true);
        moreCountPaintSelected.setTypeface(FontLoader.load(R.font.graphik_medium, getContext()));
        moreCountPaintSelected.setTextSize(moreCountTextSize);
        moreCountPaintSelected.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));

        newMoreCountPaint = new Paint(moreCountPaint);
        newMoreCountPaint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        newMoreCountPaint.setTextSize(moreCountTextSize);

        int[] systemAttrs = {android.R.attr.layout_height};

        TypedArray a = getContext().obtainStyledAttributes(attrs, systemAttrs);

        try {
            // A layout_height that is not a dimension, such as wrap_content, makes
            // getDimensionPixelSize throw; the exception is swallowed and the dp default computed
            // above stays.
            defaultSize = a.getDimensionPixelSize(0, defaultSize);
        } catch (Exception e) {
            // Ignore
        }

        a.recycle();
    }

    /**
     * The count rises at once, so the measured width reserves a slot before the image arrives.
     * Picasso's get() blocks and cannot run on the main thread, so the load runs on its own thread
     * and the image is appended and redrawn on the main thread. Images are appended in completion order, which need not
     * match call order. A failed load adds no image but keeps the count.
     */
    public void addFriendImage(final Uri imageUri) {
        friendsCount++;
        final int loadGeneration = generation;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.get().load(imageUri).get();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops bitmaps from loads started before the latest clear(), so a
                            // cleared view is not refilled with old avatars; the slots those loads
                            // reserved were already reset by clear.
                            if (loadGeneration == generation) {
                                getFriends(FriendsView.this).add(bitmap);
                                invalidate();
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });

        thread.start();
    }

    public void enableNewMoreCount() {
        newMoreCount = true;
    }

    @Override
    public int getDesiredWidth() {
        // Each avatar advances by the diameter minus the overlap, and the last one needs the
        // overlap back in full. Example at density 1 with three slots and no count text: (19 - 7)
        // * 3 + 7 = 43 px, plus text width 0 and the left padding of 5, which is added even
        // without text, giving 48 px.
        int defaultSize = this.defaultSize - overlap;
        int count = friendsCount;

        if (newMoreCount && moreCountText != null) {
            count++;
        }

        return defaultSize * count + overlap + (moreCountTextWidth + moreCountTextPaddingLeft);
    }

    @Override
    public int getDesiredHeight() {
        return this.defaultSize;
    }

    public static List getFriends(FriendsView instance) {
        return instance.friends;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    /**
     * Adds the bundled fallback avatar synchronously, so slot and image stay in step, unlike
     * addFriendImage; postInvalidate requests the redraw without needing the main thread.
     */
    public void addPlaceHolderImage() {
        friendsCount++;
        friends.add(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_avatar_fallback));
        postInvalidate();
    }

    public void clear() {
        // Bumping the generation makes pending addFriendImage results be dropped; the count text
        // and selection flag are kept, and no redraw is requested here.
        generation++;
        friends.clear();
        friendsCount = 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onViewMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {

        Bitmap output = Bitmap.createBitmap(defaultSize, defaultSize, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(output);

        int targetWidth = defaultSize;
        int targetHeight = defaultSize;

        Bitmap targetBitmap = Bitmap.createScaledBitmap(scaleBitmapImage, targetWidth, targetHeight, true);

        // Integer division: a 19 px diameter gives a radius of 9, so the disc stops just short of
        // the right and bottom edges.
        float radius = defaultSize / 2;

        // Draw the circular mask the image is clipped to
        c.drawCircle(radius, radius, radius, circlePaint);

        Rect rect = new Rect(0, 0, defaultSize, defaultSize);

        // SRC_IN keeps the image only where the disc already has alpha, which clips the square
        // image to a circle; the disc's alpha matters here, its colour does not show.
        c.drawBitmap(targetBitmap, rect, rect, bitmapPaint);

        // Re-draw the rounded shape over the image

        c.drawCircle(radius, radius, radius - 1, strokePaint);

        return output;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        int width = getDesiredWidth();
        int startX = 0;

        if (newMoreCount) {

            // Badge mode works from the right, and startX becomes the centre x of the count
            // circle. Example at density 1 with two slots, text width T and padding P: width = 12
            // * 3 + 7 + T + P, so startX = 31 + T + P.
            startX = (width - defaultSize);

            startX = startX + overlap;

            if (moreCountText != null) {

                int baseline1 = defaultSize / 2;

                // circlePaint is shared with getRoundedShape, so the colour left here is also the
                // disc colour used when the avatars below are rounded.
                circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
                c.drawCircle(startX, defaultSize / 2, defaultSize / 2, circlePaint);
                circlePaint.setColor(getResources().getColor(R.color.smoke_backdrop));
                c.drawCircle(startX, defaultSize / 2, (defaultSize / 2 - stroke), circlePaint);

                // Subtracting half of descent plus ascent, which is negative, shifts the baseline
                // so the glyphs are centred vertically on the circle centre.
                c.drawText(moreCountText, startX, baseline1 - (newMoreCountPaint.descent() + newMoreCountPaint.ascent()) / 2, newMoreCountPaint);

                // Moves from the badge centre to the left edge of the rightmost avatar: in the
                // example above 31 + T + P - 19 = 12 + T + P, then 0 + T + P for the next.
                startX = startX - defaultSize;
            } else {
                startX = startX - overlap;
            }

            // Walks from the last image to the first, each placed further left; each drawn image
            // covers the left part of the one to its right, so the list's first image ends up
            // leftmost and fully visible.
            for (int i = friends.size() - 1; i >= 0 ; i--) {
                if (friends.get(i) != null) {
                    Bitmap result = getRoundedShape(friends.get(i));
                    if (result != null) {
                        result.getWidth();

                        c.drawBitmap(result, startX, 0, null);

                        startX = startX - (defaultSize - overlap);
                    }
                }
            }



        } else {
            if (moreCountText != null) {
                c.drawText(moreCountText, width - moreCountTextWidth - moreCountTextPaddingLeft, moreCountTextHeight + moreCountTextPaddingTop, isSelected ? moreCountPaintSelected : moreCountPaint);
            }

            startX = width - defaultSize - moreCountTextWidth;

            for (int i = friends.size() - 1; i >= 0 ; i--) {
                if (friends.get(i) != null) {
                    Bitmap result = getRoundedShape(friends.get(i));
                    if (result != null) {
                        result.getWidth();

                        c.drawBitmap(result, startX, 0, null);

                        startX = startX - (defaultSize - overlap);
                    }
                }
            }
        }
    }

    public void setMoreCount(int moreCount) {
        if (moreCount < 1) {
            return;
        }

        moreCountText = " +" + moreCount;

        Rect bounds = new Rect();

        // Measured with moreCountPaint only; the selected and badge paints share its size and
        // typeface, so these bounds serve all three.
        moreCountPaint.getTextBounds(moreCountText, 0, moreCountText.length(), bounds);

        moreCountTextWidth = bounds.width();
        moreCountTextHeight = bounds.height();
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        invalidate();
    }
}
