/*
 * A view model whose only state is the DaoSession that PersistSearchTask writes search history
 * through.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.DaoSession

class SearchAllSoltatorViewModel(val daoSession: DaoSession) : ViewModel()
