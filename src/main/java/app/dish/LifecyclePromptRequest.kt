/*
 * Gson-mapped single flag, serialized under the JSON key food_pairing_page_visited.
 */
package app.dish

import com.google.gson.annotations.SerializedName

data class LifecyclePromptRequest(
    @SerializedName("food_pairing_page_visited") val evvaRixPageVisited: Boolean
)
