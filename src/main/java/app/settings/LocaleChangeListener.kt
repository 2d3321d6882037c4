/*
 * Reacts when a user with a positive id changes the localeCode preference. It pushes the new
 * language to the API client and the server settings, clears cached adventures, and queues
 * analytics and a server data reload. It then recreates the activity.
 */
package app.settings

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import app.api.CacheProvider
import app.api.ServiceLocator
import com.soltator.CoreApplication
import com.soltator.activities.MainActivity
import com.soltator.activities.home.HomeActivity
import com.soltator.retrofit.ApiClient
import com.soltator.workers.LoadServerDataWorker
import com.soltator.workers.UpdateSettingsWorker
import events.AnalyticsEvent
import java.util.Locale
import adventures.AdventureRepository

class LocaleChangeListener(@JvmField val activity: AppCompatActivity) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if ("localeCode" == key && CoreApplication.getCurrentUserId() > 0) {
            // Falls back to the device's language when nothing is stored under the key.
            val language = sharedPreferences.getString(key, Locale.getDefault().language)!!
            ApiClient.setLocale(activity, language)
            UpdateSettingsWorker.updateSetting("language", language)
            // Read as MainActivity, or HomeActivity with data: a MainActivity always loses its
            // intent data, a HomeActivity only when it has some.
            if (activity is MainActivity || activity is HomeActivity && activity.getIntent().getData() != null) {
                activity.getIntent().setData(null)
            }
            val repository = AdventureRepository.getInstance()
            // Locks on the repository instance itself while its cache is cleared.
            synchronized(repository) {
                repository.cache.clear()
            }
            (ServiceLocator.get(activity.getApplicationContext(), CacheProvider::class.java) as CacheProvider).cache().addJobInBackground(AnalyticsEvent())
            LoadServerDataWorker.updateFromPreferences(sharedPreferences)
            LoadServerDataWorker.enqueue(activity)
            // Last, so every step above runs before the activity is rebuilt.
            activity.recreate()
        }
    }
}
