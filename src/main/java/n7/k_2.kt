package n7

import android.graphics.Bitmap

suspend fun k_2(
    request2: coil.request.ImageRequest,
    imageLoader: coil.ImageLoader,
    sizeResolver2: coil.size.Size,
    options: coil.EventListener,
    eventListener2: Bitmap?
): Any? {
    // The final argument is true only when eventListener2 is non-null.
    // The interceptor chain that coil builds inside its loader is not public; execute() runs the
    // same chain through the public entry point.
    return imageLoader.execute(request2.newBuilder().size(sizeResolver2).build())
}
