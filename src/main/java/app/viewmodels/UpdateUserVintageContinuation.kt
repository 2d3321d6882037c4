/*
 * Reloads the user vintage by id from the database when an id is given, then saves the view
 * model's vintage.
 */
package app.viewmodels

class UpdateUserVintageContinuation(
    private val viewModel: CellarViewModel,
    private val userVintageId: Long?
) {
    fun run() {
        userVintageId?.apply {
            viewModel.userVintage = viewModel.daoSession.userVintageDao.load(this)
        }
        // Saving happens even when the id is null, using whatever userVintage was already set.
        viewModel.saveVintage()
    }
}
