/*
 * Sets or clears wishlisted_at on the current user's stored UserVintage rows for a vintage, and
 * keeps one of them as userVintage. syncWishlist then enqueues an add or remove worker for that
 * object and returns its local_id. Either constructor must run before syncWishlist.
 */
package com.soltator.helpers

import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.workers.AddToWishlistWorker
import com.soltator.workers.RemoveFromWishlistWorker
import database.DatabaseHelper
import app.events.WineIdHolder
import queries.QueryConditions
import java.util.Date

class WishlistToggle {

    var userVintage: UserVintage? = null

    constructor(vintage: Vintage, checked: Boolean) {
        val userVintageDao2 = DatabaseHelper.getUserVintageDao2()
        val queryBuilder = userVintageDao2.queryBuilder()
        queryBuilder.where(
            QueryConditions.forUser(UserVintageDao.Properties.User_id),
            androidx.appcompat.app.i_2.f(vintage, UserVintageDao.Properties.Vintage_id)
        )
        val listUV = queryBuilder.list()

        if (listUV.isNotEmpty()) {
            // Every matching row is updated, and the first becomes userVintage.
            listUV.forEach { it.wishlisted_at = if (checked) Date() else null; it.update() }
            userVintage = listUV[0]
        }

        // When checking a vintage with no stored row, a new one is built and kept as userVintage
        // even if the insert below fails, because errors are swallowed.
        if (checked && userVintage == null) {
            val localUserVintage = UserVintage().apply {
                this.user_id = CoreApplication.getCurrentUserId()
                this.vintage_id = vintage.id
                this.created_at = Date()
                this.wishlisted_at = Date()
            }
            userVintage = localUserVintage
            try {
                localUserVintage.local_label_id = kotlin.jvm.internal.c_2.q(vintage).local_id
                DatabaseHelper.getUserVintageDao2().insert(localUserVintage)
                // The event carries the local_id set by the insert.
                org.greenrobot.eventbus.EventBus.getDefault().post(WineIdHolder(localUserVintage.local_id))
            } catch (error: Exception) { }
        }
    }

    constructor(userVintage: UserVintage) {
        this.userVintage = userVintage
        val userId = userVintage.wishlisted_at
        val userVintageDao2 = DatabaseHelper.getUserVintageDao2()
        val queryBuilder = userVintageDao2.queryBuilder()
        queryBuilder.where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(userVintage.vintage_id))
        val listUV = queryBuilder.list()
        // Flip the wishlist state of every stored copy of this vintage
        if (listUV.isNotEmpty()) {
            // The new state comes from the passed object's wishlisted_at as it was before this
            // loop: null becomes now, and non-null becomes null.
            listUV.forEach { it.wishlisted_at = if (userId == null) Date() else null; it.update() }
        }
    }

    fun syncWishlist(): Long {
        // Throws if userVintage is null. The choice of worker follows wishlisted_at at call time:
        // non-null adds and null removes.
        return userVintage!!.let {
            if (it.wishlisted_at != null) {
                AddToWishlistWorker.enqueueWishlist(CoreApplication.getContext(), it)
            } else {
                RemoveFromWishlistWorker.enqueueWishlistRemoval(CoreApplication.getContext(), it)
            }
            it.local_id
        }
    }
}
