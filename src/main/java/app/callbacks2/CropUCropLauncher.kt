/*
 * Builds a crop fragment from the options bundle and adds it to the activity's container. The
 * fragment is stored in cropFragment so the state handler can later start the crop on it.
 */
package app.callbacks2

import android.widget.FrameLayout
import androidx.fragment.app.commit
import app.viewmodels2.CropOptionsBundle
import com.soltator.activities.CropPhotoActivity
import com.yalantis.ucrop.UCropFragment

class CropUCropLauncher(val activity : CropPhotoActivity): (CropOptionsBundle)->Unit {
    override fun invoke(uCrop: CropOptionsBundle) {
        activity.apply {
            // The class name and options go on the intent first, so reading its extras back merges
            // both into one bundle, which becomes the fragment's arguments.
            uCrop.cropIntent.setClassName(this@apply, "com.yalantis.ucrop.UCropActivity")
            uCrop.cropIntent.putExtras(uCrop.optionsBundle)
            uCrop.optionsBundle=uCrop.cropIntent.extras
            val fragment = UCropFragment().apply {
                arguments = uCrop.optionsBundle
            }
            cropFragment = fragment

            // allowStateLoss lets the add go through even after the activity state is saved.
            supportFragmentManager.commit(allowStateLoss = true) {
                add((binderView.fragmentContainer as FrameLayout).id, fragment, "UCropFragment")
            }
        }


    }
}
