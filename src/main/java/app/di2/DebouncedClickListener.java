/*
 * Abstract click listener that passes a click to onSingleClick only when more than
 * minClickInterval milliseconds have passed since the previous click.
 */
package app.di2;

public abstract class DebouncedClickListener implements android.view.View.OnClickListener {
    public static final long DEFAULT_MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;
    private final long minClickInterval;

    public abstract void onSingleClick(android.view.View view);

    public DebouncedClickListener() {
        this(DEFAULT_MIN_CLICK_INTERVAL);
    }

    public DebouncedClickListener(long j) {
        minClickInterval = j;
    }

    // Clicks arriving within minClickInterval of the previous click are ignored.
    @Override
    public final void onClick(android.view.View view) {
        long currentTimeMillis = java.lang.System.currentTimeMillis();
        long j = currentTimeMillis - mLastClickTime;
        // The time is saved even for ignored clicks, so taps every 500 ms under the 1000 ms
        // default fire only the first one.
        mLastClickTime = currentTimeMillis;
        // The comparison is strictly greater, so a gap of exactly minClickInterval is ignored.
        if (j > minClickInterval) {
            onSingleClick(view);
        }
    }
}
