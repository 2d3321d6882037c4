/*
 * Shows a 16 dp country flag, loaded asynchronously with Coil, beside a one-line region label that
 * ellipsizes when it is too long. The image request is built from the country code through
 * ViewUtils, and the bundled default flag stands in whenever that image cannot be shown.
 */
package app.search

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.soltator.views.R
import com.soltator.views.ViewUtils
import ui.theme.Typography

@Composable
fun RegionFlag(
    regionWithCountryName: String,
    countryCode: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val defaultFlag = R.drawable.flag_00
    // Coil shows the default flag while the image loads, when the load fails, and when the data
    // resolved from the country code is null. In each of these cases the slot shows the default
    // flag rather than staying empty.
    val imageRequest = ImageRequest.Builder(context)
        .data(ViewUtils.getCountryFlagDrawable(context, countryCode))
        .crossfade(true)
        .placeholder(defaultFlag)
        .error(defaultFlag)
        .fallback(defaultFlag)
        .build()
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(
            model = imageRequest,
            contentDescription = "Flag",
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.None,
        )
        SpacerWidth(width = 4.dp)
        Text(
            modifier = Modifier,
            text = regionWithCountryName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Typography.labelSmall(),
        )
    }
}
