package callbacks

import android.os.Build
import android.view.ViewGroup
import jp.wasabeef.blurry.Blurry
import app.viewmodels.BlockUserCallback2
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.dialogfragments.BlockUserDialogFragment
import com.soltator.profile.UserProfileActivity
import soltator.web.app.R

/**
 * Answers the block dialog of a profile. Confirming blocks the profile's user for the signed-in
 * user; the screen is rebuilt once the block succeeded. Closing the dialog removes the blur that
 * was laid over the screen while it was shown.
 */
class BlockUserDialogListener(
    private val activity: UserProfileActivity,
    private val currentUserId: Long,
    private val user: User,
    private val container: ViewGroup
) : BlockUserDialogFragment.BlockUserDialogListener {

    override fun onConfirm() {
        val viewModel = activity.viewModel
        val blockedUserId = user.id
        viewModel.voidResult.observe(activity) { response ->
            if (response != null && response.isSuccessful) {
                activity.recreate()
            } else {
                CoreApplication.showToast(R.string.error)
            }
        }
        viewModel.api.blockUser(currentUserId, blockedUserId)
            .enqueue(BlockUserCallback2(viewModel, blockedUserId) { CoreApplication.showToast(R.string.error) })
    }

    override fun close() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            container.setRenderEffect(null)
        } else {
            Blurry.delete(container)
        }
    }
}
