package app.ratings

/** Loads the user's own rating of the wine shown on a screen. */
interface UserRatingLoader {
    interface Listener {
        /**
         * The rating was loaded: [rating] is null when the user has not rated the wine,
         * [vintageYear] names the rated year edition if any, and [hidden] is set when the rating
         * must not be shown.
         */
        fun onUserRatingLoaded(rating: Float?, vintageYear: String?, hidden: Boolean)
    }
}
