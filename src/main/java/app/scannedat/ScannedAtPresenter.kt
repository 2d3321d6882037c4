/*
 * Drives a sectioned list made of a header, offline rows, a SHOW_ALL row, nearby venues, an
 * add-offline row, online rows and an add-online row. The init block registers one adapter per
 * PremiumStoriesEventFinish key, and getSectionForPosition maps a flat list position onto those
 * keys from the live sizes of the OFFLINE, NEARBY and ONLINE sections plus the expansion and
 * emptiness flags, so those sections must be current before positions are resolved. saveLocation
 * ties a chosen Place to the shared userVintage, creating and persisting one when it is missing,
 * and hands the ids back through the activity result.
 */
package app.scannedat

import android.app.Activity
import android.content.Intent
import app.analytics.AnalyticsTracker as AnalyticsManager
import app.api.AnalyticsTracker
import app.api.CacheProvider
import app.api.ServiceLocator
import com.birbit.android.jobqueue.JobManager
import database.DatabaseHelper
import org.greenrobot.eventbus.EventBus
import app.events.WineIdHolder
import app.jobs.LabelScanSyncTask
import app.labelscan.LabelScanHelper
import queries.QueryConditions
import queries.OrderedQuery
import app.scannedat.PremiumStoriesEvent.PremiumStoriesEventFinish
import com.soltator.CoreApplication
import com.soltator.activities.ScannedAtActivity
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.workers.AddUpdateLocationWorker
import soltator.web.app.R
import java.util.Date

/**
 * Constructor arguments go straight to PremiumStoriesEvent with a fixed true added after isSaved;
 * the presenter also acts as listener for the adapters it passes this to twice.
 */
class ScannedAtPresenter(
    activity: ScannedAtActivity?,
    isReadOnly: Boolean,
    latitude: Double,
    longitude: Double,
    userVintage: UserVintage?,
    labelScan:
    LabelScan?,
    vintage: Vintage?,
    isSaved: Boolean,
    cacheType: JobManager?,
    analyticsTracker: AnalyticsTracker?,
) : PremiumStoriesEvent(
    activity,
    isReadOnly,
    latitude,
    longitude,
    userVintage,
    labelScan,
    vintage,
    isSaved,
    true,
    cacheType,
    analyticsTracker
),
    QuantityPickerBottomSheetDialogFragment2.Listener,
    WineClubPreviewActivity2.Listener,
    FilterSelectListener.Listener {
    /**
     * getSectionForPosition casts the OFFLINE, ONLINE and HEADER sections to the concrete adapters
     * registered here, so each key must keep that adapter type. The HEADER adapter gets title 0
     * for nearby and title 1 for online shops.
     */
    init {
        addSection(
            PremiumStoriesEventFinish.HEADER,
            AnswerPickerAdapter(this),
        )
        addSection(
            PremiumStoriesEventFinish.OFFLINE,
            FilterSelectListener(
                this,
                this,
                latitude,
                longitude,
            ),
        )
        addSection(
            PremiumStoriesEventFinish.OFFLINE_ADD,
            OfflineAddAdapter(this, this),
        )
        addSection(
            PremiumStoriesEventFinish.SHOW_ALL,
            QuantityPickerBottomSheetDialogFragment2(this, this),
        )
        addSection(
            PremiumStoriesEventFinish.NEARBY,
            NearbyAdapter(
                this,
                this,
                latitude,
                longitude,
            ),
        )
        addSection(
            PremiumStoriesEventFinish.ONLINE,
            FilterRouter(this, this),
        )
        addSection(
            PremiumStoriesEventFinish.ONLINE_ADD,
            WineClubPreviewActivity2(this, this),
        )
        (getSection(PremiumStoriesEventFinish.HEADER) as AnswerPickerAdapter).setTitle(
            0,
            R.string.nearby,
        )
        (getSection(PremiumStoriesEventFinish.HEADER) as AnswerPickerAdapter).setTitle(
            1,
            R.string.online_shops_selling_similar_wine,
        )
    }

    /**
     * Tests a fixed layout and returns at the first matching branch, so earlier checks win where
     * ranges overlap. Let B be one header slot when offline has rows, plus the offline rows, plus
     * one SHOW_ALL slot unless expanded, plus the nearby rows; later sections are placed at
     * offsets from B.
     */
    override fun getSectionForPosition(position: Int): PremiumStoriesEventFinish {
        val offlineCount =
            getSection(PremiumStoriesEventFinish.OFFLINE).size
        val offlineExpanded =
            (getSection(PremiumStoriesEventFinish.OFFLINE) as FilterSelectListener).isExpanded
        val nearbyCount = getSection(PremiumStoriesEventFinish.NEARBY).size
        val onlineCount = getSection(PremiumStoriesEventFinish.ONLINE).size
        val onlineEmpty =
            !(getSection(PremiumStoriesEventFinish.ONLINE) as FilterRouter).hasItems
        // Example with 2 collapsed offline rows, 3 nearby and 4 non-empty online: 0 HEADER, 1 and
        // 2 OFFLINE, 3 SHOW_ALL, 4 HEADER, 5 to 7 NEARBY (B is 7), 8 OFFLINE_ADD, 9 HEADER, 10 to
        // 13 ONLINE, 14 ONLINE_ADD, 15 FOUR_SQUARE, 16 throws.
        if (position == 0) {
            return PremiumStoriesEventFinish.HEADER
        } else if (position > 0 && position <= offlineCount) {
            return PremiumStoriesEventFinish.OFFLINE
        } else if (offlineCount != 0 && position == offlineCount + 1 && !offlineExpanded) {
            return PremiumStoriesEventFinish.SHOW_ALL
        } else if (offlineCount != 0 && position == offlineCount + 1 + (if (offlineExpanded) 0 else 1)) {
            return PremiumStoriesEventFinish.HEADER
        } else if (position > offlineCount && position <= (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount) {
            // With offlineCount 0 the OFFLINE, SHOW_ALL and second HEADER branches above never
            // match, so nearby rows start at position 1.
            return PremiumStoriesEventFinish.NEARBY
        } else if (position == (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount + 1) {
            return PremiumStoriesEventFinish.OFFLINE_ADD
        } else if (position == (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount + 2) {
            return PremiumStoriesEventFinish.HEADER
        } else if (position > (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount + 2 && position <= (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount + 2 + onlineCount) {
            return PremiumStoriesEventFinish.ONLINE
        } else if (position == (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount + 2 + onlineCount + 1 && onlineEmpty) {
            // This extra SHOW_ALL slot appears only when the online section reports no items,
            // moving ONLINE_ADD and FOUR_SQUARE down by one.
            return PremiumStoriesEventFinish.SHOW_ALL
        } else if (position == (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount + 2 + onlineCount + 1 + (if (onlineEmpty) 1 else 0)) {
            return PremiumStoriesEventFinish.ONLINE_ADD
        } else if (position == (if (offlineCount == 0) 0 else 1) + offlineCount + (if (offlineExpanded) 0 else 1) + nearbyCount + 2 + onlineCount + 1 + (if (onlineEmpty) 1 else 0) + 1) {
            return PremiumStoriesEventFinish.FOUR_SQUARE
        }
        // Positions past FOUR_SQUARE, and negative positions, match no branch and end here.
        throw IllegalArgumentException("position $position not handled")
    }

    /**
     * Links the given stored Place to the presenter's userVintage, creating one when missing, then
     * returns RESULT_OK with the ids and finishes the activity; read-only or local-only presenters
     * only return the place id.
     */
    fun saveLocation(p: Place) {
        val activity = this.activity
        if (!isReadOnly && !isLocalOnly){
            // Taken before userVintage is filled in, because it later decides whether the sync job
            // is queued.
            val createUserVintage = userVintage == null
            if (userVintage == null) {
                userVintage = UserVintage().apply{
                    user_id = CoreApplication.getCurrentUserId()
                }
                userVintage!!.vintage_id = if(vintage != null) vintage!!.id else null
                userVintage!!.created_at = Date()
                // Create a label scan for the vintage when none exists, else reload or recreate it
                // by local_id, so local_label_id refers to a stored scan.
                if (labelScan == null) {
                    labelScan = LabelScanHelper.createLabelScanForVintage(vintage)
                } else {
                    labelScan = LabelScanHelper.loadOrCreateLabelScan(labelScan!!.local_id)
                }

                userVintage!!.local_label_id = labelScan!!.local_id
                if(vintage != null){
                    val wishlistQueryBuilder =
                        DatabaseHelper.getUserVintageDao2().queryBuilder()
                    wishlistQueryBuilder.where(
                        QueryConditions.forUser(UserVintageDao.Properties.User_id),
                        QueryConditions.forVintage(vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull(),
                    )
                    // The wishlist date comes from any existing record for this user and vintage
                    // with wishlisted_at set; count() guards unique().
                    if (wishlistQueryBuilder.count() > 0) {
                        val wishlistUserVintageFromDB =
                            wishlistQueryBuilder.limit(1).unique()
                        userVintage!!.wishlisted_at = wishlistUserVintageFromDB.wishlisted_at
                    }

                    val cellarQueryBuilder =
                        DatabaseHelper.getUserVintageDao2().queryBuilder()
                    cellarQueryBuilder.where(
                        QueryConditions.forUser(UserVintageDao.Properties.User_id),
                        QueryConditions.forVintage(vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Cellar_count.gt(0),
                    )
                    // The highest cellar_count wins through descending order and limit 1; e.g.
                    // rows with 1 and 6 give 6, and no match leaves it unset.
                    val cellarUserVintageFromDB =
                        OrderedQuery.firstOrdered(
                            cellarQueryBuilder,
                            " DESC",
                            arrayOf(UserVintageDao.Properties.Cellar_count),
                            1,
                        ) as UserVintage?
                    if (cellarUserVintageFromDB != null) {
                        userVintage!!.cellar_count = cellarUserVintageFromDB.cellar_count
                    }
                }
                // insertOrReplace writes the new record; scan_location_id is set afterwards and
                // saved by update().
                DatabaseHelper.getUserVintageDao2().insertOrReplace(userVintage)
            }
            userVintage!!.scan_location_id = p.local_id
           userVintage!!.update()
            EventBus.getDefault().post(
                WineIdHolder(userVintage!!.local_id)
            )
            val i = Intent()
            // This job manager comes from the CacheProvider looked up through ServiceLocator,
            // fetched on every save even when no job is queued.
            val cache = ServiceLocator.get(activity.applicationContext, CacheProvider::class.java).cache();
            // Only a record created in this call that still lacks a vintage_id gets a
            // LabelScanSyncTask.
            if (createUserVintage && userVintage!!.vintage_id == null) {
                val labelScanSyncTask =
                    LabelScanSyncTask(userVintage!!, true, true)
                cache.addJobInBackground(labelScanSyncTask)
            }
            if (createUserVintage) {
                i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage!!.local_id)
            }

            AddUpdateLocationWorker.enqueue(activity, userVintage!!)
            // AnalyticsManager is an alias for app.analytics.AnalyticsTracker; the
            // analyticsTracker property is app.api.AnalyticsTracker and only supplies the event
            // count.
            AnalyticsManager.getInstance().trackEvent(
                AnalyticsManager.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE,
                "selection", "added new",
                "name", "locationName",
                "eventOccurences",
                analyticsTracker.eventCount(AnalyticsManager.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE),
            )
            // Written on every save that is not read-only or local-only, so the extra is present
            // whether or not the record was created here.
            i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage!!.local_id)
            i.putExtra("localLocationId", p.local_id)
            activity.setResult(Activity.RESULT_OK, i)
            activity.finish()
        } else {
            // Read-only and local-only presenters return just the place id and leave userVintage
            // unchanged.
            val i = Intent()
            i.putExtra("localLocationId", p.local_id)
            activity.setResult(Activity.RESULT_OK, i)
            activity.finish()
        }
    }
}
