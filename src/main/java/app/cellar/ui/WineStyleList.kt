/*
 * Renders a wine-style screen as one vertical lazy list built from a list of sections. Each
 * section kind maps to its own row: headings, sub-headings, cellar rows, taste bars, a wine-type
 * chip row, style items and a show-all toggle. The premium banner state decides both whether the
 * list scrolls and which sections are listed. User actions are not handled here but passed up
 * through the callback parameters, each with the ids or flags its section holds.
 */
package app.cellar.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.search.SpacerHeight
import app.search.SpacerWidth
import app.search.SplitBar
import app.wine.CellarDomainItem
import app.wine.EvvaRixSection
import app.wine.PairingTag
import app.wine.WinePreferenceType
import com.soltator.views.R
import kotlinx.collections.immutable.ImmutableList
import premium.banner.PremiumBannerViewModel
import ui.theme.AppColors
import ui.theme.Typography

@Composable
fun StyleListContent(
    modifier: Modifier,
    premiumUiState: PremiumBannerViewModel.PremiumBannerState,
    collapseFraction: Float,
    state: ImmutableList<EvvaRixSection>,
    selectedWineTypeId: Int,
    wineStyleName: String?,
    onWineStyleClicked: (Int) -> Unit,
    filter: (Int, Int) -> Unit,
    showAll: (Boolean, Int) -> Unit,
    onCellarItemClicked: (CellarDomainItem) -> Unit
) {
    // Shared horizontal inset used by most rows and by the spacers on both sides of the show-all
    // label.
    val paddings = 24.dp
    // Scrolling uses the same two premium states as the section filter below. In any other state
    // the list is locked and holds only headings.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = premiumUiState is PremiumBannerViewModel.PremiumBannerState.ActivePremium ||
            premiumUiState is PremiumBannerViewModel.PremiumBannerState.ProductsNotAvailable
    ) {
        // Without an active premium state only the heading sections are listed
        val listOfPairingSections = when (premiumUiState) {
            is PremiumBannerViewModel.PremiumBannerState.ActivePremium,
            is PremiumBannerViewModel.PremiumBannerState.ProductsNotAvailable -> {
                // In the premium or products-unavailable states every section is shown in its
                // given order.
                state
            }
            else -> {
                // Only headings are kept here. The item keys and the last-index check below
                // therefore refer to this shorter list.
                state.filterIsInstance<EvvaRixSection.Heading>()
            }
        }
        // Each item's key is its section's hashCode. Compose then tracks items by that value
        // instead of by their position.
        itemsIndexed(
            items = listOfPairingSections,
            key = { _, section ->
                section.hashCode()
            }
        ) { index, section ->
            when (section) {
                is EvvaRixSection.Heading -> {
                    // The heading is only shown while the collapse fraction is below one half
                    if (collapseFraction < 0.5f) {
                        // At a collapse fraction of 0.5 or more this branch emits nothing, so the
                        // heading item still exists but has no content.
                        SpacerHeight(height = 24.dp)
                        Text(
                            text = section.headingText,
                            modifier = Modifier.padding(horizontal = paddings).fillMaxWidth(),
                            style = Typography.headlineMedium()
                        )
                    }
                }
                is EvvaRixSection.SubHeading -> {
                    // Sub-heading and sub-heading title rows both resolve a string resource id.
                    // They differ only in text style.
                    SpacerHeight(height = 8.dp)
                    Text(
                        text = stringResource(id = section.subHeadingText),
                        modifier = Modifier.padding(horizontal = paddings).fillMaxWidth(),
                        style = Typography.labelLarge()
                    )
                }
                is EvvaRixSection.SubHeadingTitle -> {
                    SpacerHeight(height = 8.dp)
                    Text(
                        text = stringResource(id = section.subHeadingTitle),
                        modifier = Modifier.padding(horizontal = paddings).fillMaxWidth(),
                        style = Typography.headlineLarge()
                    )
                }
                is EvvaRixSection.EvvaRixCellarsSection -> {
                    // Remembered with the callback as its key, this wrapper stays the same
                    // instance across recompositions. A new one is made only when
                    // onCellarItemClicked changes.
                    val onCellarClick = remember(onCellarItemClicked) {
                        { item: CellarDomainItem -> onCellarItemClicked(item) }
                    }
                    // CellarRow receives the section's cellar list, and each tapped item is
                    // forwarded unchanged to the caller.
                    CellarRow(
                        modifier = Modifier.fillMaxWidth(),
                        cellars = section.cellarsList,
                        onCellarItemClicked = onCellarClick
                    )
                }
                is EvvaRixSection.EvvaRixTasteCharacteristics -> {
                    // The section's min value is passed as the bar's left percentage and its max
                    // as the rating. The start and end labels come from resource ids.
                    SplitBar(
                        pctLeft = section.min,
                        rating = section.max,
                        wineType = section.wineTypeID,
                        startText = stringResource(id = section.startTextResourceID),
                        endText = stringResource(id = section.endTextResourceID),
                        modifier = Modifier.padding(horizontal = paddings).fillMaxWidth()
                    )
                }
                is EvvaRixSection.WineType -> {
                    // The nested horizontal row scrolls on its own, independent of the outer list.
                    LazyRow(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // The builder's result is invoked with this LazyRow's scope as receiver,
                        // so what it adds becomes this row's items. It receives the current
                        // selected type id and the filter callback.
                        WineTypeLazyRowBuilder(
                            section,
                            selectedWineTypeId,
                            filter
                        ).invoke(this)
                    }
                }
                is EvvaRixSection.EvvaRixStyle -> {
                    // styleName holds a resource id. A value of 0 or below yields an empty title
                    // instead of a resource lookup.
                    val title = if (section.evvaRixWineStyle.styleName > 0) {
                        stringResource(id = section.evvaRixWineStyle.styleName)
                    } else {
                        ""
                    }
                    // Maps the pairing tag and preference type to a caption. INTERESTED gives
                    // "might like" when the preference is INFERRED and "like" otherwise.
                    // UNINTERESTED gives "might not like" when INFERRED and "do not like"
                    // otherwise. Any other tag gives null.
                    val developedOnText = when (section.evvaRixWineStyle.pairingTag) {
                        PairingTag.INTERESTED -> {
                            stringResource(
                                id = if (section.evvaRixWineStyle.winePreferenceType == WinePreferenceType.INFERRED) {
                                    R.string.you_might_like_this_style
                                } else {
                                    R.string.you_like_this_style
                                }
                            )
                        }
                        PairingTag.UNINTERESTED -> {
                            stringResource(
                                id = if (section.evvaRixWineStyle.winePreferenceType == WinePreferenceType.INFERRED) {
                                    R.string.you_might_not_like_this_style
                                } else {
                                    R.string.you_do_not_like_this_style
                                }
                            )
                        }
                        else -> {
                            null
                        }
                    }
                    // Receives the style's name, resolved title, id as an Int, pairing tag,
                    // caption, the currently given wineStyleName and its rating average and count.
                    EvvaRixItem(
                        section.evvaRixWineStyle.name,
                        title,
                        section.evvaRixWineStyle.id.toInt(),
                        Modifier.padding(horizontal = paddings).fillMaxWidth(),
                        section.evvaRixWineStyle.pairingTag,
                        developedOnText,
                        wineStyleName,
                        section.evvaRixWineStyle.ratingsAverage,
                        section.evvaRixWineStyle.ratingsCount,
                        onItemClick = {
                            onWineStyleClicked(section.evvaRixWineStyle.id.toInt())
                        }
                    )
                }
                is EvvaRixSection.ShowAll -> {
                    // The label column sits between two inset spacers, one on each side.
                    Row {
                        SpacerWidth(width = paddings)
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // An expanded section offers "hide all categories", and a collapsed
                            // one offers "show all".
                            val labelText = if (section.expanded) {
                                stringResource(id = R.string.hide_all_categories)
                            } else {
                                stringResource(id = R.string.show_all)
                            }
                            Text(
                                text = labelText,
                                modifier = Modifier.clickable {
                                    // The current expanded flag and the section type are reported
                                    // as they are. Toggling is left to the caller, which must send
                                    // back a new section list.
                                    showAll(section.expanded, section.type)
                                },
                                textDecoration = TextDecoration.Underline,
                                style = Typography.headlineLarge().copy(color = AppColors.current.interactive.accentDefault)
                            )
                        }
                        SpacerWidth(width = paddings)
                    }
                }
                else -> Unit
            }
            // Only the last listed item gets a 60 dp bottom spacer, added inside that item below
            // its content.
            if (index == listOfPairingSections.lastIndex) {
                SpacerHeight(height = 60.dp)
            }
        }
    }
}
