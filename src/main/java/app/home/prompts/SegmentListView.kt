/*
 * Builds a scrolling home sheet from top to bottom: a clickable spacer sized from the ad banner
 * height, a shadowed 20dp sheet edge, a search field, an optional lifecycle prompt, and then the
 * menu entries. Entries with sub-items are drawn as expandable groups and the others as single
 * items. Each entry's expanded flag lives in a state map that is seeded from the items whenever
 * the list changes, and a group click flips its flag. One shared flag hides trailing content for
 * every entry once any title overflows.
 */
package app.home.prompts

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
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
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import common.VerticalSpacer
import common.clickableOnce
import app.home.HomeMenuItem
import app.wine.LifecyclePrompt
import ui.theme.colors
import com.soltator.views.R

@Composable
fun SegmentListView(
  modifier: Modifier = Modifier,
  menuItems: ImmutableList<HomeMenuItem>,
  uiSpec: ScrollState = rememberScrollState(),
  adBannerHeightPx: Dp = 0.dp,
  lifeCyclePrompt: LifecyclePrompt? = null,
  onItemClick: (HomeMenuItem) -> Unit = {},
  onToggleChildren: (HomeMenuItem, Boolean) -> Unit = { _, _ -> },
  onLifecyclePromptClick: (LifecyclePrompt) -> Unit = {},
  onSearchClick: () -> Unit = {},
  onSearchListener: () -> Unit = {}
) {
  // Expansion state per item, keyed by the item id followed by its position
  val expanded = remember { mutableStateMapOf<String, Boolean>() }
  // Assigned from menuItems but not read here; rendering iterates menuItems directly.
  var items by remember { mutableStateOf(menuItems) }
  // Starts true and is only ever set to false below, so one overflowing title turns trailing
  // content off for all entries for as long as this state is remembered.
  var expandedSome by remember { mutableStateOf(true) }

  // Runs after composition and again whenever menuItems changes, so on the first frame the map is
  // empty and every group renders collapsed.
  LaunchedEffect(menuItems) {
    menuItems.forEachIndexed { index, item ->
      expanded[item.type.id + index] = item.expanded
    }
    items = menuItems
  }

  val sheetShape = RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp)

  Column(modifier = modifier.fillMaxSize().verticalScroll(uiSpec)) {
    // For a 60dp banner the spacer is 40dp tall; with the default 0dp the result would be -20dp,
    // which is clamped to 0dp.
    val extraOffset = (adBannerHeightPx - 20.dp).coerceAtLeast(0.dp)
    Spacer(
      modifier = Modifier
        .fillMaxWidth()
        .clickableOnce { onSearchListener() }
        .height(extraOffset)
    )

    val shadowColor = colors.shadow.value
    Surface(
      modifier = Modifier
        .fillMaxWidth()
        .height(20.dp)
        .shadow(24.dp, sheetShape, ambientColor = shadowColor, spotColor = shadowColor),
      color = colors.surface.defaultValue,
    ) {}

    // Always shows an empty value, so it acts only as a tap target that forwards to onSearchClick.
    searchField(
      modifier = Modifier
        .fillMaxWidth()
        .background(colors.surface.defaultValue)
        .padding(horizontal = 16.dp)
        .offset(y = (-4).dp),
      value = "",
      placeHolderText = stringResource(R.string.search_any_wine),
      onClick = onSearchClick,
    )

    // animateContentSize animates this column's height as the prompt appears or disappears.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(colors.surface.defaultValue)
        .animateContentSize()
    ) {
      // The call is fully qualified because the imported app.wine.LifecyclePrompt type has the
      // same simple name.
      lifeCyclePrompt?.let { pr ->
        app.home.prompts.LifecyclePrompt(
          modifier = Modifier.offset(y = (-4).dp).padding(top = 12.dp),
          lifecyclePrompt = pr,
          onClick = onLifecyclePromptClick,
        )
      }
    }

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(colors.surface.defaultValue)
        .padding(bottom = 24.dp)
        .offset(y = (-4).dp)
    ) {
      VerticalSpacer(12.dp)
      menuItems.forEachIndexed { index, item ->
        Column {
          // If the id is "x" and the index is 2, the key is "x2".
          val key = item.type.id + index
          // A key that is not yet in the map counts as collapsed.
          val itemExpanded = expanded[key] ?: false
          // Only items whose subMenuItems is non-null and non-empty become groups.
          if (item.subMenuItems.isNullOrEmpty().not()) {
            // The click handler reports the click first, then stores and reports the negation of
            // the value read during composition.
            HomeMenuGroup(
              menuItem = item,
              expanded = itemExpanded,
              showTrailing = expandedSome,
              onItemClick = {
                onItemClick(item)
                val toggled = !itemExpanded
                expanded[key] = toggled
                onToggleChildren(item, toggled)
              },
              onSubItemClick = onItemClick,
              onTitleOverflow = { expandedSome = false },
            )
          } else {
            // The call is qualified because the imported app.home.HomeMenuItem type has the same
            // simple name.
            app.home.prompts.HomeMenuItem(
              menuItem = item,
              showTrailing = expandedSome,
              onClick = onItemClick,
              onTitleOverflow = { expandedSome = false },
            )
          }
        }
      }
    }
  }
}
