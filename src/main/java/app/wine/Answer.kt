/*
 * One answer option: id, title, description and light and dark-mode image URLs, all nullable and
 * Serializable.
 */
package app.wine

import java.io.Serializable

data class Answer(
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val imageUrlDarkMode: String? = null
) : Serializable
