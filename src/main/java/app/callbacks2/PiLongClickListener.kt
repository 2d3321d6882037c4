package app.callbacks2

import android.content.Intent
import android.view.View
import com.soltator.activities.HomeActivity2
import com.soltator.activities.SecretTestActivity

/**
 * A long press on the hidden pi label opens the test screen.
 */
class PiLongClickListener(@Suppress("UNUSED_PARAMETER") host: HomeActivity2) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        v.context.startActivity(Intent(v.context, SecretTestActivity::class.java))
        return true
    }
}
