/*
 * Holds an offer's nullable id as a serializable value with data-class equality.
 */
package app.model.offer

import java.io.Serializable

data class DiscoverOffer(
    val id: String?
) : Serializable {
}
