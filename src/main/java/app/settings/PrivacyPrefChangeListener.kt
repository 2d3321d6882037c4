/*
 * When the activity visibility preference changes, applies it to the privacy screen and queues a
 * SendSettingsWorker run under the name queue_settings with an empty Data payload.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.settings

import android.content.SharedPreferences
import androidx.work.Data
import com.soltator.settings.PrivacySettingsFragment
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.SendSettingsWorker

class PrivacyPrefChangeListener(@JvmField val target: PrivacySettingsFragment) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        if ("pref_key_activity_visibility" == key) {
            target.applyActivityVisibility()
            val map = HashMap<String, Any?>()
            val data = Data(map)
            data.toByteArray()
            // Passes WorkManager's REPLACE policy, under which pending unique work of the same
            // name is replaced by this request.
            ConnectedWorker.enqueueWork("queue_settings", data, SendSettingsWorker::class.java, androidx.work.ExistingWorkPolicy.REPLACE)
        }
    }
}
