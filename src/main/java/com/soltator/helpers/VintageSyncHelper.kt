/*
 * Keeps the local greenDAO user vintage tables in step with the current user and with replies from
 * the backend. The create helpers build a UserVintage for the current user, attach a new or copied
 * label scan, and insert it. The query helpers filter by user and vintage. saveBackend is the main
 * write path: inside one transaction, joining an outer one if present, it writes the vintage,
 * price, scan location, label scan, the row itself, its review, image, grape corrections and
 * drinking window, in that order, and then detaches the entity. The last helpers convert to the
 * unified model or read image, region and country.
 */
package com.soltator.helpers

import android.net.Uri
import android.util.Log
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.ReviewDao
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend
import database.DatabaseHelper
import app.defaults.ExploreCache
import org.greenrobot.greendao.query.QueryBuilder
import queries.QueryConditions
import java.util.Date

object VintageSyncHelper {
    const val NONE_ID = 0

    /**
     * Creates new user vintage belonging to current user, for specific vintage
     */
    @JvmStatic
    fun createForVintage(vintage_id: Long): UserVintage {
        val user_id = CoreApplication.getCurrentUserId()
        val vintage = DatabaseHelper.getVintageDao2().load(vintage_id)
        val created_at = Date()

        val user_vintage = UserVintage()
        user_vintage.user_id = user_id
        user_vintage.vintage_id = vintage_id
        user_vintage.created_at = created_at
        // The user vintage is linked to its label scan through the scan's local_id, so the scan
        // has to exist locally before this row is inserted. vintage comes from the load above and
        // is null when there is no local row for vintage_id.
        user_vintage.local_label_id =
            kotlin.jvm.internal.c_2.createDefaultLabelScan(user_id, vintage, null).local_id
        DatabaseHelper.getUserVintageDao2().insert(user_vintage)
        return user_vintage
    }

    /**
     * Creates a new user vintage belonging to current user, for the given label scan
     */
    @JvmStatic
    fun createForScan(labelScan: LabelScan, vintage_id: Long?): UserVintage {
        val user_id = CoreApplication.getCurrentUserId()
        val created_at = Date()

        val user_vintage = UserVintage()
        user_vintage.user_id = user_id
        user_vintage.created_at = created_at
        // Unlike createForVintage, this copies the scan passed in instead of reusing it, so the
        // new row gets its own label scan. vintage_id may be null, which leaves the row without a
        // vintage.
        user_vintage.local_label_id = kotlin.jvm.internal.c_2.copyLabelScan(labelScan).local_id
        user_vintage.vintage_id = vintage_id
        DatabaseHelper.getUserVintageDao2().insert(user_vintage)
        return user_vintage
    }

    /**Creates a new user vintage for the current user based on the provided user vintage.*/
    @JvmStatic
    fun insertCopy(userVintage: UserVintage): UserVintage {
        // Only the vintage and a copy of the label scan come from userVintage. Owner and creation
        // date are set fresh, and fields such as wishlisted_at or cellar_count stay at
        // UserVintage's defaults.
        val user_vintage = UserVintage()
        user_vintage.user_id = CoreApplication.getCurrentUserId()
        user_vintage.created_at = Date()
        user_vintage.local_label_id = kotlin.jvm.internal.c_2.copyLabelScan(userVintage.labelScan).local_id
        user_vintage.vintage_id = userVintage.vintage_id
        DatabaseHelper.getUserVintageDao2().insert(user_vintage)
        return user_vintage
    }

    /**
     * Decides wishlist state from uv whenever it is given, ignoring vw. Otherwise it looks up the
     * current user's rows for vw, and with neither argument it returns false. For example, a uv
     * whose wishlisted_at is null gives false even if another row for the same vintage is
     * wishlisted.
     */
    @JvmStatic
    fun isWishlisted(uv: UserVintage?, vw: Vintage?): Boolean {
        return when {
            uv != null -> uv.wishlisted_at != null
            vw != null -> {
                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                queryBuilder.where(
                    QueryConditions.forUser(UserVintageDao.Properties.User_id),
                    androidx.appcompat.app.i_2.f(vw, UserVintageDao.Properties.Vintage_id),
                    UserVintageDao.Properties.Wishlisted_at.isNotNull()
                )
                val uvFiltered = queryBuilder.count()

                // A positive count leads to a second query with the same three conditions through
                // findWishlistedDate, and the answer is whether that query still finds a date. A
                // count of zero skips the second query.
                if (uvFiltered > 0) {
                    val uv = findWishlistedDate(vw)
                    uv != null
                } else false
            }
            else -> {
                false
            }
        }
    }

    /**
     * Counts number of user vintages belonging to given user
     */
    @JvmStatic
    fun countByUser(user_id: Long): Int {
        // Filters on the given user_id, not the current user, and counts every row of that user
        // whatever its wishlist or cellar state. The long count is narrowed to Int.
        val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
        queryBuilder.where(
            UserVintageDao.Properties.User_id.eq(user_id)
        )
        return queryBuilder.count().toInt()
    }

    /**
     * Finds the wishlisted date of wine vintage
     *
     * @param vw the vintage
     * @return The date the user wishlisted (if any). Null if not wishlisted
     */
    @JvmStatic
    fun findWishlistedDate(vw: Vintage): Date? {
        val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
        queryBuilder.where(
            QueryConditions.forUser(UserVintageDao.Properties.User_id),
            androidx.appcompat.app.i_2.f(vw, UserVintageDao.Properties.Vintage_id),
            UserVintageDao.Properties.Wishlisted_at.isNotNull()
        )
        // limit(1) lets unique() return the first match when several wishlisted rows exist for the
        // vintage, instead of failing on more than one result.
        queryBuilder.limit(1)
        val uv = queryBuilder.unique()

        return uv?.wishlisted_at
    }

    /**
     * Finds the latest user vintage for given vintage
     */
    @JvmStatic
    fun findLatestByVintage(vintage_id: Long): UserVintage? {
        val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
        queryBuilder.where(
            QueryConditions.forUser(UserVintageDao.Properties.User_id),
            UserVintageDao.Properties.Vintage_id.eq(vintage_id)
        )
        // Newest created_at first with a limit of 1, so the list holds at most one row. An empty
        // list means the current user has no row for this vintage.
        queryBuilder.orderDesc(UserVintageDao.Properties.Created_at)
        queryBuilder.limit(1)
        val uvs: List<UserVintage> = queryBuilder.list()

        return if (uvs.isEmpty()) null else uvs[0]
    }

    /**
     * Query to find all user vintages sharing the vintage of the given user vintage
     * @param userVintageId id of the given user vintage
     * @return the query, or null if the user vintage or its vintage is missing
     */
    @JvmStatic
    fun queryByVintage(userVintageId: Long): QueryBuilder<UserVintage>? {
        // load returns null for an unknown id. That case and a row without vintage_id both return
        // null. The query is built for the current user, not the owner of the loaded row, and it
        // includes the given row itself.
        val vint = DatabaseHelper.getUserVintageDao2().load(userVintageId)
        var qb: QueryBuilder<UserVintage>? = null
        if (vint != null) {
            val id = vint.vintage_id
            if (id != null) {
                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                queryBuilder.where(
                    QueryConditions.forUser(UserVintageDao.Properties.User_id),
                    UserVintageDao.Properties.Vintage_id.eq(id)
                )
                qb = queryBuilder
            }
        }

        return qb
    }

    /**Saves the user vintage backend for the current user. */
    @JvmStatic
    fun saveForCurrentUser(backend: UserVintageBackend) {
        // Runs saveBackend's non-update steps: syncing cellar_count and wishlisted_at, replacing a
        // stored price, and keeping a stored review activityId.
        saveBackend(backend, CoreApplication.getCurrentUserId(), false, false)
    }

    /**Saves the user vintage backend for the current user, using the default date for the vintage. */
    @JvmStatic
    fun saveBackendDefault(backend: UserVintageBackend) {
        // Same as saveForCurrentUser except that useDefaultDate is true, which only changes how
        // VintageHelper.saveVintageBackend stores backend.vintage.
        saveBackend(backend, CoreApplication.getCurrentUserId(), false, true)
    }

    /** Saves the user vintage backend.
     * SAVES USER VINTAGE, IMAGE, REVIEW */
    @JvmStatic
    fun saveBackend(
        backend: UserVintageBackend,
        user_id: Long,
        isUpdate: Boolean,
        useDefaultDate: Boolean
    ) {
        // When a caller already holds a transaction, this method joins it and leaves marking
        // success and ending to that caller. Otherwise it opens its own transaction and owns both
        // steps.
        val dbTransaction = DatabaseHelper.isInTransaction()

        if (!dbTransaction) {
            DatabaseHelper.beginNonExclusiveTransaction()
        }
        try {
            /* save user_vintages of this vintage */
            if (!isUpdate) {
                // Outside updates, every local row of the current user for this vintage gets the
                // reply's cellar_count and wishlisted_at, so all rows of one vintage agree. The
                // user_id check stops a reply for another user from changing these rows.
                if (backend.vintage != null && user_id == CoreApplication.getCurrentUserId()) {
                    val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    queryBuilder.where(
                        UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                        UserVintageDao.Properties.Vintage_id.eq(backend.vintage.id)
                    )
                    val uvs: List<UserVintage> = queryBuilder.list()

                    for (uv in uvs) {
                        uv.cellar_count = backend.cellar_count
                        uv.wishlisted_at = backend.wishlisted_at
                        uv.update()
                    }
                }
            }

            // The vintage is written first so that its id can fill vintage_id before the user
            // vintage row is written below.
            if (backend.vintage != null) {
                VintageHelper.saveVintageBackend(backend.vintage, useDefaultDate)
                backend.vintage_id = backend.vintage.id
            }
            if (backend.review != null) {
                // A review whose id is null or 0 is dropped here, which also skips the whole
                // review block further down.
                if (backend.review.id == null || backend.review.id == 0L) {
                    backend.review = null
                }
            }

            if (backend.price != null) {
                // Outside updates, the price attached to the stored row with the same server id is
                // deleted before the new price is inserted.
                if (!isUpdate) {
                    val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    queryBuilder.where(
                        UserVintageDao.Properties.Id.eq(backend.id)
                    )
                    val uv = queryBuilder.unique()
                    if (uv != null) {
                        if (uv.local_price != null)
                            uv.local_price.delete() //Remove original price
                    }
                }
                val price = backend.price
                // The location is saved first so that its local_id exists to link the price to.
                if (price.location != null) {
                    val loc = price.location
                    ShopLocationHelper.saveLocation(loc)
                    price.locationId = loc.local_id
                }
                // insertOrReplace returns the row key, which becomes the user vintage's price
                // link.
                backend.price_id =
                    DatabaseHelper.getDaoSession().priceDao.insertOrReplace(backend.price)
            }
            if (backend.scan_location != null) {
                ShopLocationHelper.saveScanLocation(backend.scan_location, false)
                backend.scan_location_id = backend.scan_location.local_id
            }

            val userVintageQuery = DatabaseHelper.getUserVintageDao2().queryBuilder()
            userVintageQuery.where(
                UserVintageDao.Properties.Id.eq(backend.id)
            )
            val userVintage = userVintageQuery.unique()

            // An existing row keeps its local_id and label link. It also keeps its drinking window
            // when the reply has no vintage_id. The reply's own values for these fields are
            // overwritten.
            if (userVintage != null) {
                //Adds existing local_id (if user vintage exists)
                backend.local_id = userVintage.local_id
                if (backend.vintage_id == null) {
                    backend.drinkingWindow = userVintage.drinkingWindow
                }
                backend.local_label_id = userVintage.local_label_id
            } else { //If local doesn't exist, we create new one
                // A missing row gets a new LabelScan built from the reply's label_id and image
                // location. If this insert throws, the error is only logged and local_label_id
                // stays as the reply set it.
                try {
                    val labelScan = LabelScan()
                    labelScan.id = backend.label_id
                    labelScan.user_id = user_id
                    if (backend.image != null) {
                        labelScan.image_id = backend.image.location
                    }
                    DatabaseHelper.getLabelScanDao2().insertOrReplace(labelScan)
                    backend.local_label_id = labelScan.local_id
                } catch (e: Exception) {
                    Log.e("d6", "Exception: $e")
                }
            }

            // Ownership comes from the user_id argument, which need not be the current user.
            backend.user_id = user_id

            DatabaseHelper.getUserVintageDao2().insertOrReplace(backend)

            /* save review of that vintage */
            if (backend.review != null) {
                // wine_id stays null when the reply has no vintage or the vintage has no wine, and
                // it is passed to ExploreCache that way.
                var wine_id: Long? = null

                val vintage = backend.vintage
                if (vintage != null) {
                    val wine = vintage.wine
                    if (wine != null) wine_id = wine.id
                }

                // The review is linked by the user vintage's server id, not by its local_id.
                backend.review.user_vintage_id = backend.id
                if (backend.vintage != null) {
                    backend.review.vintageId = backend.vintage.id
                }
                backend.review.userId = user_id

                // Outside updates, an activityId already stored for this review id replaces the
                // one in the reply. A stored null leaves the reply's value.
                if (!isUpdate) {
                    val reviewQuery = DatabaseHelper.getReviewDao2().queryBuilder()
                    reviewQuery.where(
                        ReviewDao.Properties.Id.eq(backend.review.id)
                    )
                    val rv = reviewQuery.unique()

                    if (rv != null) {
                        if (rv.activityId != null) {
                            backend.review.activityId = rv.activityId
                        }
                    }
                }

                ExploreCache.saveReview(backend.review, user_id, wine_id, isUpdate)

                // Any exception from update() is ignored, and the user vintage is still linked to
                // the review below.
                try {
                    backend.review.update()
                } catch (e: Exception) {
                }

                backend.setLocal_review(backend.review)
                backend.update()
            }
            //IMAGES
            val label = backend.labelScan
            val image = backend.image
            // This step needs both the label scan, read through the row's relation, and the
            // reply's image. The image location then becomes the scan's image_id.
            if (image != null && label != null) {
                AppHelpers.copyVariations(image)
                label.image_id = image.location
                label.update()
            }
            //CORRECTIONS
            if (backend.corrections != null) {
                backend.corrections.userVintageId = backend.local_id
                if (backend.corrections.grapes != null) {
                    for (grapeCorrectionId in backend.corrections.grapes) {
                        val grapeQuery =
                            DatabaseHelper.getDaoSession().grapeToCorrectionsDao
                                .queryBuilder()
                        grapeQuery.where(
                            GrapeToCorrectionsDao.Properties.GrapeId.eq(
                                grapeCorrectionId
                            ),
                            GrapeToCorrectionsDao.Properties.CorrectionsId.eq(
                                backend.local_id
                            )
                        )
                        // The count is taken per grape, so a grape repeated in the list or across
                        // saves gets only one link row for this local_id.
                        val grapeToCorrections = grapeQuery.count()

                        // A link row is inserted only when count() returns 0 for this grape and
                        // local_id.
                        if (grapeToCorrections == 0L) {
                            val createGrapeToCorrections = GrapeToCorrections(
                                null, grapeCorrectionId.toLong(),
                                backend.local_id.toLong()
                            )
                            DatabaseHelper.getDaoSession().grapeToCorrectionsDao
                                .insert(createGrapeToCorrections)
                        }
                    }
                }
                // The corrections row is written after its grape links, with insertOrReplace, so a
                // row with the same key is replaced.
                DatabaseHelper.getDaoSession().correctionsDao
                    .insertOrReplace(backend.corrections)
            }
            //DRINKING WINDOW
            if (backend.drinking_window != null) {
                // Reusing the stored drinking_window_id makes insertOrReplace overwrite that
                // window instead of adding another. Without a stored row, the window keeps the id
                // from the reply.
                if (userVintage != null) {
                    backend.drinking_window.id = userVintage.drinking_window_id
                }
                DatabaseHelper.getDrinkingWindowDao2().insertOrReplace(backend.drinking_window)
                // now previous entry in db is replaced
                backend.drinkingWindow = backend.drinking_window
                backend.update()
            }
            // Success is marked only when this call opened the transaction and every step above
            // finished without throwing.
            if (!dbTransaction) {
                DatabaseHelper.setTransactionSuccessful()
            }
        } finally {
            // Runs on both normal and exceptional exit, but only for a transaction this call
            // opened.
            if (!dbTransaction) {
                DatabaseHelper.endTransaction()
            }
        }
        // detach removes the entity from the DAO's identity scope, so later loads of this row read
        // it from the database instead of returning this instance.
        DatabaseHelper.getUserVintageDao2().detach(backend)
    }

    /**
     * Converts a user vintage backend to a unified backend
     */
    @JvmStatic
    fun toUnifiedBackend(v8backend: UserVintageBackend): UserVintageUnifiedBackend {
        // Only the fields assigned below are carried to the unified model. The source's own id,
        // user_id, vintage_id, cellar_count and wishlisted_at are not.
        val unifiedBackend = UserVintageUnifiedBackend()
        unifiedBackend.vintage = v8backend.vintage
        unifiedBackend.image = v8backend.image
        unifiedBackend.review = v8backend.review
        unifiedBackend.price = v8backend.price
        unifiedBackend.scan_location = v8backend.scan_location
        unifiedBackend.corrections = v8backend.corrections
        unifiedBackend.drinking_window = v8backend.drinking_window
        unifiedBackend.label_scan = v8backend.label_scan
        unifiedBackend.updated_at = v8backend.updated_at
        unifiedBackend.deleted_at = v8backend.deleted_at
        unifiedBackend.label_id = v8backend.label_id
        unifiedBackend.local_label_id = v8backend.local_label_id
        return unifiedBackend
    }

    /**
     * Get image url of an user vintage
     */
    @JvmStatic
    fun imageUriOf(vintage: UserVintage): Uri? {

        // Lookup order: the scan's wine image, then the scan's image_id, then the vintage's
        // image_id. With no label scan at all, the result is null even when the vintage has an
        // image.
        val labelScan = vintage.labelScan
        if (labelScan != null) {
            val wineImage = labelScan.wineImage
            if (wineImage != null) {
                return if (VintageHelper.hasEnoughMemory)
                    wineImage.variation_medium
                else
                    wineImage.variation_large
            } else if (labelScan.image_id != null) {
                return Uri.parse(ImageUrlHelper.getImageUrl(labelScan.image_id))
            } else if (vintage.local_vintage != null) {
                return Uri.parse(ImageUrlHelper.getImageUrl(vintage.local_vintage.image_id))
            }
        }

        return null
    }

    /**
     * Get wine region of an user vintage
     */
    @JvmStatic
    fun regionNameOf(vintage: UserVintage): String? {
        // Corrections win whenever they exist, even if their region_name is null. In that case
        // null is returned without looking at the vintage.
        if (vintage.local_corrections != null) {
            return vintage.local_corrections.region_name
        } else if (vintage.local_vintage != null) {
            return VintageHelper.getRegionName(vintage.local_vintage)
        }
        return null
    }

    /**
     * Get wine country of an user vintage
     */
    @JvmStatic
    fun countryOf(vintage: UserVintage): String? {

        // Same precedence as regionNameOf: a corrections row with no country yields null.
        if (vintage.local_corrections != null) {
            return vintage.local_corrections.country
        } else if (vintage.local_vintage != null) {
            return VintageHelper.getWineCountry(vintage.local_vintage)
        }
        return null
    }
}
