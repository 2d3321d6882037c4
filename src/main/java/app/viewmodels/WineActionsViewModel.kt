package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.premium2.DrinkingWindowDetacher
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.Price
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.models.DrinkingWindowDisplayModel
import database.DatabaseHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The actions sheet of one vintage: wishlist, cellar count, personal note, place, price and
 * drinking window of the current user's copy. WineActionsLoadDataCoroutine loads it; the delete
 * coroutines edit the user vintage and call refreshState() / refreshDrinkingWindow().
 */
class WineActionsViewModel : ViewModel() {
    var vintageId: Long? = null
    var userVintageLocalId: Long? = null
    var vintage: Vintage? = null
    var userVintage: UserVintage? = null

    val userVintageRepository = DrinkingWindowDetacher(DatabaseHelper.getDaoSession())

    val isOwned = MutableLiveData<Boolean>()
    val cellarCount = MutableLiveData<Int>()
    val hasPersonalNote = MutableLiveData<Boolean>()
    val localPlace = MutableLiveData<Long?>()
    val localPrice = MutableLiveData<Price?>()
    val drinkingWindow = MutableLiveData<DrinkingWindowDisplayModel?>()

    /** true after the user's drinking window was cleared, so the sheet re-syncs it. */
    val eventChannel = MutableSharedFlow<Boolean?>()
    val events: SharedFlow<Boolean?> = eventChannel

    /** Clears the place of the user's copy and posts the new state. */
    fun deletePlace() = DeletePlaceContinuation(this).run()

    /** Adds the vintage to the wishlist or takes it off (the user's copy decides when there is one). */
    fun addOrRemoveWishlist(addToWishlist: Boolean) = AddOrRemoveWishlistContinuation(this, addToWishlist).run()

    /** Loads the vintage and the user's copy of it (by local id first, else by vintage id). */
    fun load(vintageId: Long?, localUserVintageId: Long?) {
        this.vintageId = vintageId
        val session = DatabaseHelper.getDaoSession()
        var found: UserVintage? = null
        if (localUserVintageId != null && localUserVintageId > 0) {
            found = session.userVintageDao.load(localUserVintageId)
        }
        if (found == null && vintageId != null && vintageId > 0) {
            found = session.userVintageDao.queryBuilder()
                .where(
                    UserVintageDao.Properties.Vintage_id.eq(vintageId),
                    UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId())
                )
                .limit(1)
                .unique()
        }
        userVintage = found
        userVintageLocalId = found?.local_id ?: localUserVintageId
        vintage = found?.local_vintage ?: vintageId?.let { session.vintageDao.load(it) }
        refreshState()
    }

    /** Posts the current state of the user vintage (all empty when the user has none). */
    fun refreshState() {
        val current = userVintage
        isOwned.postValue(current?.wishlisted_at != null)
        cellarCount.postValue(current?.cellar_count ?: 0)
        hasPersonalNote.postValue(!current?.personal_note.isNullOrEmpty())
        localPlace.postValue(current?.scan_location_id)
        localPrice.postValue(if (current?.price_id != null) current.local_price else null)
        refreshDrinkingWindow()
    }

    /** The user's own window when set, else the recommendation stored for the vintage. */
    fun refreshDrinkingWindow() {
        val own = userVintage?.takeIf { it.drinking_window_id != null }?.drinkingWindow
        if (own != null) {
            drinkingWindow.postValue(DrinkingWindowDisplayModel(own.start_year, own.end_year, true, own.status))
            return
        }
        val id = vintage?.id ?: vintageId
        val recommended = id?.let { DatabaseHelper.getDaoSession().recommendedDrinkingWindowDao.load(it) }
        drinkingWindow.postValue(
            recommended?.let { DrinkingWindowDisplayModel(it.start_year, it.end_year, false, it.status) }
        )
    }
}
