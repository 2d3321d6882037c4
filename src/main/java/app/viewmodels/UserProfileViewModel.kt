/*
 * Backs a user profile screen. It decides whose profile is shown from the saved-state argument, or
 * else from the stored signed-in id, and exposes LiveData for wine club, subscription, premium
 * prompt, unblock result and rated wine styles. The no-argument constructor wires the app-wide API
 * client, preferences and database session with a new AdventureRepository, and leaves analytics
 * and wineClubRepository null. Rated styles are read lazily on the IO dispatcher, and the blocked
 * check reads the local relationship table directly.
 */
package app.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.KeyValueStore
import app.subscription.ProfilePremiumPromptUseCase
import app.premium2.PlusSubscriptionUseCase
import app.data.repo.PlusSubscriptionRepositoryImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserRelationship
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao
import com.soltator.helpers.PremiumBillingManager
import app.di2.PreferencesKeyValueStore
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.models.PremiumSubscription
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import adventures.AdventureRepository
import database.DatabaseHelper
import app.wine.PromptData
import retrofit2.Response

class UserProfileViewModel(
    savedStateHandle: SavedStateHandle?,
    internal val api: SoltatorGoRestInterface,
    internal val preferences: SharedPreferences,
    private val daoSession: DaoSession,
    private val keyValueStore: KeyValueStore,
    internal val analytics: PremiumBillingManager?,
    internal val wineClubRepository: ProfilePremiumPromptUseCase?,
    internal val subscriptionHelper: AdventureRepository,

    ) : ViewModel() {

    internal val wineClubKey: String = "wine_club"
    internal val gson: Gson = GsonBuilder().create()

    internal val clubActionResult = MutableLiveData<Void>()
    internal val wineClub: MutableLiveData<WineClub?> = MutableLiveData<WineClub?>()
    internal val wineClubInfo: MutableLiveData<WineClubSubscriptionInfo?> = MutableLiveData<WineClubSubscriptionInfo?>()
    /**
     * A read-only view of wineClubInfo, so observers cannot post to it.
     */
    val clubSubscription: LiveData<WineClubSubscriptionInfo?> get() = wineClubInfo
    /**
     * Assigned exactly once in init, from either the navigation argument or the stored id.
     */
    internal val userId: Long?
    private val subscribeResult = MutableLiveData<Response<Void>?>()
    val plusSubscription = MutableLiveData<PlusSubscription?>()
    /**
     * Built at construction from the same api and keyValueStore this view model receives.
     */
    internal val subscriptionUseCase = PlusSubscriptionUseCase(
        PlusSubscriptionRepositoryImpl(api),
        keyValueStore
    )
    val premiumSubscription = MutableLiveData<PremiumSubscription?>()
    val premiumOffer = MutableLiveData<PromptData?>()

    /** The answer to the last unblock request made from the profile. */
    @JvmField
    val unblockState = MutableLiveData<Response<Void>>()

    /** The contextual premium prompt the own profile shows; null when none is due. */
    val onboardingState: LiveData<PromptData?> get() = premiumOffer

    /** The rated wine styles of the profile's user, read from the local store when observed. */
    val styleLevels: LiveData<List<app.fragments.WineStyleLevels.WineStyleLevelEntry>?> =
        androidx.lifecycle.liveData(kotlinx.coroutines.Dispatchers.IO) {
            // The liveData builder runs this block once it gains an active observer. With a null
            // userId it emits null and skips the query.
            emit(userId?.let { app.market.WinePreferenceQueries.listRatedWineStyles(it) })
        }

    /**
     * Lets the view model be created without a factory; there is no saved state, so init falls
     * back to the stored signed-in id.
     */
    constructor() : this(
        savedStateHandle = null,
        api = ApiClient.getService(),
        preferences = CoreApplication.instance.getPreferences(),
        daoSession = DatabaseHelper.getDaoSession(),
        keyValueStore = PreferencesKeyValueStore(CoreApplication.instance.getPreferences()),
        analytics = null,
        wineClubRepository = null,
        subscriptionHelper = AdventureRepository()
    )

    init {

        // A missing or zero id means the profile of the signed-in user
        val savedId = savedStateHandle?.get<Long>("arg_user_id")
            // For example, an argument of 0 or no argument loads the stored "userId" value, while
            // an argument of 42 shows user 42's profile.
            if( savedId == null || savedId == 0L) { this@UserProfileViewModel.userId = keyValueStore.getLongValue("userId")
            }else {
                this@UserProfileViewModel.userId = savedId
            }
    }

    /**
     * Checks the relationship to see if the user is blocked.
     *
     * @param userId
     * The user to check for
     *
     * @return True if the user is blocked by the current user.
     */
    fun isUserBlocked(userId: Long): Boolean {
        // Runs the database query on the caller's thread, matching the relationship row whose id
        // equals the other user's id.
        val relationship: UserRelationship? = daoSession.getUserRelationshipDao().queryBuilder()
            .where(UserRelationshipDao.Properties.Id.eq(userId))
            .limit(1)
            .unique()

        // No stored relationship, or a null flag, counts as not blocked.
        return relationship?.getIs_blocked_by_me() ?: false
    }

}
