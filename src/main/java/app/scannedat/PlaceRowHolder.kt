/*
 * Binds one place row: the name, the category (hidden when empty) and the distance from the scan
 * position. The companion object inflates the row layout and gives the same distance as a sort key
 * for the place lists.
 */
package app.scannedat

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import soltator.web.app.R
import java.util.Locale

/** One place row (nearby_list_item): name, category and distance from the scan position. */
open class PlaceRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val name: TextView = itemView.requireViewById(R.id.txtLocationName)
    val category: TextView = itemView.requireViewById(R.id.txtLocationCategory)
    val distance: TextView = itemView.requireViewById(R.id.txtDistanceToAddress)

    fun bind(placeName: String?, placeCategory: String?, lat: Double?, lng: Double?, fromLat: Double, fromLng: Double) {
        name.text = placeName
        category.text = placeCategory
        category.visibility = if (placeCategory.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The distance is shown only when the place has both coordinates and the scan position is
        // not 0,0, which the lists treat as unknown.
        if (lat != null && lng != null && (fromLat != 0.0 || fromLng != 0.0)) {
            val result = FloatArray(1)
            Location.distanceBetween(fromLat, fromLng, lat, lng, result)
            // Below 1000 m the row shows whole metres, truncated; from 1000 m up it shows
            // kilometres with one decimal. For example, 850.7 gives "850 m" and 2360 gives "2.4
            // km".
            distance.text = if (result[0] < 1000f) {
                String.format(Locale.getDefault(), "%d m", result[0].toInt())
            } else {
                String.format(Locale.getDefault(), "%.1f km", result[0] / 1000f)
            }
            distance.visibility = View.VISIBLE
        } else {
            distance.visibility = View.GONE
        }
    }

    companion object {
        fun inflate(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(R.layout.nearby_list_item, parent, false)

        /** Distance in metres, for sorting; places without coordinates sort last. */
        fun distanceTo(lat: Double?, lng: Double?, fromLat: Double, fromLng: Double): Float {
            if (lat == null || lng == null) return Float.MAX_VALUE
            val result = FloatArray(1)
            // Unlike bind, this does not exclude a scan position of 0,0, so sorting still measures
            // from there.
            Location.distanceBetween(fromLat, fromLng, lat, lng, result)
            return result[0]
        }
    }
}
