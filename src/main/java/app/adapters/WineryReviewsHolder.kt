package app.adapters

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage

/** The winery reviews row of a wine page; its "see all" opens every review of the winery. */
class WineryReviewsHolder(view: View, val activity: Activity) : RecyclerView.ViewHolder(view) {
    var userVintage: UserVintage? = null
    var vintage: Vintage? = null
}
