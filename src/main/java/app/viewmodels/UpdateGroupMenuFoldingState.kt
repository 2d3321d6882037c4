/*
 * Persists the expanded or collapsed state of one home menu group, identified by groupKey, through
 * the menu's local data source.
 */
package app.viewmodels

import app.datasource.local.HomeMenuLocalDataSourceImpl
import app.repository.HomeMenuRepositoryImpl

internal class UpdateGroupMenuFoldingState(private val viewModel: HomeViewModel, private val groupKey: String, private val expanded: Boolean) {
suspend operator fun invoke() {
    val homeMenuUseCase = viewModel.menuUseCase
    // Both casts require these concrete implementations. Any other implementation of menuApi or
    // localDataSource throws ClassCastException here.
    val localDataSourceImpl = (homeMenuUseCase.menuApi as HomeMenuRepositoryImpl).localDataSource as HomeMenuLocalDataSourceImpl
    localDataSourceImpl.updateMenu(groupKey, expanded)
}
}
