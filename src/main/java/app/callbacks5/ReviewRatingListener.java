package app.callbacks5;

/**
 * Listens for ratings changes and submissions
 *
 */
public interface ReviewRatingListener {

    /**
     * oldRating is a boxed Float, so callers may pass null.
     */
    void onRatingChanged(Float oldRating, boolean fromUser, boolean allowAddReview, boolean fromReset);

    void onRatingSubmitted(Float rating, boolean fireEvent);
}
