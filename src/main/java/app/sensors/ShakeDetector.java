/*
 * Detects a shake from sensor events, then logs an analytics event and starts an effect on
 * HomeActivity3. Each event becomes a sample marked as a shake when the squared length of its
 * first three values exceeds 169. Samples sit in a queue covering roughly the last half second,
 * and dropped samples go to a pool for reuse instead of being allocated again. A shake fires when
 * the queue spans at least a quarter second and about three quarters of its samples are shakes;
 * the queue is then emptied.
 */
package app.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.soltator.activities.HomeActivity3;

import app.analytics.AnalyticsTracker;

public final class ShakeDetector implements SensorEventListener {
    /**
     * Always the HomeActivity3 passed to the constructor, which is why the cast in onSensorChanged
     * holds.
     */
    public final ShakeListener listener;
    public final SampleWindow window;
    public Sensor sensor;

    /**
     * HomeActivity3 has to implement this interface for the constructor's assignment to compile.
     */
    public interface ShakeListener {
    }

    /**
     * A single sensor sample. These form a singly linked list.
     */
    public static final class ShakeSample {
        public boolean isShake;
        public long timestampNanos;
        public ShakeSample next;
    }

    /**
     * A pooled queue structure for samples.
     */
    public static final class SampleWindow {
        /**
         * head is the oldest sample and tail the newest; size counts every queued sample and
         * shakeCount counts those with isShake set.
         */
        public ShakeSample head;
        public ShakeSample tail;
        public int size;
        public int shakeCount;
        public final SamplePool pool = new SamplePool();
    }

    /**
     * A pool of reusable samples.
     */
    public static final class SamplePool {
        /**
         * Top of a stack of free samples, chained through next.
         */
        public ShakeSample head;
    }

    public ShakeDetector(HomeActivity3 homeActivity3) {
        window = new SampleWindow();
        listener = homeActivity3;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent e) {
        float x = e.values[0];
        float y = e.values[1];
        float z = e.values[2];

        // Comparing squared lengths avoids a square root: values (9, 9, 3) give 81 + 81 + 9 = 171,
        // which is above 169 and counts as a shake.
        boolean isShake = z * z + (y * y + x * x) > 169.0d;

        long timestampNanos = e.timestamp;
        // Timestamps are in nanoseconds, so the window reaches back 0.5 s.
        long windowStart = timestampNanos - 500000000L;


        SampleWindow window = this.window;
        int size = window.size;
        SamplePool pool = window.pool;

        ShakeSample sample;
        // Drops samples older than the window start, but only while at least four are queued, so
        // sparse events still keep a short history. Each dropped sample is pushed onto the pool.
        while (size >= 4 && (sample = window.head) != null && windowStart - sample.timestampNanos > 0) {
            if (sample.isShake) {
                window.shakeCount--;
            }
            size--;
            window.size = size;
            window.head = sample.next;
            if (window.head == null) {
                window.tail = null;
            }
            sample.next = pool.head;
            pool.head = sample;
        }

        // Reuses a pooled sample when one exists; a new one is allocated only when the pool is
        // empty.
        ShakeSample newSample = pool.head;
        if (newSample == null) {
            newSample = new ShakeSample();
        } else {
            pool.head = newSample.next;
        }

        newSample.timestampNanos = timestampNanos;
        newSample.isShake = isShake;
        // Cleared because a reused sample still points to its old neighbour.
        newSample.next = null;

        {
            if (window.tail != null) {
                window.tail.next = newSample;
            }
            window.tail = newSample;
            if (window.head == null) {
                window.head = newSample;
            }
            window.size++;

            if (isShake) {
                window.shakeCount++;
            }
        }

        boolean shouldTrigger = false;
        ShakeSample tail = window.tail;
        // The queue has to cover at least 0.25 s, and shakeCount has to reach size/2 + size/4
        // using integer shifts: 8 samples need 4 + 2 = 6 shakes, and 5 samples need 2 + 1 = 3.
        if (tail != null && window.head != null && tail.timestampNanos - window.head.timestampNanos >= 250000000L) {
            if (window.shakeCount >= (window.size >> 1) + (window.size >> 2)) {
                shouldTrigger = true;
            }
        }
        if (shouldTrigger) {
            {
                // Returns every sample to the pool and resets the counts, so another shake needs a
                // fresh quarter second of samples.
                while (window.head != null) {
                    ShakeSample head = window.head;
                    window.head = head.next;
                    head.next = pool.head;
                    pool.head = head;
                }
                window.tail = null;
                window.size = 0;
                window.shakeCount = 0;
            }
            HomeActivity3 activity3 = (HomeActivity3) listener;
            // Any exception from the analytics call or the effect is caught and ignored, so the
            // sensor callback returns normally.
            try {
                activity3.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "shake");
                activity3.easterEggEffect.start();
            } catch (Exception unused) {
            }
        }
    }
}
