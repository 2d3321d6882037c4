/*
 * Loads all dishes through the repository implementation and returns them grouped by the first
 * letter of their name, wrapped in Result. Loading and error handling run on the repository scope,
 * and grouping runs in the collector's context.
 */
package evvarix

import com.soltator.helpers.Result
import app.repository.DishListContinuation
import app.repository.DishListErrorHandler
import app.repository.DishRepositoryImpl2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.wine.DishDomainItem
import app.premium.data.DishRepository

class DishListUseCase(private val repository: DishRepository) {

    fun fetchGroupedDishList(): Flow<Result<Map<String, List<DishDomainItem>>>> {
        val repositoryImpl = repository as DishRepositoryImpl2
        return flow(DishListContinuation(repositoryImpl))
            .catch(DishListErrorHandler())
            .flowOn(repositoryImpl.scope)
            .map { result ->
                if (result is Result.Success) {
                    val grouped = mutableMapOf<String, MutableList<DishDomainItem>>()
                    for (dish in result.body) {
                        // The key is the upper-cased first character, so "apple" and "Avocado"
                        // share bucket A. An empty name goes under #.
                        val key = if (dish.name.isNotEmpty()) {
                            dish.name[0].uppercaseChar().toString()
                        } else {
                            "#"
                        }
                        // Buckets are created on first use. mutableMapOf keeps keys in first-seen
                        // order, not sorted.
                        val bucket = grouped[key] ?: mutableListOf<DishDomainItem>().also { grouped[key] = it }
                        bucket.add(dish)
                    }
                    Result.Success(grouped)
                } else if (result is Result.Failure) {
                    Result.Failure("Operation Failed", result.throwable)
                } else {
                    // A result that is neither Success nor Failure becomes a Failure whose cause
                    // wraps its toString.
                    Result.Failure("Operation Failed", Throwable(result.toString()))
                }
            }
    }
}
