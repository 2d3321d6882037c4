/*
 * Draws home-screen menu cards with Jetpack Compose: a single card, and a group whose sub cards
 * sit stacked behind a header card when collapsed and slide into a list below it when expanded.
 * All three public composables end in HomeBaseMenuItem, which lays out icon, title and optional
 * trailing content in a rounded card, animates its shadow and text style, and reports measured
 * height and title overflow through callbacks. HomeMenuGroup keeps measured heights in remembered
 * state. The header's height sets the collapsed sub card height, and each sub card's reported
 * height shifts the cards after it. Heights travel in px and become dp through pxToDp.
 */
package app.home.prompts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import com.soltator.helpers.animateTextStyleAsState
import common.HorizontalSpacer
import common.VerticalSpacer
import common.advancedShadow
import interaction.NoRippleInteractionSource
import app.home.HomeMenuItem as HomeMenuEntry
import ui.theme.AppColors
import ui.theme.Typography.LocalTypography
import units.pxToDp

@Composable
fun HomeBaseMenuItem(
    modifier: Modifier = Modifier,
    title: String,
    textStyle: TextStyle = LocalTypography.current.bodyLarge(),
    backgroundColor: Color,
    icon: Painter,
    iconColor: Color,
    showShadow: Boolean = true,
    showTrailing: Boolean = true,
    border: BorderStroke? = null,
    content: (@Composable () -> Unit)? = null,
    heightPx: Int? = null,
    onHeightChanged: (Int) -> Unit = {},
    onClick: () -> Unit = {},
    onTitleOverflow: () -> Unit = {},
) {
    // titleFits starts true and is set on every text layout; the effect reruns only when the value
    // changes, so onTitleOverflow fires once per switch to overflowing, and only when trailing
    // content was passed.
    val titleFits = remember { mutableStateOf(true) }
    LaunchedEffect(titleFits.value) {
        if (!titleFits.value && content != null) {
            onTitleOverflow()
        }
    }

    // The shadow alpha animates over 500 ms between 0.1 and 0, so turning the shadow off fades it
    // rather than cutting it.
    val shadowAlpha by animateFloatAsState(
        targetValue = if (showShadow) 0.1f else 0f,
        animationSpec = tween(500),
        label = "Menu Shadow Position",
    )
    // The caller's modifier comes first and the 16 dp outer padding next, so the shadow wraps the
    // padded card with the same 24 dp corner radius as the card shape.
    val shadowModifier = modifier
        .padding(horizontal = 16.dp)
        .wrapContentHeight()
        .advancedShadow(
            color = AppColors().shadow.primary,
            alpha = shadowAlpha,
            shadowBlurRadius = 10.dp,
            offsetX = 0.dp,
            offsetY = 4.dp,
            cornersRadius = 24.dp,
        )
    // A fixed px height pins the card; collapsed group cards use it to match the header's measured
    // height.
    val sizedModifier = if (heightPx != null) shadowModifier.height(heightPx.pxToDp()) else shadowModifier
    // Animating the style lets the group header move between headline and body text over the same
    // 500 ms as the shadow.
    val animatedTextStyle by animateTextStyleAsState(textStyle, tween(500))
    // Reports the measured height only while no fixed height is given
    val cardModifier = sizedModifier
        .fillMaxWidth()
        .onGloballyPositioned { coordinates ->
            if (heightPx == null) {
                // Heights are reported in px and only while the card sizes itself, so a pinned
                // height is never reported back as a measurement.
                onHeightChanged(coordinates.size.height)
            }
        }

    // Elevation is zero and ripples are suppressed, so depth comes only from advancedShadow and a
    // tap gives no visual feedback.
    Card(
        onClick = onClick,
        modifier = cardModifier,
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        border = border,
        interactionSource = NoRippleInteractionSource(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon sits in a circular card tinted with iconColor and shares the outer card's
            // border.
            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                shape = CircleShape,
                colors = CardDefaults.cardColors(containerColor = iconColor),
                border = border,
            ) {
                Image(painter = icon, contentDescription = null)
            }
            HorizontalSpacer(8.dp)
            // weight(1f) gives the title the width left over after icon, spacers and trailing
            // content; its overflow is read from each layout result.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                style = animatedTextStyle,
                color = AppColors.current.text.primary,
                onTextLayout = { result -> titleFits.value = !result.hasVisualOverflow },
            )
            HorizontalSpacer(8.dp)
            // Trailing content appears only when showTrailing is true and content is not null.
            if (showTrailing) {
                content?.invoke()
            }
        }
    }
}


@Composable
fun HomeMenuGroup(
    modifier: Modifier = Modifier,
    menuItem: HomeMenuEntry,
    expanded: Boolean,
    showTrailing: Boolean,
    onItemClick: (HomeMenuEntry) -> Unit = {},
    onSubItemClick: (HomeMenuEntry) -> Unit = {},
    onTitleOverflow: (HomeMenuEntry) -> Unit = {},
) {
    // Header height in px; it stays 0 until the first layout, so early offsets come from the 8 dp
    // gaps alone.
    val itemHeight = remember { mutableIntStateOf(0) }
    val subItems = menuItem.subMenuItems
    // A null sub list counts as zero items and draws no sub cards.
    val itemCount = subItems?.size ?: 0
    // High damping with low stiffness makes the cards settle slowly with little bounce.
    val positionSpec = spring<Dp>(dampingRatio = 0.9f, stiffness = 100f)
    // Measured heights in px of the sub items, keyed by their index
    val subItemHeights = remember { mutableStateMapOf<Int, Int>() }
    if (expanded) {
        modifier.height(subItemHeights.values.sum().pxToDp())
    } else {
        modifier.height((itemHeight.intValue * itemCount).pxToDp())
    }
    // The sub cards and the header share one Box; the header gets zIndex itemCount and sub card i
    // gets -i, so the header draws on top and earlier sub cards cover later ones.
    Column(modifier) {
        Box(Modifier.fillMaxWidth()) {
            subItems?.forEachIndexed { index, subItem ->
                val expandedOffset = if (index == 0) {
                    // The first sub card starts just below the header with one 8 dp gap.
                    itemHeight.intValue.pxToDp() + 8.dp
                } else {
                    // For index 2 with a 100 px header and sub heights of 80 and 90 px, the offset
                    // is 100 px + 3 × 8 dp + 170 px: one gap under the header plus one after each
                    // earlier card.
                    itemHeight.intValue.pxToDp() + (index + 1) * 8.dp + subItemHeights.filterKeys { it < index }.values.sum().pxToDp()
                }
                // Collapsed, card 0 peeks 12 px below the header top and every later card 24 px,
                // so coerceAtMost(1) leaves only two edges visible.
                val targetOffset = if (expanded) expandedOffset else ((index.coerceAtMost(1) + 1) * 12).pxToDp()
                val offset by animateDpAsState(targetOffset, positionSpec, label = "Menu Animation Position")
                // Collapsed cards are inset 8 dp per index level on each side; expanding delays
                // each card by an extra 50 ms per index for a staggered spread, while collapsing
                // runs all in 500 ms.
                val horizontalPadding by animateDpAsState(
                    targetValue = if (expanded) 0.dp else (index + 1) * 8.dp,
                    animationSpec = tween((if (expanded) index * 50 else 0) + 500),
                    label = "Menu Animation Padding",
                )
                // Collapsed backgrounds: card 0 opaque, card 1 at half alpha, the rest
                // transparent; expanded, all are opaque.
                val backgroundAlpha by animateFloatAsState(
                    targetValue = if (expanded || index == 0) 1f else if (index == 1) 0.5f else 0f,
                    animationSpec = tween(500),
                    label = "Menu Background Alpha",
                )
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding)
                        .zIndex((-index).toFloat())
                ) {
                    // The spacer pushes the card down by the animated offset inside its own
                    // column.
                    VerticalSpacer(offset)
                    // Collapsed sub cards are forced to the header's height, and shadows go only
                    // to the first two. Expanded cards measure themselves and store heights in
                    // subItemHeights by index.
                    HomeMenuItemWithAlpha(
                        modifier = Modifier,
                        menuItem = subItem,
                        showTrailing = showTrailing,
                        heightPx = if (!expanded) itemHeight.intValue else null,
                        showShadow = !expanded && index < 2,
                        alpha = backgroundAlpha,
                        onClick = onSubItemClick,
                        onTitleOverflow = { onTitleOverflow(menuItem) },
                        onHeightChanged = { height ->
                            subItem.type.toString()
                            subItemHeights[index] = height
                        },
                    )
                }
            }
            val type = menuItem.type
            // The header switches to headline text, drops its border and shadow, and may swap its
            // icon when expanded.
            HomeBaseMenuItem(
                modifier = Modifier.zIndex(itemCount.toFloat()),
                title = stringResource(type.titleRes),
                textStyle = if (expanded) LocalTypography.current.headlineSmall else LocalTypography.current.bodyLarge(),
                backgroundColor = AppColors.current.background.card,
                icon = painterResource(
                    if (expanded) type.toSectionIcon().expandedIcon ?: type.toSectionIcon().icon
                    else type.toSectionIcon().icon
                ),
                iconColor = type.toSectionIcon().iconColor,
                showShadow = !expanded,
                showTrailing = showTrailing,
                border = if (expanded) null else BorderStroke(1.dp, AppColors.current.border.subtle),
                content = {
                    Column(verticalArrangement = Arrangement.Center) {
                        // The trailing slot cross-fades between an up arrow when expanded and the
                        // badge panel when collapsed.
                        AnimatedVisibility(visible = expanded, enter = fadeIn(), exit = fadeOut()) {
                            Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
                        }
                        AnimatedVisibility(visible = !expanded, enter = fadeIn(), exit = fadeOut()) {
                            PremiumPanel(Modifier, menuItem.badge)
                        }
                    }
                },
                onHeightChanged = { itemHeight.intValue = it },
                onClick = { onItemClick(menuItem) },
                onTitleOverflow = { onTitleOverflow(menuItem) },
            )
        }
    }
    // Adds 12 dp below the group, matching the spacing under a single HomeMenuItem.
    VerticalSpacer(12.dp)
}

/**
 * A standalone card with the card background, a subtle border, an always-on shadow and the badge
 * panel as trailing content; it has no fixed height and ignores height reports.
 */
@Composable
fun HomeMenuItem(
    modifier: Modifier = Modifier,
    menuItem: HomeMenuEntry,
    showTrailing: Boolean,
    onClick: (HomeMenuEntry) -> Unit = {},
    onTitleOverflow: (HomeMenuEntry) -> Unit = {},
) {
    Column(modifier.fillMaxWidth()) {
        val type = menuItem.type
        HomeBaseMenuItem(
            modifier = Modifier,
            title = stringResource(type.titleRes),
            textStyle = LocalTypography.current.bodyLarge(),
            backgroundColor = AppColors.current.background.card,
            icon = painterResource(type.toSectionIcon().icon),
            iconColor = type.toSectionIcon().iconColor,
            showShadow = true,
            showTrailing = showTrailing,
            border = BorderStroke(1.dp, AppColors.current.border.subtle),
            content = { PremiumPanel(Modifier, menuItem.badge) },
            onClick = { onClick(menuItem) },
            onTitleOverflow = { onTitleOverflow(menuItem) },
        )
        VerticalSpacer(12.dp)
    }
}

/**
 * A sub card styled from its section: section background with the given alpha, no border, and an
 * optional fixed height passed through.
 */
@Composable
fun HomeMenuItemWithAlpha(
    modifier: Modifier = Modifier,
    menuItem: HomeMenuEntry,
    showTrailing: Boolean,
    heightPx: Int?,
    showShadow: Boolean = false,
    alpha: Float = 1f,
    onClick: (HomeMenuEntry) -> Unit = {},
    onTitleOverflow: (HomeMenuEntry) -> Unit = {},
    onHeightChanged: (Int) -> Unit = {},
) {
    val type = menuItem.type
    HomeBaseMenuItem(
        modifier = modifier,
        title = stringResource(type.titleRes),
        textStyle = LocalTypography.current.bodyLarge(),
        backgroundColor = type.toSectionIcon().backgroundColor.copy(alpha = alpha),
        icon = painterResource(type.toSectionIcon().icon),
        iconColor = type.toSectionIcon().iconColor,
        showShadow = showShadow,
        showTrailing = showTrailing,
        border = null,
        content = { PremiumPanel(Modifier, menuItem.badge) },
        heightPx = heightPx,
        onHeightChanged = onHeightChanged,
        onClick = { onClick(menuItem) },
        onTitleOverflow = { onTitleOverflow(menuItem) },
    )
}
