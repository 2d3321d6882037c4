package app.viewmodels

import app.database.VivinoDatabaseHelper

class VintageUserCountLoader(private val viewModel: VintageDetailsViewModel) {

    fun load() {
        val userVintageCount = viewModel.userVintageCount
        val count = VivinoDatabaseHelper.getUserVintageDao().count()
        userVintageCount.postValue(count)
    }
}
