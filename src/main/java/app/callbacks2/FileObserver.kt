package app.callbacks2

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import java.io.File

/**
 * Hands the support log zip that the about screen's view model posts to a share sheet (mail and
 * the like). A null file means the zip could not be made, and nothing is shared.
 */
class FileObserver(private val activity: AboutActivity, private val kind: Int) : Observer<File?> {
    override fun onChanged(value: File?) {
        val file = value ?: return
        if (!file.exists()) return
        val uri = FileProvider.getUriForFile(activity, "soltator.web.app.files", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
