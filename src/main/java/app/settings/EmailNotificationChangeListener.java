/*
 * Handles the email-delivery switch of one notification. It stores the new flag on the shared
 * Notification and queues a settings update. A cast or null-id failure is only recorded to
 * Crashlytics.
 */
package app.settings;

import androidx.preference.Preference;

import com.soltator.jsonModels.Notification;
import com.soltator.workers.SendNotificationsSettingsWorker;

import java.io.Serializable;

public final class EmailNotificationChangeListener implements Preference.OnPreferenceChangeListener {

    public final Notification notification;

    public EmailNotificationChangeListener(Notification notification) {
        this.notification = notification;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Notification notification = this.notification;
        try {
            boolean newDeliverEmail = (Boolean) newValue;
            // Captured before setDeliverEmail so the queued update carries the replaced value; the
            // worker also receives the unchanged device flag.
            boolean oldDeliverEmail = notification.isDeliverEmail();
            notification.setDeliverEmail(newDeliverEmail);
            SendNotificationsSettingsWorker.enqueueSettingUpdate(preference.getKey(), oldDeliverEmail, notification.getGroupId().intValue(), notification.getTypeId().intValue(), notification.isDeliverEmail(), notification.isDeliverDevice());
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The switch keeps the new state either way.
        return true;
    }

}
