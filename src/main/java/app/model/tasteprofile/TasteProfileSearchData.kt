/*
 * Serializable value holding three id lists: wine styles, regions and grapes.
 */
package app.model.tasteprofile

import java.io.Serializable

data class TasteProfileSearchData(
    val wineStyleIds: List<Long>,
    val regionIds: List<Long>,
    val grapeIds: List<Long>
) : Serializable
