/*
 * Gson model of a cellar list record: its id, owner and parent list ids, name, integer list type
 * and visibility codes, and creation and update timestamps kept as strings.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class CellarInfoBackend(
    @SerializedName("id")
    val id: Long,
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("parent_list_id")
    val parentListId: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("list_type")
    val listType: Int = 0,
    @SerializedName("visibility")
    val visibility: Int = 0,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
)
