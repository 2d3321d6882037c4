/*
 * Fetches the dish list with a blocking Retrofit call and emits one Result to a flow collector. On
 * success the dishes become DishDomainItems sorted by name; otherwise it emits a Failure carrying
 * the HTTP status code.
 */
package app.repository

import app.wine.DishDomainItem
import com.soltator.helpers.Result
import com.soltator.jsonModels.DishBackend
import kotlinx.coroutines.flow.FlowCollector

class DishListContinuation(private val repository: DishRepositoryImpl2) :
    suspend (FlowCollector<Result<List<DishDomainItem>>>) -> Unit {

    override suspend fun invoke(
        flow: FlowCollector<Result<List<DishDomainItem>>>
    ) {
        // execute() blocks the calling thread, and any network exception thrown here propagates
        // out of invoke instead of being emitted.
        val response = repository.api.getDishes().execute()
        // The safe cast gives null for a missing body, which sends control to the failure branch.
        val dishes = response.body() as? List<DishBackend>
        if (response.isSuccessful && dishes != null) {
            // Map the backend dishes and sort them by name
            val dishDomainItems = dishes.map { DishBackend ->
                DishDomainItem(
                    id = DishBackend.id,
                    image = DishBackend.image,
                    name = DishBackend.name
                )
            }.sortedWith(DishNameComparator())

            flow.emit(Result.Success(dishDomainItems))
        } else {
            // Request failed or returned no body
            val message = response.code()
            flow.emit(Result.Failure("Food Pairing List Failed : $message", null))
        }
    }

    // Comparator to sort dishes by name
    private class DishNameComparator : Comparator<DishDomainItem> {
        override fun compare(p0: DishDomainItem, p1: DishDomainItem): Int {
            return compareValues(p0.name, p1.name)
        }
    }
}
