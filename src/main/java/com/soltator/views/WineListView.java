package com.soltator.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Shows the photo of a scanned wine list, scaled to the view's width, with the crop of the
 * selected match laid over it. The adapter holds the matches; croppingFiles holds one crop per
 * match in the same order. next() steps to the following crop, and a tap reports the shown match
 * as an item click.
 */
public class WineListView extends AdapterView<ListAdapter> {

    /** Crop images of the matches, in adapter order. */
    public List<File> croppingFiles = Collections.emptyList();
    /** Index of the match whose crop is shown. */
    public int currentIndex;

    private ListAdapter adapter;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    private Bitmap background;
    private Bitmap crop;
    /** Crops decoded ahead by precache, keyed by index. */
    private final SparseArray<Bitmap> cropCache = new SparseArray<>();

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect source = new Rect();
    private final RectF target = new RectF();

    private final int touchSlop;
    private float downX;
    private float downY;

    public WineListView(Context context) {
        this(context, null);
    }

    public WineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        invalidate();
    }

    /** There are no child views; the matches are drawn. */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        currentIndex = position;
        if (position >= 0 && position < croppingFiles.size()) {
            setBitMap(croppingFiles.get(position));
        } else {
            invalidate();
        }
    }

    /** The match at position was replaced: its cached crop is dropped so that it is decoded again. */
    public void setItemPositionChanged(int position) {
        cropCache.remove(position);
        invalidate();
    }

    /** Decodes the wine list photo at about the screen's width. */
    public void setBackgroundFile(File file) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        background = file != null ? BitmapFromFile.getBitmapFromFileScaled(file, width, width * 2) : null;
        requestLayout();
        invalidate();
    }

    /** Shows the given crop over the photo. */
    public void setBitMap(File file) {
        Bitmap cached = cropCache.get(currentIndex);
        crop = cached != null ? cached : decodeCrop(file);
        cropCache.remove(currentIndex);
        invalidate();
    }

    /** Decodes the crop that next() will show, so stepping does not wait for the file. */
    public void precache() {
        int nextIndex = nextIndex();
        if (nextIndex >= 0 && cropCache.get(nextIndex) == null) {
            cropCache.put(nextIndex, decodeCrop(croppingFiles.get(nextIndex)));
        }
    }

    /** Steps to the following match, wrapping to the first after the last. */
    public void next() {
        int nextIndex = nextIndex();
        if (nextIndex < 0) {
            return;
        }
        currentIndex = nextIndex;
        setBitMap(croppingFiles.get(nextIndex));
    }

    private int nextIndex() {
        if (croppingFiles == null || croppingFiles.isEmpty()) {
            return -1;
        }
        return (currentIndex + 1) % croppingFiles.size();
    }

    private Bitmap decodeCrop(File file) {
        if (file == null) {
            return null;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return BitmapFromFile.getBitmapFromFileScaled(file, width, width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height the photo's aspect ratio decides it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && background != null && background.getWidth() > 0) {
            int wanted = width * background.getHeight() / background.getWidth();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null) {
            source.set(0, 0, background.getWidth(), background.getHeight());
            float scale = (float) getWidth() / background.getWidth();
            target.set(0, 0, getWidth(), background.getHeight() * scale);
            canvas.drawBitmap(background, source, target, bitmapPaint);
        }
        if (crop != null) {
            // The crop is centred at up to half the view's width and framed.
            float maxWidth = getWidth() / 2f;
            float scale = Math.min(1f, maxWidth / crop.getWidth());
            float w = crop.getWidth() * scale;
            float h = crop.getHeight() * scale;
            float left = (getWidth() - w) / 2f;
            float top = (getHeight() - h) / 2f;
            source.set(0, 0, crop.getWidth(), crop.getHeight());
            target.set(left, top, left + w, top + h);
            canvas.drawBitmap(crop, source, target, bitmapPaint);
            canvas.drawRect(target, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop;
                if (tap && adapter != null && currentIndex >= 0 && currentIndex < adapter.getCount()) {
                    performItemClick(this, currentIndex, adapter.getItemId(currentIndex));
                    return true;
                }
                return tap;
            default:
                return super.onTouchEvent(event);
        }
    }
}
