package com.soltator.helpers

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.soltator.activities.BuyingOptionsActivity

/** Collects the options of the buying options screen, then starts it; unset options are left out. */
class BuyingOptionsIntentBuilder(val activity: FragmentActivity) {
    var vintageId: Long? = null
    var similarToVintageId: Long? = null
    var title: String? = null

    fun start() {
        val intent = Intent(activity, BuyingOptionsActivity::class.java)
        vintageId?.let { intent.putExtra("VINTAGE_ID", it) }
        similarToVintageId?.let { intent.putExtra("similar_to_vintage_id", it) }
        title?.let { intent.putExtra("title", it) }
        activity.startActivity(intent)
    }
}
