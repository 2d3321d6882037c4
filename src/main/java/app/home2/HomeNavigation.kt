/*
 * Draws the home screen's bottom navigation bar: the home tab, a centre column holding the camera
 * button and a label, then the profile tab. Each tab is drawn by BottomNavigationItem, which wraps
 * the caller's onItemClick in an ItemClickAction bound to that NavTab, so the callback receives
 * the tapped tab. ToggleSwitch crossfades between two painters, and LoadingIndicator animates its
 * label's font weight whenever the loading flag changes.
 */
package app.home2

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.components.LimitedFontScale
import common.VerticalSpacer
import app.home.prompts.CameraButton
import app.home.prompts.NavTab
import ui.theme.AppColors
import ui.theme.Typography.LocalTypography
import com.soltator.helpers.animateTextStyleAsState

@Composable
internal fun HomeBottomNavigation(
    modifier: Modifier = Modifier,
    menuItems: List<NavTab>,
    selectedItem: NavTab,
    contentDescription: String?,
    onItemClick: (NavTab) -> Unit,
    onCameraClick: () -> Unit,
) {
    val colors = AppColors.Local.current

    NavigationBar(modifier = modifier, containerColor = colors.surface.primary) {
        // first throws NoSuchElementException if menuItems lacks HomeTab or ProfileTab, so the
        // list must hold both; any other entries are ignored.
        val homeItem = menuItems.first { it == NavTab.HomeTab }
        val profileItem = menuItems.first { it == NavTab.ProfileTab }

        // Both tabs take weight 1f, so they split evenly the width left over after the centre
        // column.
        BottomNavigationItem(
            modifier = Modifier.weight(1f),
            item = homeItem,
            selected = selectedItem == homeItem,
            contentDescription = contentDescription,
            onClick = onItemClick,
        )

        Column {
            // Keyed on onCameraClick, so the same ClickForwarder survives recompositions until a
            // different callback instance is passed.
            CameraButton(onClick = remember(onCameraClick) { ClickForwarder(onCameraClick) })
            VerticalSpacer(8.dp)
            LoadingIndicator(text = "", loading = false)
        }

        BottomNavigationItem(
            modifier = Modifier.weight(1f),
            item = profileItem,
            selected = selectedItem == profileItem,
            contentDescription = contentDescription,
            onClick = onItemClick,
        )
    }
}

@Composable
internal fun RowScope.BottomNavigationItem(
    modifier: Modifier = Modifier,
    item: NavTab,
    selected: Boolean,
    contentDescription: String?,
    onClick: (NavTab) -> Unit,
) {
    val context = LocalContext.current
    val itemModifier = modifier.padding(horizontal = 0.dp)
    // Only the selected tab gets the accent indicator; unselected tabs pass Transparent, which
    // hides the indicator.
    val indicatorColor = if (selected) AppColors.Local.current.surface.accent else Color.Transparent
    // A null contentDescription falls back to the tab's title string, so every icon still gets a
    // description.
    NavigationBarItem(
        selected = selected,
        onClick = ItemClickAction(onClick, item),
        icon = {
            Icon(
                painterResource(if (selected) item.selectedIconRes else item.iconRes),
                contentDescription = contentDescription ?: context.getString(item.titleRes)
            )
        },
        modifier = itemModifier,
        label = { Text(stringResource(item.titleRes)) },
        colors = NavigationBarItemDefaults.colors(indicatorColor = indicatorColor),
    )
}

@Composable
internal fun ToggleSwitch(
    modifier: Modifier = Modifier,
    selectedIcon: Painter,
    unselectedIcon: Painter,
    checked: Boolean,
) {
    val iconModifier = modifier.size(24.dp)
    // Crossfade fades from the old painter to the new one whenever checked flips; both icons share
    // the 24dp modifier.
    Crossfade(targetState = checked, label = "") { isChecked ->
        Image(
            painter = if (isChecked) selectedIcon else unselectedIcon,
            contentDescription = null,
            modifier = iconModifier,
        )
    }
}

@Composable
internal fun LoadingIndicator(text: String, modifier: Modifier = Modifier, loading: Boolean) {
    val baseStyle = LocalTypography.current.label
    val colors = AppColors.Local.current
    val textStyle = baseStyle.copy(color = colors.text.primary)
    val loadingStyle = textStyle.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Medium)
    val idleStyle = textStyle.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Normal)
    // Seeded from the first loading value so the first frame shows the right weight without
    // animating; remember has no key, so later changes reach it only through the LaunchedEffect
    // below.
    val targetStyle = remember { mutableStateOf(if (loading) loadingStyle else idleStyle) }
    val animatedStyle = animateTextStyleAsState(targetStyle.value, spring(stiffness = 10000f))
    // Restarts whenever loading changes and writes the new target, which the stiff spring above
    // then animates toward.
    LaunchedEffect(loading) {
        targetStyle.value = if (loading) loadingStyle else idleStyle
    }
    // Text may grow with the system font scale, up to 1.5x.
    LimitedFontScale(1.5f) {
        Text(text = text, modifier = modifier, style = animatedStyle.value)
    }
}
