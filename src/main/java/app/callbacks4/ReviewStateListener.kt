package app.callbacks4

/**
 * Host of the review sharing options and the review list; the host activity implements it.
 */
interface ReviewStateListener {
    /** The delete-review row was tapped. */
    fun handleClick()

    /** A recommended place was picked for the review. */
    fun selectPlace(placeId: Long)

    /** The first row of the place list was tapped: keep the picked place. */
    fun onSave()

    /** The second row of the place list was tapped: drop the picked place. */
    fun onCancel()
}
