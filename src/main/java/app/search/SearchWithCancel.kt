/*
 * SearchWithCancel lays a weighted search field beside an optional underlined Cancel text. Every
 * event goes straight to the caller's callbacks, and the query lives in the caller too. SearchBar
 * is a separate header row whose only element is a close icon.
 */
package app.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.soltator.views.R
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography

/**
 * A search field with an optional Cancel text after it. onFocus runs when the field gains focus,
 * onClear when its cross is tapped, onSearch on the keyboard's done action.
 */
@Composable
fun SearchWithCancel(
    modifier: Modifier = Modifier,
    query: String,
    hint: String,
    onQueryChange: (String) -> Unit,
    onFocus: () -> Unit,
    onClear: () -> Unit,
    onCancel: () -> Unit,
    enabled: Boolean,
    showCancel: Boolean,
    onSearch: KeyboardActionScope.() -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The field takes the row's spare width, so Cancel keeps its natural width at the end.
        // onFocus fires only when focus is gained; losing focus calls nothing.
        SearchTextField(
            modifier = Modifier.weight(1f).onFocusChanged { if (it.hasFocus) onFocus() },
            value = query,
            placeHolderText = hint,
            onValueChange = onQueryChange,
            crossButtonClicked = onClear,
            isActive = enabled,
            onDone = onSearch,
        )
        if (showCancel) {
            // The gap is inside the condition, so no space is left when Cancel is hidden.
            SpacerWidth(8)
            // Tapping Cancel only calls onCancel; the query and focus are left for the caller to
            // reset.
            Text(
                text = stringResource(R.string.cancel),
                style = LocalTypography.current.headlineMedium().copy(color = LocalColors.current.text.base),
                modifier = Modifier.clickable { onCancel() },
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

/** The header row of a search screen: a close cross that runs onCancel. */
@Composable
fun SearchBar(
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The close icon's description comes from a string resource, so screen readers announce it
        // in the user's language.
        androidx.compose.material3.Icon(
            androidx.compose.ui.res.painterResource(R.drawable.ic_cross_generic),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier.clickable { onCancel() },
            tint = LocalColors.current.text.base,
        )
    }
}
