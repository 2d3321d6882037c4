package app.viewmodels

import database.DatabaseHelper
class VintageUserCountLoader(private val viewModel: VintageDetailsViewModel) {

    fun load() {
        val userVintageCount = viewModel.userVintageCount
        val count = DatabaseHelper.getUserVintageDao2().count()
        userVintageCount.postValue(count)
    }
}
