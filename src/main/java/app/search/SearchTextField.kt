/*
 * Draws a pill-shaped search box in which a Box stacks a BasicTextField, a placeholder, a leading
 * search icon and a trailing clear icon. The text is held by the caller: value is shown as given,
 * and each edit is passed out through onValueChange. Focus is the only state kept inside, and it
 * only changes the border colour. isActive switches every colour to its disabled variant and stops
 * editing.
 */
package app.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography
import com.soltator.views.R

/**
 * Because value comes from the caller, typing changes nothing on screen unless the caller stores
 * what onValueChange hands it and passes it back in.
 */
@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    value: String,
    placeHolderText: String,
    onValueChange: (String) -> Unit,
    crossButtonClicked: () -> Unit,
    @DrawableRes
    searchIcon: Int = R.drawable.ic_search_generic,
    @DrawableRes
    crossIcon: Int = R.drawable.ic_cross_generic,
    showCrossButton: Boolean = true,
    singleLine: Boolean = true,
    isActive: Boolean = true,
    cursorColor: Color = LocalColors.current.textPrimary,
    onDone: (KeyboardActionScope.() -> Unit)? = null,
) {
    // Kept across recompositions; the field's focus callback writes it, and only the border colour
    // reads it.
    val isFocused = remember { mutableStateOf(false) }

    val backgroundColor =
        if (isActive) LocalColors.current.surface.base else LocalColors.current.surface.secondary

    val _modifier = modifier.background(
        backgroundColor,
        shape = CircleShape
    )

    // Three cases: active and focused gives the interactive colour, and active but unfocused gives
    // the normal border colour. Inactive gives surface.secondary, the same colour as the inactive
    // background, so the outline matches the fill.
    val borderColor =
        if (isActive) (if (isFocused.value) LocalColors.current.interactive.base else LocalColors.current.border.normal) else LocalColors.current.surface.secondary

    // One spacing value used four times: the field's end padding while empty, the placeholder's
    // top and bottom padding, the gap before the search icon, and the clear icon's horizontal
    // padding.
    val borderValue = 8.dp


    // Children are stacked in the order written, so the clear icon is drawn last, on top of the
    // text field's end area.
    Box(
        modifier = _modifier
            .border(BorderStroke(1.dp, borderColor), CircleShape)
            .height(40.dp),
    ) {
        // Selection handles use the primary text colour, and selected text is highlighted with
        // that colour at half opacity.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = LocalColors.current.textPrimary,
                backgroundColor = LocalColors.current.textPrimary.copy(alpha = 0.5f),
            )
        ) {
            // The 36dp start padding keeps typed text clear of the search icon. When inactive the
            // field is both disabled and read-only. The Done key runs onDone, or does nothing when
            // it is null.
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 36.dp,
                        top = 10.dp,
                        // leave room for the cross button once there is text
                        end = if (value.isEmpty()) borderValue else 32.dp,
                    )
                    .align(Alignment.CenterStart)
                    .focusTarget()
                    .onFocusChanged { isFocused.value = it.isFocused },
                enabled = isActive,
                readOnly = !isActive,
                textStyle = LocalTypography.current.bodyLarge().copy(
                    color = if (isActive) LocalColors.current.textPrimary else LocalColors.current.textDisabled
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = onDone ?: {}),
                singleLine = singleLine,
                cursorBrush = SolidColor(cursorColor),
            )
        }

        // The placeholder shows only while value is empty, so any typed character hides it.
        if (value.isEmpty()) {
            // Placed 40dp from the start with 8dp above and below, and styled like the field's
            // text but in the secondary colour.
            Text(
                text = placeHolderText,
                modifier = Modifier.padding(
                    start = 40.dp,
                    end = 0.dp,
                    top = borderValue,
                    bottom = borderValue,
                ),
                color = if (isActive) LocalColors.current.textSecondary else LocalColors.current.textDisabled,
                textAlign = TextAlign.Start,
                style = LocalTypography.current.bodyLarge(),
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,

            ) {

            // An 8dp gap separates the search icon from the rounded left edge.
            SpacerWidth(borderValue)
            // The icon fills the box height and has no click handler.
            Icon(
                painterResource(id = searchIcon),
                contentDescription = "Search",
                modifier = Modifier.fillMaxHeight(),
                tint = if (isActive) LocalColors.current.textSecondary else LocalColors.current.textDisabled
            )
        }

        // Shown only when showCrossButton is true and there is text. When value empties, the icon
        // goes away and the field's end padding drops from 32dp back to 8dp.
        if (showCrossButton && value.isNotEmpty()) {
            Icon(
                painterResource(id = crossIcon),
                contentDescription = "Cross",
                modifier = Modifier
                    .clip(CircleShape)
                    .fillMaxHeight()
                    .clickable {
                        // This only tells the caller about the tap; clearing the text is left to
                        // whoever owns value.
                        crossButtonClicked()
                    }
                    .padding(horizontal = borderValue)
                    .align(Alignment.CenterEnd),
                tint = if (isActive) LocalColors.current.textSecondary else LocalColors.current.textDisabled
            )
        }

    }

}
