/*
 * Gson model of a currency's code, name, prefix and suffix; prefix is Any, so any JSON value type
 * is accepted.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class AveragePriceCurrency(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("prefix")
    val prefix: Any? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("suffix")
    val suffix: String? = null
)
