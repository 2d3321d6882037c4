package app.listeners

import android.content.Intent
import android.view.View
import app.clicks.PreferenceDetailBaseActivity
import com.soltator.CoreApplication
import com.soltator.activities.RatedWinesActivity

/**
 * Kind 26: "See all x ratings" on a grape, region or style page opens the list of the current
 * user's rated wines.
 */
class SeeAllRatingsClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            26 -> {
                val activity = target as PreferenceDetailBaseActivity
                val intent = Intent(activity, RatedWinesActivity::class.java)
                intent.putExtra("arg_user_id", CoreApplication.getCurrentUserId())
                activity.startActivity(intent)
            }
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }
}
