/*
 * Forwards each checked-state change of the toggle to the call on h_2, together with the
 * activity's preferences and the key pref_is_tracking_enabled.
 */
package app.callbacks2

import android.widget.CompoundButton
import com.soltator.activities.TrackingOverviewActivity

class TrackingToggleListener(private val trackingActivity: TrackingOverviewActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        com.android.billingclient.api.h_2.d(trackingActivity.preferences, "pref_is_tracking_enabled", isChecked)
    }
}
