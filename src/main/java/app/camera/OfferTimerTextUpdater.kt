/*
 * Writes each countdown string it receives into the header's limited-time offer timer label.
 */
package app.camera

import com.soltator.camera.presentation.ui.fragments.RecentScansFragment

public class OfferTimerTextUpdater(private val fragment: RecentScansFragment) {
    suspend operator fun invoke(value : String) {
        with(fragment.binding) {
            header.tvLimitedTimeOfferTimer.text = value
        }
    }
}
