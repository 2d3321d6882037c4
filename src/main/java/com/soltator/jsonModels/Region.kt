/*
 * Gson model for a region record; every property defaults to null, so a JSON key that is absent
 * leaves its property null.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "class" is read into countryInfoItem, not into a property named class.
 */
data class Region(

	@field:SerializedName("background_image")
	val backgroundImage: BackgroundImage? = null,

	@field:SerializedName("country")
	val country: String? = null,

	@field:SerializedName("parent_id")
	val parentId: Int? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("seo_name")
	val seoName: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("class")
	val countryInfoItem: CountryInfoItem? = null,

	@field:SerializedName("name_en")
	val nameEn: String? = null,

	@field:SerializedName("statistics")
	val statistics: Statistics? = null
)
