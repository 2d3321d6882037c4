/*
 * Draws a tappable food card as a full-width rounded row. The name text takes the width left
 * beside an image that Coil loads, and a bundled plate drawable shows while loading, on failure,
 * or when no URL is given.
 */
package app.food.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.soltator.views.R
import ui.theme.AppColors
import ui.theme.Typography

/** A rounded, bordered row with the food name and its image. */
@Composable
fun FoodItem(
    foodName: String,
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    onItemClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    // Order matters here: the caller's modifier comes first, border and background share the 16dp
    // shape, and clip comes before clickable so the press ripple stays inside the rounded corners;
    // height is capped at 85dp.
    val itemB = modifier
        .fillMaxWidth()
        .heightIn(max = 85.dp)
        .border(BorderStroke(1.dp, AppColors.current.stroke.primary), shape)
        .background(AppColors.current.background.surface, shape)
        .clip(shape)
        .clickable { onItemClick() }
    Row(
        modifier  = itemB,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all the width left after the image, and up to four lines fit
        // before an ellipsis.
        Text(
            text     = foodName,
            modifier = Modifier.weight(1f).padding(start = 30.dp, top = 16.dp, bottom = 16.dp),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style    = Typography.current.title,
        )
        // The image asks for 92dp, but the row's 85dp height cap limits what it receives. offset
        // shifts it 16dp right and down without changing layout, and the row's clip cuts whatever
        // is drawn past its edges. A null imageUrl shows the fallback drawable at once, while
        // placeholder covers loading and error covers a failed request.
        AsyncImage(
            model              = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .crossfade(true)
                .placeholder(R.drawable.plate_with_knife_and_fork)
                .error(R.drawable.plate_with_knife_and_fork)
                .fallback(R.drawable.plate_with_knife_and_fork)
                .build(),
            contentDescription = "Food Image Url",
            modifier           = Modifier
                .size(92.dp)
                .offset(16.dp, 16.dp),
            contentScale = ContentScale.Crop,
        )
    }
}
