/*
 * Lists the online places from the local database, sorted by name, as one section of the
 * presenter's list. A tap hands the shop to saveLocation, which requires the presenter to be a
 * ScannedAtPresenter.
 */
package app.scannedat

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.PlaceDao
import database.DatabaseHelper

/** The stored online shops, by name; tapping one stores it as the scan location. */
class FilterRouter(
    private val presenter: PremiumStoriesEvent,
    private val listener: WineClubPreviewActivity2.Listener,
) : PremiumStoriesEvent.Section() {

    /**
     * The query runs once, at construction, so places stored later do not appear in this instance.
     */
    private val shops: List<Place> =
        DatabaseHelper.getPlaceDao2().queryBuilder()
            .where(PlaceDao.Properties.Online.eq(true))
            .orderAsc(PlaceDao.Properties.Name)
            .list()

    val hasItems: Boolean
        get() = shops.isNotEmpty()

    override val size: Int
        get() = shops.size

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PlaceRowHolder(PlaceRowHolder.inflate(parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // The website stands in for the category when there is one. Coordinates are passed as
        // null, so the row hides its distance.
        val shop = shops[index]
        (holder as PlaceRowHolder).bind(shop.name, shop.website ?: shop.category, null, null, 0.0, 0.0)
        holder.itemView.setOnClickListener { (presenter as ScannedAtPresenter).saveLocation(shop) }
    }
}
