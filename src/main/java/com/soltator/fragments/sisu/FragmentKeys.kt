package com.soltator.fragments.sisu

import com.facebook.internal.CallbackManagerImpl

object FragmentKeys {
    object RequestCodes {
        /** The request code the Facebook SDK answers a login under. */
        val FACEBOOK_LOGIN: Int = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
    }
}
