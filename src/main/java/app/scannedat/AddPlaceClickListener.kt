/*
 * Handles a tap on a nearby venue row by resolving a local place id and returning it to the
 * calling activity. When the pair holds no stored Place, one is built from the CompactVenue,
 * inserted locally and queued for upload. Unless the presenter is read-only or local-only, it then
 * makes sure the presenter's shared userVintage exists, links it to the place, persists it, posts
 * a WineIdHolder event and enqueues AddUpdateLocationWorker. Both branches end by setting
 * RESULT_OK with the location extras and finishing the activity.
 */
package app.scannedat

import android.app.Activity
import android.content.Intent
import android.util.Pair
import android.view.View
import app.analytics.AnalyticsTracker
import database.DatabaseHelper
import org.greenrobot.eventbus.EventBus
import app.events.WineIdHolder
import app.jobs.LabelScanSyncTask
import app.labelscan.LabelScanHelper
import queries.QueryConditions
import queries.OrderedQuery
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.Address
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.jsonModels.CompactVenue
import com.soltator.requestbodies.AddPlaceBody
import com.soltator.workers.AddPlaceWorker
import com.soltator.workers.AddUpdateLocationWorker
import java.util.Date

/**
 * The holder supplies the presenter whose shared state is read and changed; venue pairs an
 * optional stored Place with the CompactVenue it came from.
 */
class AddPlaceClickListener (
    val owner: NearbyAdapter.ItemHolder,
    val venue: Pair<Place?, CompactVenue>,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val presenter = owner.presenter as PremiumStoriesEvent
        val first = venue.first
        val activity = presenter.activity
        var locationId: Long

        // A null first means the venue has no local row yet, so a Place is built from the
        // CompactVenue fields.
        if (first == null) {
            var place = Place()
            place.name = venue.second.name
            val categories = venue.second.categories
            // Only the first category flagged primary is used; with null, empty or no-primary
            // categories the place keeps no category.
            if (categories != null && !categories.isEmpty()) {
                for (category in venue.second.categories) {
                    if (category.primary) {
                        place.category = category.name
                        break
                    }
                }
            }
            place.lat = venue.second.location.lat
            place.lng = venue.second.location.lng
            val address = Address()
            val location: CompactVenue.Location = venue.second.location
            address.country = location.country
            address.street = location.address
            place.foursquare = venue.second.id
            place.address = address
            // local_id is read right after insert, so this relies on insert assigning the
            // generated key to the entity before the detach call.
            DatabaseHelper.getPlaceDao2().insert(place)
            DatabaseHelper.getPlaceDao2().detach(place)
            locationId = place.local_id
            // The upload is only enqueued here; the caller receives the local id straight away.
            AddPlaceWorker.enqueue(
                activity,
                place,
                AddPlaceBody.Type.location,
            )
        } else {
            locationId = first.local_id
        }

        // Read-only or local-only presenters skip all UserVintage work and only return the
        // location id in the else branch.
        if (!presenter.isReadOnly && !presenter.isLocalOnly) {
            // Captured before the null check fills userVintage, because it later decides whether a
            // LabelScanSyncTask is queued.
            val createUervinage = presenter.userVintage == null
            if (presenter.userVintage == null) {
                presenter.userVintage = UserVintage().apply {
                    this.user_id = CoreApplication.getCurrentUserId()
                }
                presenter.userVintage!!.vintage_id = presenter.vintage?.id
                presenter.userVintage!!.created_at = Date()
                // Without a label scan one is created for the vintage; otherwise it is reloaded,
                // or recreated, by its local_id, so local_label_id points at a stored scan.
                if (presenter.labelScan == null) {
                    presenter.labelScan = LabelScanHelper.createLabelScanForVintage(presenter.vintage)
                } else {
                    presenter.labelScan = LabelScanHelper.loadOrCreateLabelScan(presenter.labelScan!!.local_id)
                }
                presenter.userVintage!!.local_label_id = presenter.labelScan!!.local_id
                if (presenter.vintage != null) {
                    val wishlistQueryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    wishlistQueryBuilder.where(
                        QueryConditions.forUser(UserVintageDao.Properties.User_id),
                        QueryConditions.forVintage(presenter.vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull(),
                    )
                    // count() is checked first so unique() on the limited query runs only when a
                    // wishlisted row exists.
                    if (wishlistQueryBuilder.count() > 0) {
                        presenter.userVintage!!.wishlisted_at = wishlistQueryBuilder.limit(1).unique()
                            .wishlisted_at
                    }
                    val cellarQueryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    cellarQueryBuilder.where(
                        QueryConditions.forUser(UserVintageDao.Properties.User_id),
                        QueryConditions.forVintage(presenter.vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Cellar_count.gt(0),
                    )
                    // Descending cellar_count with limit 1 means the largest count wins; e.g. rows
                    // with 2 and 5 give 5. A null result leaves cellar_count unset.
                    val cellarVintageFromDB =
                        OrderedQuery.firstOrdered(
                            cellarQueryBuilder,
                            " DESC",
                            arrayOf(UserVintageDao.Properties.Cellar_count),
                            1,
                        ) as UserVintage?
                    if (cellarVintageFromDB != null) {
                        presenter.userVintage!!.cellar_count = cellarVintageFromDB.cellar_count
                    }
                }
                // Inserted before scan_location_id is set; the update below writes the location
                // for both new and existing records.
                DatabaseHelper.getUserVintageDao2().insert(presenter.userVintage)
            }
            val i = Intent()
            i.putExtra("localLocationId", locationId)
            presenter.userVintage!!.scan_location_id = locationId
            presenter.userVintage!!.update()
            EventBus.getDefault()
                .post(WineIdHolder(presenter.userVintage!!.local_id))
            // Only a record created in this tap that still has no vintage_id gets a sync job, on
            // the presenter's cacheType job manager.
            if (createUervinage && presenter.userVintage!!.vintage_id == null) {
                presenter.cacheType.addJobInBackground(LabelScanSyncTask(presenter.userVintage!!, true, true))
            }
            i.putExtra("LOCAL_USER_VINTAGE_ID", presenter.userVintage!!.local_id)
            AddUpdateLocationWorker.enqueue(activity, presenter.userVintage!!)
            AnalyticsTracker.getInstance().trackEvent(
                AnalyticsTracker.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE,
                "selection", "added new",
                "name", "locationName",
                "eventOccurences",
                presenter.analyticsTracker.eventCount(AnalyticsTracker.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE),
            )
            // The extras go to whoever started this activity for a result; finish follows so the
            // result is delivered.
            activity.setResult(Activity.RESULT_OK, i)
            activity.finish()
        } else {
            val i = Intent()
            i.putExtra("localLocationId", locationId)
            activity.setResult(Activity.RESULT_OK, i)
            activity.finish()
        }
    }
}
