package listeners;

/**
 * Told when a progress animation has finished.
 */
public interface AnimationEndListener {
    void onAnimationEnd();
}
