/*
 * Reapplies the activity's ad settings whenever any button in the radio group is checked,
 * whichever one it is.
 */
package app.callbacks2

import android.widget.RadioGroup
import com.soltator.activities.AdsTestingActivity

class AdsTestingCheckListener(
    private val activity: AdsTestingActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        group: RadioGroup,
        checkedId: Int
    ) {
        activity.applyAdsSettings()
    }
}
