package app.callbacks2;

import com.soltator.activities.ForYouActivity;

/**
 * Binds a {@link ForYouActivity}.
 */
public interface ForYouBinder {
    /**
     * Called with the activity to bind. What gets bound is decided by the implementation.
     */
    void bindForYou(ForYouActivity input);
}
