/*
 * Lays out the home screen as a Scaffold with a top bar over campaign content and a menu list, or
 * a shimmer skeleton while the list is unavailable. One scroll state is created here and passed to
 * SegmentListView as uiSpec. Its value decides whether TopBar draws its background. Callbacks from
 * the list are wrapped into HomeEvent instances and sent through onEvent. Navigation actions from
 * TopBar go through onNavEvent instead.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toPersistentList
import app.extensions.dipToPxInt
import app.home.prompts.CampaignContent
import app.home.prompts.SegmentListView
import app.home.prompts.TopBar
import app.search.Shimmer
import app.search.SpacerHeight
import units.pxToDp
import ui.theme.AppColors

@Composable
fun HomeTopBar(
    homeTopBarData: HomeTopBarData,
    state: HomeUiState,
    onEvent: (HomeEvent) -> Unit = {},
    onNavEvent: (HomeEvent2) -> Unit = {}
) {
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // The 320-dip height in pixels is used both as the list's ad banner height and as the
    // placeholder's top gap, so the two line up.
    val itemWidthPx = 320.dipToPxInt()
    val fadeRange = itemWidthPx / 2
    // Worked example at density 2: itemWidthPx is 640, fadeRange is 320 and thresholdPx is 100, so
    // the bar turns opaque once the scroll passes 420px.
    val thresholdPx = with(density) { 50.dp.toPx() }
    // The top bar turns opaque once the content is scrolled past half the header width plus 50dp
    val isTopBarOpaque = scrollState.value > (fadeRange.toFloat() + thresholdPx)
    Scaffold(
        topBar = {
            TopBar(
                homeTopBarData = homeTopBarData,
                showBackground = isTopBarOpaque,
                onUiAction = onNavEvent
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.LocalColors.current.surface.defaultValue),
            contentAlignment = Alignment.TopStart
        ) {
            val campaignState = state.campaignState
            CampaignContent(campaignState = campaignState)
            // An empty menu list after a finished load also shows the shimmer, not an empty list.
            if (state.loading || state.menuItems.isEmpty()) {
                HomeTopBarPlaceholder(spacerWidth = itemWidthPx)
            } else {
                // The plain menu list is converted to a persistent immutable list before it is
                // handed to the list composable.
                SegmentListView(
                    menuItems = state.menuItems.toPersistentList(),
                    uiSpec = scrollState,
                    adBannerHeightPx = itemWidthPx.pxToDp(),
                    lifeCyclePrompt = state.lifecyclePrompt,
                    onItemClick = { onEvent(HomeEvent.MenuItemClickEvent(it)) },
                    onToggleChildren = { item, expand ->
                        onEvent(HomeEvent.MenuItemToggleEvent(item, expand))
                    },
                    onLifecyclePromptClick = { onEvent(HomeEvent.OnLifecyclePromptClick(it)) },
                    onSearchClick = { onEvent(HomeEvent.OnSearchClick) },
                    onSearchListener = {
                        val promotionItem = (state.campaignState as? LoadState.SuccessState)?.promotionViewItem
                        if (promotionItem != null) {
                            // This is reached only when campaignState is a LoadState.SuccessState
                            // with a non-null promotion item. In any other state the
                            // search-listener callback does nothing.
                            onEvent(HomeEvent.OnPromotionItemClick(promotionItem))
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws a loading skeleton: a transparent gap of spacerWidth pixels, then six rounded shimmer bars
 * on a surface sheet.
 */
@Composable
fun HomeTopBarPlaceholder(
    modifier: Modifier = Modifier,
    spacerWidth: Int = 0
) {
    // This uses its own scroll state, not the one in HomeTopBar, so scrolling the placeholder
    // never changes the top bar's opacity.
    Column(
        modifier = modifier
            .background(Color.Transparent)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    spacerWidth.pxToDp().takeIf { it >= 0.dp } ?: 0.dp
                )
        )
        // The sheet is shifted up 24dp so its rounded top corners overlap the bottom of the gap
        // above it.
        Shimmer { shimmerBrush ->
            Column(
                modifier = Modifier
                    .offset(y = (-24).dp)
                    .background(
                        AppColors.LocalColors.current.surface.defaultValue,
                        RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp)
                    )
            ) {
                SpacerHeight(48f)
                // Each of the six bars is 60dp tall and is followed by a SpacerHeight(24f)
                // separator.
                repeat(6) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .height(60.dp)
                            .background(shimmerBrush, RoundedCornerShape(24.dp))
                    )
                    SpacerHeight(24f)
                }
            }
        }
    }
}
