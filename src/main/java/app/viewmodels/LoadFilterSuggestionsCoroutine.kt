/*
 * Builds up to six quick filter suggestions for a wine list from the repository: up to three wine
 * types, then three countries, then three grapes. When the premium check passes, a drinking-window
 * facet is placed before the first wine type. Because the cap of six is applied last, grapes are
 * dropped first and countries next.
 */
package app.viewmodels

import android.content.res.Resources
import app.defaults.UserHelper
import repository.WineRepository
import app.search3.SearchFacet
import collections.CollectionListType
import app.tags.TagCategory
import com.soltator.databasemanager.othermodels.WineType

class LoadFilterSuggestionsCoroutine(
  private val wineListType: CollectionListType,
  private val resources: Resources,
  private val viewModel: BaseWineListViewModel
) {
  fun run() {
    val result = mutableListOf<SearchFacet>()

    WineRepository.create(resources, wineListType)
      .getWinesByType()
      .filter { it.wineType != WineType.UNKNOWN }
      .take(3)
      .forEach {
        // The premium check runs once per wine type. It is false for any list other than
        // MYCOLLECTION_WINES and true while billing is still loading. Otherwise it needs a current
        // user with an id and isPremium().
        val hasPremium = viewModel.billingManager.run {
          val userId = UserHelper.loadCurrentUser()?.id
          if (wineListType != CollectionListType.MYCOLLECTION_WINES) false
          else if (isLoading()) true
          else {
            userId != null && isPremium()
          }
        }

        // The any() guard keeps the drinking-window facet to a single entry, even though the check
        // repeats for each type.
        if (hasPremium && !result.any { item -> item.type == TagCategory.DRINKING_WINDOW }) {
          result.add(SearchFacet(TagCategory.DRINKING_WINDOW, "5", false))
        }
        result.add(SearchFacet(TagCategory.CATEGORYTYPE_WINES_TYPE, it.wineTypeId, false))
      }
    WineRepository.create(resources, wineListType).getWinesByCountry().take(3)
      .forEach {
        result.add(SearchFacet(TagCategory.CATEGORYTYPE_COUNTRY, it.countryCode, false))
      }
    WineRepository.create(resources, wineListType).getWinesByGrapes().take(3)
      .forEach {
        result.add(SearchFacet(TagCategory.CATEGORYTYPE_GRAPE, it.grapeId.toString(), false))
      }
    // Example: one drinking-window facet, three types and three countries make seven entries, so
    // the last country is cut and no grape appears.
    viewModel.filterList = result.take(6).toMutableList()
    // filtersLiveData is seeded from copyFilters() only when it is null or empty, so filters it
    // already holds are kept.
    if (viewModel.filtersLiveData.value.isNullOrEmpty()) {
      viewModel.filtersLiveData.value = viewModel.copyFilters()
    }
  }

}
