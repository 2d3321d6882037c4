/*
 * Draws a pill-shaped outlined button whose label can be text, an icon or both, with an optional
 * loading spinner, border and full width. The flags choose the padding, content color and
 * container color before the Material OutlinedButton is built. Clicks pass through a remembered
 * wrapper that can drop taps arriving too soon after the last accepted one.
 */
package app.ui.button

import android.os.SystemClock
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.search.SpacerWidth
import ui.theme.AppColors
import ui.theme.Typography.LocalTypography

@Composable
fun OutlinedButton(
    modifier : Modifier = Modifier,
    textColor: Color,
    backgroundColor: Color,
    disabledBackgroundColor: Color,
    onClick: () -> Unit,
    text: String? = null,
    iconRes : Int? = null,
    disabledTextColor: Color? = null,
    fillWidth : Boolean = false,
    large: Boolean = false,
    circular: Boolean = false,
    isLoading: Boolean = false,
    disabled : Boolean = false,
    textDecoration: TextDecoration = TextDecoration.None,
    borderColor : Color? = null,
    isDebounced: Boolean = true ,
    debounceTime: Long = 700L
){
    // Starts at zero, so the first click is measured against the time since boot and normally
    // passes the check.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // Circular buttons get equal padding on every side. An icon button that does not fill the
    // width gets a wider end than start, such as 16dp start and 24dp end when large. Any other
    // button gets 24dp or 16dp on both horizontal sides.
    val contentPadding = if (circular) PaddingValues(if (large) 16.dp else 8.dp)
    else if (iconRes != null && !fillWidth) PaddingValues(
        start = if (large) 16.dp else 8.dp,
        top = if (large) 16.dp else 8.dp,
        end = if (large) 24.dp else 16.dp,
        bottom = if (large) 16.dp else 8.dp
    )
    else PaddingValues(horizontal = if (large) 24.dp else 16.dp, vertical = if (large) 16.dp else 8.dp)

    // While loading, the content takes the background color so only the progress indicator shows
    val contentColor = if (disabled) disabledTextColor ?: AppColors.LocalColors.current.text.disabled else
                    if (isLoading) backgroundColor else textColor

    // Ignores clicks that arrive within debounceTime of the last accepted one
    val clickable = remember(isDebounced, onClick, debounceTime) {
        {
            // lastClickTime is read through the state delegate when the click happens, so it need
            // not be a remember key. A new onClick, isDebounced or debounceTime rebuilds the
            // wrapper.
            if (isDebounced) {
                val currentTime = SystemClock.elapsedRealtime()
                // With debounceTime 700, clicks at 1000 and 1500 milliseconds are 500 apart, so
                // the second is dropped. A click at 1800 is 800 after the first and is accepted.
                if (currentTime - lastClickTime >= debounceTime) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    onClick()
                }
            } else {
                onClick()
            }
        }
    }

    // Only disabled blocks clicks, through enabled; isLoading changes only the colors and the
    // spinner. When borderColor is null, the stroke is zero width and transparent.
    OutlinedButton(
        onClick = clickable,
        modifier = modifier.then( if (fillWidth) Modifier.fillMaxWidth() else Modifier).defaultMinSize(minWidth = 1.dp),
        enabled = !disabled,
        shape = CircleShape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (disabled) disabledBackgroundColor else backgroundColor,
            disabledContainerColor = disabledBackgroundColor,
        ),
        border = BorderStroke(if (borderColor == null) 0.dp else 1.dp, borderColor ?: Color.Transparent),
        contentPadding = contentPadding
    ) {
        // The Box layers the spinner over the row at the center, so the button keeps the row's
        // size while loading.
        Box(
            contentAlignment = Alignment.Center
        ) {
            Row {
                if(iconRes != null)
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = contentColor
                    )

                // The 4 gap is added only when both the icon and the text are present.
                if(iconRes != null && text != null) SpacerWidth(4f)

                if(text != null) Text(
                    text = text,
                    color = contentColor,
                    textDecoration = textDecoration,
                    textAlign = if(circular) null else TextAlign.Center,
                    style = LocalTypography.current.labelLarge()
                )
            }

            // A disabled button shows no spinner even when isLoading is set, so its content keeps
            // the disabled color and stays visible.
            if(isLoading && !disabled) CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = textColor
            )
        }
    }
}
