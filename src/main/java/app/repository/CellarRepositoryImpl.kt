/*
 * Loads a user's cellar wines through two blocking REST calls. The first call fetches the user's
 * list metadata, from which one list id is chosen. The second call fetches that list's entries for
 * this user. Each entry becomes a CellarDomainItem, with rating statistics from the local vintage
 * table when the entry has a user vintage. An unsuccessful response, a missing body or no matching
 * list returns an empty list rather than an error, but exceptions from execute() propagate.
 */
package app.repository

import database.DatabaseHelper
import app.locale.LocaleManager
import app.premium.data.CellarsRepository
import app.wine.CellarDomainItem
import app.wine.CellarInfoItem
import com.soltator.helpers.VintageHelper
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Locale

internal class CellarRepositoryImpl(
    private val api: SoltatorGoRestInterface
) : CellarsRepository {
    override suspend fun fetchCellarWines(userId: Long): List<CellarDomainItem> {
        // execute() runs synchronously on the calling thread even though the function suspends; an
        // unsuccessful response and a null body both end as an empty list.
        val cellarInfoList = this.api.getCellarInfoList().execute().let { result ->
            if (result.isSuccessful) {
                result.body()?.map { it ->
                    CellarInfoItem(
                        id = it.id,
                        name = it.name,
                        listType = it.listType,
                        visibility = it.visibility,
                        updatedAt = it.updatedAt,
                        createdAt = it.createdAt
                    )
                }
            } else null
        } ?: emptyList()
        // The earliest created list of list type 1
        val toKeepCellarId = cellarInfoList
            .filter { it.listType == 1 }
            .minByOrNull { it.createdAt ?: "" }
            ?.id ?: return emptyList()
        // Reached only if some list has listType 1. createdAt is compared as a string, so a list
        // with a null createdAt counts as "" and is picked first.
        val response = this.api.getCellarsList(
            toKeepCellarId,
            listOf(userId),
            30
        )
        val cellarsResponse = response.execute().let { result ->
            if (result.isSuccessful) result.body() else null
        } ?: return emptyList()
        // A null entries field yields an empty list. Missing nested fields fall back to "" for
        // names and year, "00" for the country code, and 0 for ratings.
        return cellarsResponse.entries?.map { it ->
            val statistics = when (it.userVintage?.id != null) {
                true -> {
                    // Only entries whose user vintage has an id read the local vintage by
                    // vintageId. Other entries get null statistics, so they show 0.0, 0 and
                    // "Normal".
                    val localRefreshedVintage = DatabaseHelper
                        .getVintageDao2()
                        .load(it.vintageId.toLong())
                    VintageHelper.toLocalStatistics(localRefreshedVintage)
                }
                else -> null
            }
            CellarDomainItem(
                vintageId = it.vintageId,
                wineName = it.userVintage?.vintage?.wine?.name ?: "",
                wineryName = it.userVintage?.vintage?.wine?.winery?.name ?: "",
                wineryYear = it.userVintage?.vintage?.year ?: "",
                ratingAverage = statistics?.ratingsAverage ?: 0.0f,
                ratingCount = statistics?.ratingsCount ?: 0,
                imageUri = it.userVintage?.imageUri,
                regionWithCountryName = it.userVintage?.vintage?.wine?.region?.let { region ->
                    formatCityAndCountry(
                        city = region.name,
                        country = region.country
                    )
                },
                countryCode = it.userVintage?.vintage?.wine?.region?.country ?: "00",
                ratingStatisticsStatus = statistics?.status?.name ?: "Normal",
            )
        } ?: emptyList()
    }

    private fun formatCityAndCountry(
        city: String?,
        country: String?
    ): String {
        // The country code becomes a locale with no language, named in the app's locale. For
        // example, city "Rioja" with "es" under an English locale gives "Rioja, Spain".
        return Locale("", country ?: "")
            .getDisplayCountry(
                LocaleManager.getInstance()
                    .getLocale()
            )
            .let {
                var response = it
                // A null country counts as empty. A null or empty city yields the country name
                // alone, and no country the city alone.
                if (!city.isNullOrEmpty()) {
                    response = if (it.isEmpty()) city else "$city, $it"
                }
                response
            }
    }
}
