package com.soltator.profile

import retrofit2.Response

/** A response is an error when its HTTP code is outside 200..299. */
internal val Response<*>.isError: Boolean get() = !isSuccessful

/** The parsed body of a successful response; null for an error or an empty body. */
internal val <T> Response<T>.result: T? get() = body()

/** Once a dialog is up over the profile, the options menu it was opened from is closed. */
internal fun UserProfileActivity.onDialogShown() = closeOptionsMenu()
