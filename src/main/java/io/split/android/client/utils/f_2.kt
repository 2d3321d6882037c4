package io.split.android.client.utils

import java.net.URI

/** Tells whether a URI can be opened by the app (implemented by app.api.PremiumUtils). */
interface f_2 {
    fun a(uri: URI): Boolean
}
