package app.callbacks2

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.transition.TransitionManager
import com.google.android.material.tabs.TabLayout
import com.soltator.activities.CapturePostPhotoActivity

/**
 * Tab listener for the tabs of [CapturePostPhotoActivity].
 */
class CapturePostPhotoTabListener(env: CapturePostPhotoActivity) : TabLayout.OnTabSelectedListener {
    val activity: CapturePostPhotoActivity

    init {
        activity = env
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Without an action bar, nothing changes: not the tab layout and not the window flags.
        if (activity.getSupportActionBar() == null) {
            return
        }
        val isFirstTabSelected: Boolean = tab.position == 0
        val supportActionBar: ActionBar? = activity.getSupportActionBar()
        if (supportActionBar != null) {
            if (isFirstTabSelected) {
                supportActionBar.show()
            } else {
                supportActionBar.hide()
            }
        }

        // Show or hide the tab layout according to which tab is selected
        (activity.binderView.tabLayout as TabLayout).setVisibility(if (isFirstTabSelected) View.VISIBLE else View.GONE)

        // Show the status bar, via the insets controller for SDK >= 30 and via the window flags
        // otherwise; the layout only ignores the screen limits when another tab than the first is selected.
        val window: Window? = activity.getWindow()
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insetsController: WindowInsetsController? = window.getInsetsController()
                insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // The no-limits flag is always cleared first and set again only off the first tab.
            // Returning to the first tab therefore restores the normal layout bounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            if (!isFirstTabSelected) {
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
        (activity.binderView.tabLayout as TabLayout).requestLayout()
        // Animate the layout change with the default transition
        val parent: ViewParent? = (activity.binderView.tabLayout as TabLayout).getParent()
        // The cast throws if the tab layout's parent is not a ViewGroup.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, null)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Not used.
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Not used.
    }
}
