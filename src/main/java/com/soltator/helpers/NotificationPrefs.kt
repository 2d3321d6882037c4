/*
 * Saves each notification's delivery switches into SharedPreferences, writing one boolean for
 * every channel (device push or e-mail) whose checkbox the notification displays.
 */
package com.soltator.helpers

import android.content.SharedPreferences
import com.soltator.jsonModels.Notification

object NotificationPrefs {
    /**
     * Stores the device and e-mail delivery choice of each notification in [prefs].
     */
    @JvmStatic
    fun saveNotificationPreferences(
        prefs: SharedPreferences,
        groups: List<Notification?>?
    ) {
        // A null or empty list writes nothing.
        if (groups.isNullOrEmpty()) return

        for (notification in groups) {
            // Null entries are skipped, and the remaining ones are still saved.
            if (notification == null) continue
            val groupId = notification.getGroupId()
            val typeId = notification.getTypeId()
            if (notification.displayDeviceNotificationCheckbox()) {
                // For group 3 and type 7 the key is
                // pref_key_prefix_notification_group_id_3_pref_key_prefix_notification_type_id_7_push_notification.
                val key = "pref_key_prefix_notification_group_id_" +
                    groupId +
                    "_pref_key_prefix_notification_type_id_" +
                    typeId +
                    "_push_notification"
                // Each value gets its own editor and apply, which saves asynchronously. A channel
                // whose checkbox is hidden keeps its old stored value.
                prefs.edit().putBoolean(key, notification.isDeliverDevice()).apply()
            }
            if (notification.displayEmailNotificationCheckbox()) {
                val key = "pref_key_prefix_notification_group_id_" +
                    groupId +
                    "_pref_key_prefix_notification_type_id_" +
                    typeId +
                    "_email_notification"
                prefs.edit().putBoolean(key, notification.isDeliverEmail()).apply()
            }
        }
    }
}
