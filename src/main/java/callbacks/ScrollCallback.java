package callbacks;

/**
 * Told when a scroll animation has ended.
 */
public interface ScrollCallback {
    void onScrollFinished();
}
