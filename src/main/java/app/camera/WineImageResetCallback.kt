/*
 * After Picasso loads the wine image, this turns the stardust particles red and makes the image
 * fill its view with center-crop and no padding or background. A failed load changes nothing.
 */
package app.camera

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.soltator.camera.presentation.ui.fragments.BaseScanningBottomSheetFragment
import com.soltator.camera.presentation.views.Stardust3D

class WineImageResetCallback(val fragment: BaseScanningBottomSheetFragment) : Callback {
    override fun onSuccess() {
        fragment.binding.starDustWineImage.setParticleColor(Stardust3D.ParticleColor.RED)
        val wineImage = fragment.binding.wineImage
        wineImage.setPadding(0, 0, 0, 0)
        fragment.binding.wineImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
        fragment.binding.wineImage.setContentPadding(0, 0, 0, 0)
        fragment.binding.wineImage.setBackgroundResource(0)
    }

    override fun onError(e: Exception?) {}
}
