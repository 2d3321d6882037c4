/*
 * Posted task that shows the target layout only when hidden is exactly 0f and removes it from the
 * layout otherwise. It then restores the premium header's minimum height from the fragment's
 * stored value.
 */
package app.camera

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment

class RecentScansVisibilityRunnable(
    private val target: ConstraintLayout,
    private val hidden: Float,
    private val recentScansFragment: RecentScansFragment,
) : Runnable {
    override fun run() {
        target.visibility = if (hidden == 0f) View.VISIBLE else View.GONE
        recentScansFragment.binding.header.premiumView.minimumHeight = recentScansFragment.headerMinHeight
    }
}
