package com.soltator.helpers

import com.soltator.jsonModels.AddressWSPayload

object AddressSearchHelper {
    /** Hears the suggestions of one address search, or why it failed. */
    interface Listener {
        fun onSuccess(data: List<AddressWSPayload>?)
        fun onFailure(errMsg: String?)
    }
}
