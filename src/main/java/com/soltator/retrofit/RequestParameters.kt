package com.soltator.retrofit

/** The language of the app's locale without region, e.g. "en" for "en-US". */
fun getPrimaryLanguageCode(): String = ApiClient.getLanguage()

/** The shopping state sent with promotion requests, so ads match where the user shops. */
val requestAdHttpHeaders: String?
    get() = ApiClient.getStateCode()
