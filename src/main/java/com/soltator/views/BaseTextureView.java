package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * A TextureView drawn by its own render thread at a set frame rate while its surface exists.
 * Subclasses draw a frame in onRenderThreadDraw and may react to touches in onActionDown.
 * TextureView cannot show a background, so the background colour is kept for the subclass to
 * paint.
 */
public abstract class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    protected int backgroundColor = Color.TRANSPARENT;
    private volatile int frameRate = 30;
    private RenderThread renderThread;

    public BaseTextureView(Context context) {
        this(context, null);
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    /** Frames per second of the render thread; 0 or less pauses drawing. */
    public void setFrameRate(int framesPerSecond) {
        frameRate = framesPerSecond;
        RenderThread thread = renderThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public abstract void onRenderThreadDraw(Canvas canvas);

    public void onActionDown(MotionEvent event) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onActionDown(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Draws one frame now, from the calling thread. */
    protected void drawFrame() {
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            onRenderThreadDraw(canvas);
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        stopRendering();
        renderThread = new RenderThread();
        renderThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopRendering();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void stopRendering() {
        RenderThread thread = renderThread;
        renderThread = null;
        if (thread != null) {
            thread.running = false;
            thread.interrupt();
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private final class RenderThread extends Thread {
        volatile boolean running = true;

        RenderThread() {
            super("TextureRender");
        }

        @Override
        public void run() {
            while (running) {
                int rate = frameRate;
                long start = System.currentTimeMillis();
                if (rate > 0 && isAvailable()) {
                    try {
                        drawFrame();
                    } catch (IllegalStateException | IllegalArgumentException surfaceGone) {
                        // The surface went away between the check and the draw.
                    }
                }
                long frameMillis = rate > 0 ? 1000L / rate : 1000L;
                long wait = frameMillis - (System.currentTimeMillis() - start);
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        // Woken to pick up a new frame rate or to stop.
                    }
                }
            }
        }
    }
}
