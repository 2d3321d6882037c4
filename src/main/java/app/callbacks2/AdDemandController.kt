package app.callbacks2

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.soltator.activities.SecretTestActivity

/**
 * A long press on the toolbar logo of the home screen. In a debuggable build it opens the test
 * screen; in a release build the press is not handled.
 */
class AdDemandController(private val activity: FragmentActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return false
        activity.startActivity(Intent(activity, SecretTestActivity::class.java))
        return true
    }
}
