/*
 * On click, reads profile_modified from wineListPreferences and starts an activity from the host
 * adapter's activity. When the flag is true, it starts FindFriendsActivity with screen, origin and
 * animation extras. Otherwise it starts GuestUserSiSuActivity marked as an anonymous user.
 */
package app.adapters

import android.content.Intent
import android.view.View
import com.soltator.CoreApplication
import com.soltator.activities.FindFriendsActivity
import com.soltator.activities.GuestUserSiSuActivity

public class FindFriendsClickListener2(private val host: WineStyleAdapter):
    View.OnClickListener {
    override fun onClick(arg0: View) {
        // A missing key reads as false, so the guest path is the default.
        val is_profile_modified = CoreApplication.getInstance().wineListPreferences.getBoolean("profile_modified", false)

        if(is_profile_modified){
            val intent = Intent(host.activity, FindFriendsActivity::class.java).apply {
                putExtra("screen", 1)
                putExtra("from", "AnalyzingActivity")
                putExtra("with_animation", true)
            }

            host.activity.startActivity(intent)

        }else{
            val intent = Intent(host.activity, GuestUserSiSuActivity::class.java).apply {
                putExtra("IS_ANONYMOUS_USER_SISU", true)
            }

            host.activity.startActivity(intent)
        }

    }
}
