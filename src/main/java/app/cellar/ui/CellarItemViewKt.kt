/*
 * Draws a clickable cellar card with a thumbnail beside the wine name, winery title with year, and
 * region flag, then rating statistics below. The card width comes from the screen width, and edge
 * cards subtract more padding. After layout, WineTitle shortens an overflowing winery name so the
 * year stays visible after an ellipsis. Its state resets whenever the name or the year changes.
 */
package app.cellar.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.search.RatingStatistics
import app.search.RegionFlag
import app.search.SpacerHeight
import app.search.SpacerWidth
import app.wine.CellarDomainItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.soltator.views.R
import ui.theme.AppColors
import ui.theme.Typography

/**
 * itemIndex and lastIndex only choose the width padding. The whole card calls onCellarItemClicked
 * with this item.
 */
@Composable
fun CellarItem(
    modifier: Modifier = Modifier,
    itemIndex: Int,
    lastIndex: Int,
    cellarDomainItem: app.wine.CellarDomainItem,
    itemHeight: Float = 96f,
    itemWidth: Float = 68f,
    onCellarItemClicked: (app.wine.CellarDomainItem) -> Unit
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Index 0 or lastIndex gives 14 and every other index gives 10. A single-item list has
    // lastIndex 0, so its only card gets 14.
    val padding = when (itemIndex) {
        0, lastIndex -> 14 // first and last item
        else -> 10
    }

    // Width is the screen width minus the padding minus 12% of the screen. On a 400dp screen a
    // middle card is 400 - (10 + 48) = 342dp and an edge card is 338dp. The clip comes before
    // clickable, so the ripple stays inside the rounded corners.
    Column(
        modifier = modifier
            .width((screenWidth.dp - (padding.dp + screenWidth.dp * 0.12f)))
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = { onCellarItemClicked(cellarDomainItem) })
            .border(BorderStroke(1.dp, AppColors.current.border.subtle), RoundedCornerShape(16.dp))
            .background(AppColors.current.background.surface, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
        ) {
            // The same placeholder drawable shows while loading and when loading fails.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(cellarDomainItem.imageUri)
                    .crossfade(true)
                    .placeholder(R.drawable.placeholder_soltator_thumbnail)
                    .error(R.drawable.placeholder_soltator_thumbnail)
                    .build(),
                contentDescription = "Image Url",
                modifier = Modifier
                    .width(itemWidth.dp)
                    .height(itemHeight.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Fit,
                filterQuality = FilterQuality.Low
            )
            SpacerWidth(8f)
            Column(verticalArrangement = Arrangement.Center) {
                Text(
                    text = cellarDomainItem.wineName,
                    modifier = Modifier,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Typography.current.headlineMedium
                )
                SpacerHeight(4f)
                WineTitle(cellarDomainItem.wineryName, cellarDomainItem.wineryYear)
                SpacerHeight(4f)
                // A missing region name is passed as an empty string.
                RegionFlag(cellarDomainItem.regionWithCountryName ?: "", cellarDomainItem.countryCode, Modifier)
            }
        }
        SpacerHeight(12f)
        RatingStatistics(
            Modifier,
            rating = cellarDomainItem.ratingAverage,
            ratingCount = cellarDomainItem.ratingCount,
            ratingStatisticsStatus = cellarDomainItem.ratingStatisticsStatus
        )
    }
}

/**
 * The separator placed between the shortened title and the year. Its length counts toward the
 * characters cut.
 */
private const val ELLIPSIS = "... "
/**
 * Extra characters removed on top of the ellipsis and year lengths, as slack so the shortened text
 * fits.
 */
private const val MARGIN_CHAR = 4

/**
 * Shows the name, a separator and the year in up to maxLines lines. Both state values are keyed on
 * name and year, so new inputs start again from the full name and a plain separator.
 */
@Composable
fun WineTitle(
    wineName: String, wineYear: String, maxLines: Int = 2
) {
    var wineTitle by remember(wineName, wineYear) { mutableStateOf(wineName) }
    // A single space separates name and year only when a year exists. With no year, nothing is
    // added between them.
    var ellipsis by remember(wineName, wineYear) { mutableStateOf(if (wineYear.isNotEmpty()) " " else "") }

    val text = buildAnnotatedString {
        append(wineTitle)
        append(ellipsis)
        append(wineYear)
    }

    Text(text = text, modifier = Modifier, overflow = TextOverflow.Ellipsis, maxLines = maxLines,
        style = Typography.current.bodyLarge,
        onTextLayout = { textLayoutResult ->
            // Shortens the title so that the year still fits after the ellipsis
            if (textLayoutResult.hasVisualOverflow) {
                // Without a year nothing is trimmed, and the Text's own ellipsis handles the
                // overflow.
                if (wineYear.isNotEmpty()) {
                    ellipsis = ELLIPSIS
                    // lineEnd is the end offset of the last laid-out line, counted in the combined
                    // title, separator and year text.
                    val lineEnd = textLayoutResult.getLineEnd(
                        lineIndex = textLayoutResult.lineCount - 1, visibleEnd = false
                    )
                    val extra = ellipsis.length + wineYear.length + MARGIN_CHAR
                    // For example, with lineEnd 40 and year "2019", extra = 4 + 4 + 4 = 12, so the
                    // title keeps its first 28 characters. Setting the state recomposes the Text
                    // and lays it out again, and a further overflow trims it again.
                    wineTitle = wineTitle.take(lineEnd - extra)
                }
            }
        })
}
