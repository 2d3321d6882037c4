package androidx.compose.foundation.lazy.layout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.soltator.activities.SiSuActivityImpl
import com.soltator.helpers.CustomTabLauncher

/** An app helper under an obfuscated name (no Compose class): the "help / contact us" link. */
object d_2 {
    /** Opens the help centre in a custom tab, or in the browser when no custom tab can open. */
    @JvmStatic
    fun j(activity: Activity) {
        val launcher = CustomTabLauncher(activity)
        launcher.url = SiSuActivityImpl.SUPPORT_URL
        try {
            launcher.openInCustomTab()
        } catch (e: RuntimeException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SiSuActivityImpl.SUPPORT_URL)))
        }
    }
}
