/*
 * Holds the immutable screen state for one dish's details: a loading flag, sections, images, dish
 * identity and an optional cellar lookup result.
 */
package app.evvarix

import app.network2.ConnectionState
import utils.NetworkUtils
import app.wine.CellarDomainItem
import app.wine.EvvaRixSection
import com.soltator.helpers.Result

/**
 * Building an instance without connectionState checks network availability at that moment;
 * cellarsList stays null until a Result is supplied.
 */
data class EvvaRixDetailsState(
    val isLoading: Boolean = true,
    val showAllOrLessStates: Pair<Boolean, Boolean> = Pair(false, false),
    val connectionState: ConnectionState = if (NetworkUtils.isNetworkAvailable()) ConnectionState.Available else ConnectionState.Unavailable,
    val sectionList: List<EvvaRixSection> = emptyList(),
    val dishImageUrl: String = "",
    val profileImageUrl: String? = "",
    val dishID: Long = 0L,
    val dishName: String = "",
    val cellarsList: Result<List<CellarDomainItem>>? = null
)
