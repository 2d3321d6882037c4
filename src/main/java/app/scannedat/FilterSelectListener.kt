package app.scannedat

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.PlaceDao
import database.DatabaseHelper

/**
 * The user's own stored (not online) places, nearest first. Collapsed, it shows the first
 * COLLAPSED_COUNT; tapping a place stores it as the scan location.
 */
class FilterSelectListener(
    private val presenter: PremiumStoriesEvent,
    private val listener: Listener,
    private val latitude: Double,
    private val longitude: Double,
) : PremiumStoriesEvent.Section() {

    /** Told nothing; marks the owner of the place list. */
    interface Listener

    private val places: List<Place> =
        DatabaseHelper.getPlaceDao2().queryBuilder()
            .where(PlaceDao.Properties.Online.eq(false))
            .list()
            .sortedBy { PlaceRowHolder.distanceTo(it.lat, it.lng, latitude, longitude) }

    var isExpanded = places.size <= COLLAPSED_COUNT
        set(value) {
            field = value
            presenter.refresh()
        }

    override val size: Int
        get() = if (isExpanded) places.size else minOf(COLLAPSED_COUNT, places.size)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PlaceRowHolder(PlaceRowHolder.inflate(parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val place = places[index]
        (holder as PlaceRowHolder).bind(place.name, place.category, place.lat, place.lng, latitude, longitude)
        holder.itemView.setOnClickListener { (presenter as ScannedAtPresenter).saveLocation(place) }
    }

    private companion object {
        const val COLLAPSED_COUNT = 3
    }
}
