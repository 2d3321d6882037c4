package app.callbacks4

/**
 * Host of the review sharing options and the review list; the host activity implements it.
 */
interface ReviewStateListener {
    /** The delete-review row was tapped. */
    fun handleClick()

    /** A recommended place was picked for the review. */
    fun selectPlace(placeId: Long)
}
