/*
 * Gson wrapper for the "items" array of EntityStoryItem, which may be null.
 */
package com.soltator.restmanager.jsonModels

import com.google.gson.annotations.SerializedName

data class EntityStoryResponse(
		@SerializedName("items")
		var items: List<EntityStoryItem>?
)
