/*
 * Runs the venue search once, at construction, and keeps the answer as pairs of a stored Place,
 * looked up by Foursquare id, and the venue. Each answer or failure replaces the list and asks the
 * presenter to recount and redraw. Binding reads a pair by index and gives the row and that pair
 * to AddPlaceClickListener.
 */
package app.scannedat

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.PlaceDao
import com.soltator.jsonModels.CompactVenue
import com.soltator.jsonModels.CompactVenuesResponse
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.`FourSquareAdapter$FourSquareRestInterface`
import database.DatabaseHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * Venues around the scan position, as the venue search returns them. A venue already stored as a
 * Place (same Foursquare id) is paired with it. Nothing is listed until the search answers, and a
 * failed search lists nothing.
 */
class NearbyAdapter(
    private val presenter: PremiumStoriesEvent,
    private val listener: FilterSelectListener.Listener,
    private val latitude: Double,
    private val longitude: Double,
) : PremiumStoriesEvent.Section() {

    class ItemHolder(itemView: View, val presenter: PremiumStoriesEvent) : PlaceRowHolder(itemView)

    /**
     * The Place half of a pair is null when no stored place has the venue's Foursquare id.
     */
    private val venues = ArrayList<Pair<Place?, CompactVenue>>()

    init {
        /**
         * A position of exactly 0,0 counts as no position: no search is made and the section stays
         * empty.
         */
        if (latitude != 0.0 || longitude != 0.0) {
            // Locale.US keeps a decimal point. For example, 52.5 and 13.4 give
            // "52.500000,13.400000", whereas a locale with decimal commas would mix them with the
            // separating comma.
            val latLng = String.format(Locale.US, "%f,%f", latitude, longitude)
            service().getVenues(latLng, null, null).enqueue(object : Callback<CompactVenuesResponse> {
                override fun onResponse(call: Call<CompactVenuesResponse>, response: Response<CompactVenuesResponse>) {
                    // A response without a body or a venue list returns here, leaving the current
                    // pairs in place without a refresh.
                    val found = response.body()?.response?.venues ?: return
                    venues.clear()
                    // Each venue costs one local database query, limited to the first match.
                    found.forEach { venue ->
                        val stored = DatabaseHelper.getPlaceDao2().queryBuilder()
                            .where(PlaceDao.Properties.Foursquare.eq(venue.id))
                            .limit(1)
                            .unique()
                        venues.add(Pair(stored, venue))
                    }
                    presenter.refresh()
                }

                // A failed search empties the list and refreshes, so the section shows no rows.
                override fun onFailure(call: Call<CompactVenuesResponse>, t: Throwable) {
                    venues.clear()
                    presenter.refresh()
                }
            })
        }
    }

    override val size: Int
        get() = venues.size

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ItemHolder(PlaceRowHolder.inflate(parent), presenter)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val item = venues[index]
        val venue = item.second
        // The row's category is the name of the venue's first primary category, or nothing when
        // there is none.
        val primary = venue.categories?.firstOrNull { it.primary }?.name
        (holder as ItemHolder).bind(venue.name, primary, venue.location?.lat, venue.location?.lng, latitude, longitude)
        holder.itemView.setOnClickListener(AddPlaceClickListener(holder, item))
    }

    private companion object {
        /**
         * Used only when the app's base URL is the default; any other base URL gets a foursquare/
         * path appended instead.
         */
        const val BASE_URL = "https://api.foursquare.com/v2/"

        /**
         * Builds a new Retrofit instance on each call; the init block calls it once per adapter.
         */
        fun service(): `FourSquareAdapter$FourSquareRestInterface` =
            Retrofit.Builder()
                // On this machine the app's base URL setting points at the backend, which serves the venue search too.
                .baseUrl(if (ApiClient.getBaseUrl() == ApiClient.DEFAULT_BASE_URL) BASE_URL else ApiClient.getBaseUrl() + "foursquare/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(`FourSquareAdapter$FourSquareRestInterface`::class.java)
    }
}
