/*
 * Draws a search row: a Search field that takes up the row's free width, plus an optional
 * underlined "cancel" text at the end. Touches on the whole row are reported through onTouch,
 * while text changes, cross clicks and cancel clicks pass straight to the caller's callbacks.
 */
package app.search

import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.soltator.views.R
import androidx.compose.foundation.layout.RowScope
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography

/**
 * The opt-in is required because pointerInteropFilter is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    value: String,
    placeHolderText: String,
    onValueChange: ((String) -> Unit),
    onTouch: () -> Unit,
    searchCrossButtonClicked: () -> Unit,
    cancelButtonClicked: () -> Unit,
    showSearchIcon: Boolean = true,
    showCrossIcon: Boolean = true,
    showCancelButton: Boolean = false,
    @DrawableRes searchIconId: Int = R.drawable.ic_search_generic,
    @DrawableRes crossIconId: Int = R.drawable.ic_cross_generic,
    content: (RowScope.() -> Unit)? = null
) {
    Row(
        modifier
            .pointerInteropFilter {
                // Report a touch on ACTION_DOWN without consuming the event
                if (it.action == MotionEvent.ACTION_DOWN) {
                    // onTouch runs once per gesture, on the first finger down; later move and up
                    // events of the same gesture do not call it again.
                    onTouch.invoke()
                }
                // Returning false leaves the event unconsumed, so the Search field below still
                // gets the touch and can take focus.
                false
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the field take all width not used by the cancel text, and the whole row
        // when that text is hidden.
        Search(
            modifier = Modifier.weight(1f),
            value = value,
            placeHolderText = placeHolderText,
            onValueChange = onValueChange,
            searchIconId = searchIconId,
            crossIconId = crossIconId,
            showSearchIcon = showSearchIcon,
            showCrossIcon = showCrossIcon,
            onSearchCrossClicked = searchCrossButtonClicked,
            content = { content?.invoke(this) }
        )
        // showCancelButton defaults to false, so most callers see no cancel text.
        if (showCancelButton) {
            SpacerWidth(8)

            // Typography and colors are read from composition locals, so the cancel text follows
            // the surrounding theme.
            val typography = LocalTypography.current
            val colors = LocalColors.current
            Text(
                text = stringResource(R.string.cancel),
                style = typography.headlineMedium()
                    .copy(
                        color = colors.text.base
                    ),
                modifier = Modifier.clickable {
                    cancelButtonClicked.invoke()
                },
                textDecoration = TextDecoration.Underline
            )
        }
    }

}
