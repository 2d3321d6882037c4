package app.ui.links

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import app.events.ComposeHelpers
import androidx.compose.material3.Text
import org.prebid.mobile.rendering.utils.helpers.ExternalViewerUtils
import ui.theme.AppColors
import ui.theme.Typography

/**
 * Renders centered, underlined text across the full width. A tap passes an ACTION_VIEW intent for
 * the given URL to ExternalViewerUtils.c.
 */
@Composable
fun OpenUrlButton(
    modifier: Modifier = Modifier,
    text: String,
    url: String,
    fontSize: TextUnit = ComposeHelpers.sp(12),
    color: Color = AppColors.LocalColors.current.text.link
) {
    // This is read during composition because the click lambda cannot read composition locals
    // itself.
    val context = LocalContext.current
    val typography = Typography.LocalTypography.current.defaultTextStyle()

    Text(
        text = text,
        modifier = modifier.fillMaxWidth().clickable {
            // The URL is parsed on each tap, not during composition.
            ExternalViewerUtils.c(context, Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
        },
        color = color,
        fontSize = fontSize,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center,
        style = typography.copy(
            fontSize = ComposeHelpers.sp(12),
            lineHeight = ComposeHelpers.sp(16),
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )
}
