package app.viewmodels2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yalantis.ucrop.UCrop

/**
 * One uCrop request: the image to crop, where the result goes, and the uCrop options. The options
 * are the request bundle itself, so what a caller puts in [options] reaches the crop fragment.
 */
class CropOptionsBundle(source: Uri, destination: Uri) {
    val cropIntent = Intent()

    val options: Bundle = Bundle().apply {
        putParcelable(UCrop.EXTRA_INPUT_URI, source)
        putParcelable(UCrop.EXTRA_OUTPUT_URI, destination)
    }

    var optionsBundle: Bundle? = options
}
