package market

import android.app.Activity
import android.view.View
import app.clicks.ClickDispatcher2
import com.soltator.jsonModels.WineClub

/** The market banner of the wine clubs on offer; a tap opens the first club's page. */
class WineClubBannerBand(val activity: Activity, private val clubs: List<WineClub>) {
    fun getItem(position: Int): Any = clubs[position]

    fun bind(banner: View) {
        banner.visibility = if (clubs.isEmpty()) View.GONE else View.VISIBLE
        banner.setOnClickListener(ClickDispatcher2(this, 4))
    }
}
