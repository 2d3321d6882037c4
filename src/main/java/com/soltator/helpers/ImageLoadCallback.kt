/*
 * Picasso callback for a decision image. A failed load fades the badge out, and a successful one
 * fades the sponsored label in only when sponsored is true, not when it is false or null.
 */
package com.soltator.helpers

import com.soltator.jsonModels.DecisionResponse
import app.extensions.fadeIn
import app.extensions.fadeOut

class ImageLoadCallback(
    private val image: DecisionResponse.Image,
    private val holder: DecisionAdHelper.AdViewHolder
) : com.squareup.picasso.Callback {

    override fun onError(e: Exception?) {
        holder.badge.fadeOut(false)
    }

    override fun onSuccess() {
        if (image.sponsored == true) {
            holder.sponsoredLabel.fadeIn(false)
        }
    }
}
