/*
 * Loads a vintage by wineId from the vintage DAO and posts it to localVintageData. When no row
 * exists, nothing is posted. The scope overload delegates to the no-argument invoke.
 */
package app.viewmodels

import database.DatabaseHelper
internal class LoadVintageTask(private val wineId: Long, private val viewModel: VintageDetailsViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

suspend operator fun invoke() {
    val dao = DatabaseHelper.getVintageDao2()
    val localVintage = dao.load(wineId)
    if (localVintage != null) {
        viewModel.localVintageData.postValue(localVintage)
    }
}
}
