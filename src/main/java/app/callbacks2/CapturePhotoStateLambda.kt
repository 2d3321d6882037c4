/*
 * Reacts to state changes of the photo capture screen. It only handles PHOTO_APPROVED, which
 * reloads the images in the pager's media fragment. Every other state is ignored.
 */
package app.callbacks2

import com.soltator.activities.CapturePostPhotoActivity
import com.soltator.fragments.MediaStoreFragment
import app.viewmodels2.CapturePostPhotoViewModel
import kotlin.jvm.internal.Lambda

class CapturePhotoStateLambda(
    private val activity: CapturePostPhotoActivity
) : Lambda<Unit>(1), (CapturePostPhotoViewModel.ActivityState) -> Unit {
    override fun invoke(activityStates: CapturePostPhotoViewModel.ActivityState) {
            when (activityStates) {
                CapturePostPhotoViewModel.ActivityState.PHOTO_APPROVED -> {
                    val adapter = activity.pagerAdapter
                    // If the pager adapter or its media fragment does not exist yet, the approval
                    // passes with no reload.
                    if (adapter != null) {
                        val fragment: MediaStoreFragment? = adapter.mediaFragment
                        if (fragment != null) {
                            fragment.loadImages()
                        }
                    }
                }
                else -> {}
            }
        }
}
