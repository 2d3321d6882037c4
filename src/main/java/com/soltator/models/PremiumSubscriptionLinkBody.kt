/*
 * Request body carrying only an external_id, sent under that key.
 */
package com.soltator.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PremiumSubscriptionLinkBody(
        @SerializedName("external_id") var externalId: String
) : Serializable
