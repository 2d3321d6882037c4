/*
 * Extensions that give the cellar dialog a wine name, year and winery name, and the current user
 * id, by delegating to VintageHelper and UserHelper.
 */
package app.viewmodels

import app.api.KeyValueStore
import app.defaults.UserHelper
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageHelper

/** The names the cellar dialog shows; the user's own corrections win over the vintage's data. */
internal fun UserVintage.getWineName(): String? = VintageHelper.getCorrectedWineName(this, local_vintage)

internal fun UserVintage.getVintageYear(): String? = VintageHelper.getCorrectedYear(this, local_vintage)

/**
 * A non-empty winery_name correction wins; an empty one falls through to the vintage's winery, and
 * with no vintage the result is "" rather than null.
 */
internal fun UserVintage.getWineryName(): String =
    local_corrections?.winery_name?.takeIf { it.isNotEmpty() } ?: local_vintage?.let { VintageHelper.getWineryName(it) } ?: ""

/**
 * Passing null as the user vintage leaves only the vintage's own data; a null answer becomes "".
 */
internal fun VintageHelper.getWineName(vintage: Vintage): String = getCorrectedWineName(null, vintage) ?: ""

internal fun KeyValueStore.getUserId(): Long = UserHelper.getUserId(this)
