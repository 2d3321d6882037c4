/*
 * Holds the state of editing one vintage's cellar entry: flows for note, name, image, tags, bottle
 * count and drinking window, plus an event stream that replays its latest event. The bottle count
 * is split into cellarCount, the starting number, and pendingCount, the change, and
 * addOrReduceCount keeps their sum between 0 and 999. Quantity updates, resets, drinking-window
 * deletion and the insight load each pass the view model itself to a helper object, which is why
 * much of its state is internal. getCurrentUserVintage creates and stores the user-vintage record
 * on first use, so vintage and cellarCount must be set before that call.
 */
package app.viewmodels

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.api.KeyValueStore
import app.defaults.UserHelper
import app.premium2.DrinkingWindowDetacher
import app.subscription.SubscriptionOffersSource
import androidx.lifecycle.viewModelScope
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.DialogHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.VintageSyncHelper
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CellarViewModel(
    private val api: SoltatorGoRestInterface,
    internal val daoSession: DaoSession,
    internal val keyValueStore: KeyValueStore,
    private val analysis: AnalysisLogger,
    private val billing: PremiumBillingManager,
    internal val userSession: SubscriptionOffersSource?
) : ViewModel() {
    private val helper = DialogHelper()
    internal val vintageRepository = DrinkingWindowDetacher(daoSession)

    internal val noteState = MutableStateFlow("")
    /**
     * The exposed name is the same mutable object as the state, so holders of noteFlow, nameFlow,
     * imageFlow, tagsFlow or countFlow can also write to it; only ratingFlow is read-only.
     */
    val noteFlow = noteState

    internal val nameState = MutableStateFlow("")
    val nameFlow = nameState

    internal val imageState = MutableStateFlow(Uri.parse(""))
    val imageFlow = imageState

    internal val tagsState = MutableStateFlow(emptyList<com.soltator.databasemanager.vivinomodels.UserCellar>())
    val tagsFlow = tagsState

    internal val countState = MutableStateFlow(0)
    val countFlow = countState

    internal val ratingState = MutableStateFlow<DrinkingWindowDisplayModel?>(null)
    val ratingFlow = ratingState.asStateFlow()

    /**
     * With replay 1, a collector that subscribes late still receives the most recent event.
     */
    internal val eventChannel = MutableSharedFlow<Any>(replay = 1)
    val eventFlow = eventChannel.asSharedFlow()

    var vintage: Vintage? = null
    var userVintage: UserVintage? = null
    var wineName: String? = null
    var pendingCount: Int = 0
    var cellarCount: Int = 0

    /** The bottles in the cellar when the dialog opened. */
    val initialCount: Int
        get() = cellarCount

    /** Bottles to add (positive) or remove (negative) on update. */
    val countChange: Int
        get() = pendingCount

    val currentUserVintage: UserVintage
        /**
         * The JVM name keeps this getter from clashing with getCurrentUserVintage(), which would
         * otherwise have the same signature.
         */
        @JvmName("currentUserVintage") get() = getCurrentUserVintage()

    fun updateQuantity(quantity: String) {
        CellarQuantityUpdater(quantity, this).update()
    }

    fun resetQuantity() {
        ResetQuantityCoroutine(this).reset()
    }

    suspend fun deleteDrinkingWindow() {
        DeleteDrinkingWindowCoroutine2(this)()
    }

    internal fun saveVintage() {
        UserHelper.getUserId(keyValueStore)
        val isPremium = billing.isPremium()
        // The insight result goes to a DrinkingWindowListener built on this view model; the
        // vintage id passed is null when no vintage is set.
        helper.loadDrinkingWindowInsight(
            isPremium,
            daoSession,
            keyValueStore,
            userVintage,
            vintage?.id,
            DrinkingWindowListener(this)
        )
    }

    fun addOrReduceCount(isAdd: Boolean) {
        if (isAdd) {
            this.viewModelScope.launch {
                // Example: cellarCount 3 and pendingCount 996 sum to 999, so a further add is
                // ignored; at a sum of 0 a reduce is ignored, so the shown count never goes below
                // zero.
                if (cellarCount + pendingCount < 999) {
                    pendingCount += 1
                    countState.value = cellarCount + pendingCount
                }
            }
        } else {
            this.viewModelScope.launch {
                if (cellarCount + pendingCount > 0) {
                    pendingCount -= 1
                    countState.value = cellarCount + pendingCount
                }
            }
        }
    }

    fun getCurrentUserVintage(): UserVintage {
        // Only the first call creates the record; later calls return the stored one and leave
        // cellar_count as it is.
        if (userVintage == null) {
            val currentVintage = vintage
            if (currentVintage != null) {
                userVintage = VintageSyncHelper.createForVintage(currentVintage.id)
            }
            // The new record starts with the bottles before this change; the cellar record that
            // the update writes adds the pending ones.
            userVintage?.cellar_count = cellarCount
            // The insert runs later on viewModelScope, so the record is returned before it is
            // written.
            this.viewModelScope.launch {
                daoSession.userVintageDao.insertOrReplace(userVintage)
            }
        }
        // If vintage was null and no record existed, userVintage is still null and this cast
        // throws.
        return userVintage as UserVintage
    }

}
