/*
 * Builds one dish's detail as a flow of Result. The repository's detail stream is read on the
 * repository scope, and its errors go to DishDetailsErrorHandler there. Each result is then mapped
 * to the domain model on the given dispatcher. A mapping error becomes a Failure with the error
 * message instead of ending the flow.
 */
package evvarix

import com.soltator.helpers.Result
import app.repository.DishDetailsErrorHandler
import app.repository.DishDetailsFlow
import app.repository.DishRepositoryImpl2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.wine.DishDetailItem
import app.wine.EvvaRixDetailsDomainModel
import app.wine.PairingCategory
import app.wine.WineTypeDomainModel
import app.premium.data.DishRepository

class DishDetailUseCase(
    private val repository: DishRepository,
    private val dispatcher: CoroutineDispatcher
) {

    fun fetchDishDetail(dishId: Long): Flow<Result<EvvaRixDetailsDomainModel>> {
        val repositoryImpl = repository as DishRepositoryImpl2
        // The two flowOn calls split the work: everything above the first runs on the repository
        // scope, while the map and the second catch run on the dispatcher. The second catch sees
        // mapping errors and anything the first one lets through.
        return flow<Result<DishDetailItem>> { DishDetailsFlow(repositoryImpl, dishId).collect(this) }
            .catch { DishDetailsErrorHandler(this, it).handle() }
            .flowOn(repositoryImpl.scope)
            .map { mapDishDetail(it) }
            .catch { error ->
                emit(
                    Result.Failure(
                        "Something went wrong while getting food pairing details, error: " +
                            error.message,
                        error
                    )
                )
            }
            .flowOn(dispatcher)
    }

    private fun mapDishDetail(result: Result<DishDetailItem>): Result<EvvaRixDetailsDomainModel> {
        // Anything but Success, including a Failure with its own message, is replaced by a generic
        // Failure with no cause.
        if (result !is Result.Success) {
            return Result.Failure("Operation Failed", null)
        }
        val dish = result.body
        val wineTypes = mutableSetOf<WineTypeDomainModel>()
        // Score keys are converted with toInt, ids whose category is UNKNOWN are dropped, and
        // toSet removes repeats.
        val wineTypeIds = dish.wineTypeScores?.keys
            ?.map { it.toInt() }
            ?.filter { PairingCategory.fromId(it) != PairingCategory.UNKNOWN }
            ?.toSet()
        // A null or empty result leaves the list empty. One id gives one entry. Ids {1, 2} give
        // three entries: the combined one, then 1, then 2.
        if (!wineTypeIds.isNullOrEmpty()) {
            if (wineTypeIds.size == 1) {
                wineTypes.add(wineTypeModel(wineTypeIds.first()))
            } else if (wineTypeIds.size > 1) {
                // several wine types: a combined entry first (no name of its own, so its chip reads
                // All), then one entry per type
                wineTypes.add(WineTypeDomainModel(0))
                for (id in wineTypeIds) {
                    wineTypes.add(wineTypeModel(id))
                }
            }
        }
        return Result.Success(
            EvvaRixDetailsDomainModel(
                dishName = dish.name,
                imageUrl = dish.image,
                viewPairingByWineTypeIds = wineTypes.toList(),
                perfectPairingsStyleIDs = dish.classicStyles?.toList(),
                goodStyleMatchStyleIds = dish.otherStyles?.toList(),
                tasteCharacteristics = dish.tasteCharacteristics
            )
        )
    }

    private fun wineTypeModel(wineTypeId: Int): WineTypeDomainModel {
        val category = PairingCategory.fromId(wineTypeId)!!
        return WineTypeDomainModel(
            wineTypeId = category.type,
            wineNameResourceId = category.resourceId,
            // display name derived from the enum constant name
            wineTypeName = bz.g_2.h(category.name)
        )
    }
}
