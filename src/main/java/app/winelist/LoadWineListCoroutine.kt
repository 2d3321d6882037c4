/*
 * Loads a scanned wine list from a Bundle into WineListResultsViewModel using two state updates.
 * It first resets the state to an empty list marked as loading. It then reads the image file, scan
 * number and matches, and appends one row per usable match. Finally it stores everything with
 * loading off.
 */
package app.winelist

import android.os.Build
import android.os.Bundle
import app.extensions.getSerializableCompat
import camera.recentscans.WineResultHeaderData
import camera.recentscans.WineResultViewHolder
import results.WineResultViewType
import com.soltator.checkout.activities.TrackingEventExtras2
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.jsonModels.MenuScanMatch
import java.io.File
import java.util.ArrayList
import java.util.Vector

class LoadWineListCoroutine(
    private val viewModel: WineListResultsViewModel,
    private val args: Bundle?
) {
    operator fun invoke() {
        var file: File? = null
        var menuScanBasic = -1
        var matches: ArrayList<MenuScanMatch<out Vintage?>>? = null
        // The reset stores a fresh empty Vector, which is read back below, so rows from an earlier
        // call never carry over.
        viewModel.updateVintageList(-1, null, null, Vector(), true)

        if (args != null) {
            file = args.getSerializableCompat("high_res_image", File::class.java)
            // The scan number stays -1 when the key or the whole Bundle is missing.
            menuScanBasic = args.getInt("MenuScanFull", -1)
            matches = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                TrackingEventExtras2.getMenuScanMatches(args)
            } else {
                 args.getParcelableArrayList<MenuScanMatch<out Vintage?>>("MenuScanMatches")
            }
        }

        val baseViewModelPair = viewModel.vintageListState.value.vintageListBaseViewModel
        if(!matches.isNullOrEmpty()) {
            // Matches without a vintage get no row, so a row index can be lower than its match
            // index; the view model's edit handler searches the matches to make up for this.
            val vintages = matches.filter { it.vintage != null }

            baseViewModelPair.addAll(vintages.map { match ->
                return@map Pair(
                    WineResultViewHolder.WINELIST_LAYOUT,
                    WineResultHeaderData(match.vintage, WineResultViewType.VIEW_TYPE_MAIN)
                )
            })
        }

        viewModel.updateVintageList(menuScanBasic, file, matches, baseViewModelPair, false)
    }
}
