/*
 * Runs coil's internal interceptor chain directly, starting at index 0. The Suppress annotation
 * lets this file reach coil's internal types.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package n7

import android.graphics.Bitmap

suspend fun k_2(
    request2: coil.request.ImageRequest,
    imageLoader: coil.RealImageLoader,
    sizeResolver2: coil.size.Size,
    options: coil.EventListener,
    eventListener2: Bitmap?
): Any? {
    return coil.intercept.RealInterceptorChain(
        request2,
        imageLoader.interceptors,
        0,
        request2,
        sizeResolver2,
        options,
        eventListener2 != null
    ).proceed(request2)
}
