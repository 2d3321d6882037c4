/*
 * Applies the locale manager's current locale to an activity and its application context, then
 * reloads the activity's manifest label as its title; being an (Activity) -> Unit, it fits a
 * creation callback.
 */
package app.locale

import android.app.Activity
import android.content.pm.PackageManager

class ApplyLocaleToActivity(private val localeManager: LocaleManager): (Activity) -> Unit {
    override operator fun invoke(activity: Activity) {
        applyLocale(activity)
    }

    fun applyLocale(activity: Activity) {
        val currentLocale = localeManager.localeAware.locale
        setContextLocale(activity, currentLocale)
        val application = activity.applicationContext
        // This is an identity check: when the application context is the activity itself, the
        // locale is not applied a second time.
        if (application !== activity) {
            setContextLocale(application, currentLocale)
        }
        // Reload the activity title so it is resolved with the applied locale.
        try {
            val info =
                activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
            val res = info.labelRes
            // A labelRes of 0 means the manifest gives no label resource, so the existing title is
            // kept.
            if (res != 0) {
                activity.setTitle(info.labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the component is not found, the error is printed and the title stays unchanged.
            e.printStackTrace()
        }
    }
}
