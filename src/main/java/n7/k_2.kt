package n7

import android.graphics.Bitmap

suspend fun k_2(
    request2: x7.h_2,
    imageLoader: RealImageLoader,
    sizeResolver2: y7.h_2,
    options: b_2,
    eventListener2: Bitmap?
): Any? {
    // The final argument is true only when eventListener2 is non-null.
    return t7.i_2(
        request2,
        imageLoader.g,
        0,
        request2,
        sizeResolver2,
        options,
        eventListener2 != null
    ).c(request2)
}
