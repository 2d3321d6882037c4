package app.viewmodels

import app.premium2.DrinkingWindowDetacher
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage

/** The view models hold a detacher and clear through it; the work itself is the shared one. */
internal fun DrinkingWindowDetacher.clearDrinkingWindow(userVintage: UserVintage?, vintage: Vintage?) =
    DrinkingWindowDetacher.clearDrinkingWindow(userVintage, vintage)

/** Saves the cellar dialog's vintage through the view model's own save. */
internal fun saveVintage(viewModel: CellarViewModel) = viewModel.saveVintage()
