/*
 * Renders one chip of a wine-type lazy row and adds 24-unit spacers before the first chip and
 * after the last, so the row has padding at both ends. A click goes through WineTypeClickHandler
 * with this index.
 */
package app.cellar.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.SpacerWidth
import app.ui.chip.ChipWithDefaults
import app.wine.EvvaRixSection
import app.wine.WineTypeDomainModel
import com.soltator.views.R

class WineTypeChipContent(
    private val items: List<WineTypeDomainModel>,
    private val selectedIndex: Int,
    private val evvaRix: EvvaRixSection,
    private val onSelect: (Int, Int) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        items[index].let { wineType ->
            if (index == 0) {
                SpacerWidth(24f)
            }
            // The label uses a positive string resource id if there is one, otherwise the type
            // name, and the generic "all" string if that name is null.
            ChipWithDefaults(
                modifier = Modifier,
                chipLabel = if (wineType.wineNameResourceId > 0) {
                    stringResource(wineType.wineNameResourceId)
                } else {
                    wineType.wineTypeName
                } ?: stringResource(R.string.str_all),
                checked = selectedIndex == index,
                horizontalPadding = 16f,
                verticalPadding = 8f,
                onChipCheckChanged = WineTypeClickHandler(onSelect, index, wineType)
            )
            // The end spacer is tied to the section's own list, so items must be that same list; a
            // non-WineType section fails the cast.
            val wineTypeSection = evvaRix as EvvaRixSection.WineType
            if (index == wineTypeSection.wineType.lastIndex) {
                SpacerWidth(24f)
            }
        }
    }

}
