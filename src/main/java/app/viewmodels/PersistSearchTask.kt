/*
 * Stores the given search text as a WineSearchHistory row through insertOrReplace on the view
 * model's DAO session.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.WineSearchHistory

internal class PersistSearchTask(private val viewModel: SearchAllSoltatorViewModel, private val text: String) {
suspend operator fun invoke() {
    val wineSearchHistory = WineSearchHistory()
    wineSearchHistory.setText(text)
    viewModel.daoSession.wineSearchHistoryDao.insertOrReplace(wineSearchHistory)
}
}
