/*
 * Checks whether a package is installed by asking the package manager for its info. The nullable
 * overload needs its JvmName because both overloads erase to the same JVM signature.
 */
package com.soltator.helpers

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity

object PackageUtils {
    @JvmStatic
    fun isPackageInstalled(context: FragmentActivity, packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an absent package, and any other
        // exception also yields false.
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } catch (e: Exception) {
            false
        }
    }

    /** A screen no longer attached (null) counts as "not installed". */
    @JvmName("isPackageInstalledOrNull")
    fun isPackageInstalled(context: FragmentActivity?, packageName: String): Boolean =
        context != null && isPackageInstalled(context, packageName)
}
