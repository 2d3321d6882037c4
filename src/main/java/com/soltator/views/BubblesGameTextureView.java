/*
 * Runs a tap game drawn each frame through onRenderThreadDraw: four bubbles rise from below the
 * view in fixed columns, swaying sideways and speeding up with game time, while two bottle bitmaps
 * spin upward across the view. Tapping a bubble scores a point, plays a sound and respawns it.
 * Tapping near the first bottle, or letting a bubble drift far above the top, sets gameOver, after
 * which the next frame posts one onGameOver call to the UI thread. A scheme cycled every ten
 * seconds sets the background and the colour bubbles take when they respawn. The sound pool is
 * released on detach and rebuilt on re-attach.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

public class BubblesGameTextureView extends BaseTextureView {
    public static final int DEFAULT_INDEX = 0;
    private final static String TAG = "BubblesGameTextureView";
    /**
     * Each bubble picks one at random; times 255 they give alphas 102, 127 and 153.
     */
    private static final float[] ALPHAS = {0.4f, 0.5f, 0.6f};
    /**
     * Pixel distance that bubbles start below the bottom edge and may pass above the top before
     * the game ends; it also scales the sideways sway.
     */
    private static final int OFFSET = 210;
    private static final float SPEED = 0.15f;
    private static final float MAX_RADIUS = 210;
    /**
     * Bubble radii fall between this and MAX_RADIUS pixels; divided by 1.5 it also gives the 20 dp
     * side margin.
     */
    private static final int MIN_RADIUS = 30;
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gameOverScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bubble> bubbles = new ArrayList<>(4);
    private final List<Bottle> bottles = new ArrayList<>(2);
    private final Random random = new Random();
    private Scheme scheme = Scheme.RUBY;
    private int columnWidth;
    private int margin;
    private float scorePosY;
    private float scorePosX;
    private int score;
    private boolean gameOver;
    private boolean gameOverReported;
    private SoundPool soundPool;
    private long startTime;
    private GameStatusCallback callback;
    /**
     * Index into Scheme; cycleColor keeps it between 0 and the number of schemes minus one.
     */
    int currentColor;
    int corkPop;
    int glassBreaking;

    public BubblesGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, DEFAULT_INDEX);
    }

    public BubblesGameTextureView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Returns a colour resource id, not a colour value; setBackgroundColor resolves it. Any scheme
     * not listed falls back to ruby.
     */
    private int getSchemeBackgroundColor(Scheme scheme) {
        int schemeColor;
        switch (scheme) {
            case CASETTA:
                schemeColor = R.color.casetta_bold_247;
                break;
            case CASH:
                schemeColor = R.color.cash_bold_247;
                break;
            case BARREL:
                schemeColor = R.color.barrel_bold_247;
                break;
            case GOLDEN:
                schemeColor = R.color.golden_bold_247;
                break;
            case GOLDEN_LIGHT:
                schemeColor = R.color.golden_bright_247;
                break;
            case GRAPEVINE:
                schemeColor = R.color.grapevine_bold_247;
                break;
            case RUBY:
            default:
                schemeColor = R.color.ruby_bold_247;
        }
        return schemeColor;
    }

    /**
     * Bubble colour resource per scheme; GOLDEN and GOLDEN_LIGHT share the same one.
     */
    private int getSchemeColor(Scheme scheme) {
        int schemeColor;
        switch (scheme) {
            case CASETTA:
                schemeColor = R.color.casetta_light;
                break;
            case CASH:
                schemeColor = R.color.cash_light;
                break;
            case BARREL:
                schemeColor = R.color.barrel_light;
                break;
            case GOLDEN:
                schemeColor = R.color.golden_light;
                break;
            case GOLDEN_LIGHT:
                schemeColor = R.color.golden_light;
                break;
            case GRAPEVINE:
                schemeColor = R.color.grapevine_light;
                break;
            case RUBY:
            default:
                schemeColor = R.color.ruby_light;
        }
        return schemeColor;
    }

    private void init(AttributeSet attrs, int defStyle) {
        margin = Util.dpToPx(getContext(), MIN_RADIUS / 1.5f);
        setBackgroundColor();
        setFrameRate(60);
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(4).build();
        // Two streams let the pop and glass sounds overlap; the ids returned by load are what play
        // takes later.
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
        corkPop = soundPool.load(getContext(), R.raw.cork_pop, 1);
        glassBreaking = soundPool.load(getContext(), R.raw.glass_breaking, 1);
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextSize(getResources().getDimension(R.dimen.score_text_size));
        gameOverScorePaint.setColor(Color.WHITE);
        gameOverScorePaint.setTextSize(getResources().getDimension(R.dimen.game_over_score_text_size));
        // Provisional; onSizeChanged moves the score to the view's centre.
        scorePosY = getResources().getDimension(R.dimen.score_text_size) * 2;

        bottles.add(new Bottle(R.drawable.bottle_generic_1));
        bottles.add(new Bottle(R.drawable.bottle_generic_2));
    }

    private void setBackgroundColor() {
        setBackgroundColor(ContextCompat.getColor(getContext(), getSchemeBackgroundColor(scheme)));
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void addGameStatusListener(GameStatusCallback listener) {
        callback = listener;
    }

    /**
     * The first call moves from RUBY to CASH, and the seventh wraps back to RUBY since there are
     * seven schemes. The method reposts itself, so once started it changes scheme every 10
     * seconds; bubbles already on screen keep their paint until they respawn.
     */
    public void cycleColor() {
        currentColor++;
        if (currentColor >= Scheme.values().length) {
            currentColor = 0;
        }
        setScheme(Scheme.getScheme(currentColor));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                cycleColor();
            }
        }, 10000);
    }

    @Override
    public void onActionDown(MotionEvent event) {
        // Bubbles are checked in list order and the first whose centre lies within its radius
        // wins; returning there means a tap pops at most one bubble and never also reaches a
        // bottle.
        for (Bubble bubble : bubbles) {
            final double distance = Math.hypot(bubble.cx - event.getX(), bubble.cy - event.getY());
            if (distance < bubble.radius) {
                score++;
                bubble.init();
                // Both volumes 1, priority 1, no loop, normal rate.
                soundPool.play(corkPop, 1, 1, 1, 0, 1);
                return;
            }
        }
        // Only the first bottle can end the game.
        if (bottles.get(0).isHit(event)) {
            soundPool.play(glassBreaking, 1, 1, 1, 0, 1);
            gameOver = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pool released on an earlier detach is built again, so a tap after re-attaching has one.
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(4).build();
            soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
            corkPop = soundPool.load(getContext(), R.raw.cork_pop, 1);
            glassBreaking = soundPool.load(getContext(), R.raw.glass_breaking, 1);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Paints the background every frame, then either the game-over path or one step of the game.
     */
    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (gameOver) {
            // Posted on the first frame drawn once the game is over; restartGame lets the next game
            // end report again. addGameStatusListener must have been called first.
            if (!gameOverReported) {
                gameOverReported = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGameOver(score);
                    }
                });
            }
        } else {
            int cy = getHeight() + OFFSET;
            float minimum = 1;
            // Grows by one every 10 seconds of game time, e.g. 3 after 20 seconds, and multiplies
            // each bubble's whole travel, so all bubbles climb faster as the game goes on.
            float acceleration = (System.currentTimeMillis() - startTime) / 10000F + minimum;
            for (Bubble bubble : bubbles) {
                int radius = bubble.radius;
                // Rise is elapsed bubble time divided by speedFactor, in ms per pixel: with
                // speedFactor 10 and 2000 ms gone, a bubble at acceleration 1 has climbed 200 px
                // from its start 210 px below the bottom.
                bubble.cy = cy - (int) (((System.currentTimeMillis() - bubble.startTime) / bubble.speedFactor) * acceleration);
                // The sine of the height gives a sway of up to ±100, scaled by radius/210, so a
                // 210 px bubble swings ±100 px and a 30 px one about ±14 px around its column
                // centre plus the margin.
                float curve = (float) Math.sin(bubble.cy / 100f) * 100;
                bubble.cx = columnWidth * bubble.column + columnWidth / 2f + margin + curve * radius / OFFSET;
                canvas.drawCircle(bubble.cx, bubble.cy, radius, bubble.paint);

                // A bubble more than 210 px above the top has escaped, which ends the game.
                if(bubble.cy < -OFFSET) {
                    gameOver = true;
                }
            }

            // The bottles rise across the view, so the first one is hit where it is drawn.
            for (Bottle bottle : bottles) {
                bottle.calculatePosition();
                bottle.draw(canvas);
            }

            // display score
            canvas.drawText(String.valueOf(score), scorePosX, scorePosY, scorePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the score, replacing the position set in init.
        scorePosY = h / 2f;
        scorePosX = w / 2f;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Bubbles are rebuilt from scratch whenever a surface becomes available, and game time
        // restarts with them.
        bubbles.clear();
        cycleColor();
        // Four equal columns across the width minus both margins, e.g. (1080 - 2*60) / 4 = 240 px.
        columnWidth = (width - margin * 2) / 4;
        startTime = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            Bubble b = new Bubble(i);
            b.startTime = System.currentTimeMillis();
            bubbles.add(b);
        }
        super.onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return super.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Drops to one frame per second while not visible and returns to 60 when visible again.
        setFrameRate(visibility == View.VISIBLE ? 60 : 1);
    }

    /**
     * Resets score and timing so every bubble starts again from below the bottom; bubble sizes,
     * colours and the bottles are left as they were.
     */
    public void restartGame() {
        score = 0;
        startTime = System.currentTimeMillis();
        gameOver = false;
        gameOverReported = false;
        for (Bubble bubble : bubbles) {
            bubble.startTime = System.currentTimeMillis();
        }
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
        setBackgroundColor();
    }

    public interface GameStatusCallback {
        void onGameOver(int score);
    }

    /**
     * Position is recomputed each frame from startTime, so resetting startTime in init sends the
     * bubble back to the start line.
     */
    public class Bubble {
        public final Paint paint = new Paint();
        public float cx;
        public float cy;
        public int column;
        public int radius;
        long startTime = System.currentTimeMillis();
        float speedFactor;

        public Bubble(int column) {
            this.column = column;
            init();
        }

        public void init() {
            int color = getSchemeColor(scheme);
            paint.setColor(ContextCompat.getColor(getContext(), color));
            paint.setAlpha((int) (ALPHAS[random.nextInt(3)] * 255));
            // Uses the radius from before this call, 0 for a new bubble, so speed depends on the
            // previous size. With radius 0 and factor between 0 and 1, speedFactor lies between
            // 6.67 and 13.33 ms per pixel; larger values rise more slowly.
            float speedCoefficient = radius / MAX_RADIUS + 1;
            float factor = random.nextFloat();
            speedFactor = (speedCoefficient * factor + 1) / SPEED;
            // New radius between 30 and just under 210 pixels.
            radius = (int) (random.nextFloat() * (MAX_RADIUS - MIN_RADIUS) + MIN_RADIUS);
            startTime = System.currentTimeMillis();
        }
    }

    public class Bottle {
        public final Paint paint = new Paint();
        public Bitmap b;
        public float x;
        public float y;
        public float radius;
        public float scale;
        public float rotation;
        public float rotationVelocity;
        public float speedFactor;
        private final Matrix matrix = new Matrix();
        public PointF bCenter;
        long startTime = System.currentTimeMillis();

        public Bottle(int id) {
            b = BitmapFactory.decodeResource(getResources(), id);
            bCenter = new PointF(b.getWidth() / 2f, b.getHeight() / 2f);
            radius = bCenter.x;
            init();
        }

        /**
         * Starts one bitmap height below the bottom edge and half the view width left of the
         * origin, rising one pixel per speedFactor ms while moving right at half that rate.
         * Rotation grows by rotationVelocity degrees per frame, so spin speed follows the frame
         * rate; the matrix rotates about the bitmap centre and then places its top-left corner at
         * x, y.
         */
        public void calculatePosition() {
            final int offsetY = getHeight();
            final int cy = offsetY + b.getHeight();
            final float timePassed = System.currentTimeMillis() - startTime;
            y = cy - (int) (timePassed / speedFactor);
            x = (int) (timePassed / speedFactor / 2) - getWidth() / 2f;
            rotation += rotationVelocity;
            matrix.setRotate(rotation, bCenter.x, bCenter.y);
            matrix.postTranslate(x, y);
        }

        public void draw(Canvas canvas) {
            canvas.drawBitmap(b, matrix, null);
        }

        public void init() {
            // Between 1 and 1.15 ms per pixel, so bottles cross much faster than bubbles.
            speedFactor = random.nextFloat() * SPEED + 1;
            startTime = System.currentTimeMillis();
            rotation = 0;
            // Between 2.5 and 3.5 degrees per frame.
            rotationVelocity = random.nextFloat() + 2.5f;
            scale = random.nextFloat() + 0.5f;
        }

        /**
         * Measures from the bitmap's unrotated top-left corner (x, y), and any tap closer than the
         * bitmap width counts, e.g. width 100 and a tap 60 px away is a hit.
         */
        public boolean isHit(MotionEvent e) {
            final double distance = Math.hypot(x - e.getX(), y - e.getY());
            return distance < b.getWidth();
        }
    }

    public enum Scheme {
        RUBY(0), CASH(1), GOLDEN(2), GOLDEN_LIGHT(3), BARREL(4), CASETTA(5), GRAPEVINE(6);
        private final int index;

        Scheme(int index) {
            this.index = index;
        }

        /**
         * Linear search on index; returns null when none matches, e.g. for 7. cycleColor's range
         * keeps it from that case.
         */
        public static Scheme getScheme(int index) {
            Scheme result = null;
            EnumSet<Scheme> schemes = EnumSet.allOf(Scheme.class);
            for (Scheme scheme : schemes) {
                if (scheme.index == index) {
                    result = scheme;
                    break;
                }
            }
            return result;
        }
    }
}
