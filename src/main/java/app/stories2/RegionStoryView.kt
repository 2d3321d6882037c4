/*
 * Renders a region story: a cropped banner image with placeholder handling, and below it a
 * tappable row with an icon, the region name, a fixed label and a chevron. Only the row reports a
 * tap, and it passes an open-region action with the region's id to the caller's onAction callback.
 * The image itself does not react to touch. Test tags on each part let UI tests find them.
 */
package app.stories2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.SpacerHeight
import app.stories.ActionItem
import app.stories.StoryActionType
import app.wine.RegionDomainItem
import app.wine.StoryType
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.soltator.views.R
import ui.theme.colors; import ui.theme.typography

/**
 * onAction is called once for each tap on the row, never during composition.
 */
@Composable
fun renderRegionStory(
    regionStoryViewItem: RegionDomainItem,
    onAction: (item: ActionItem) -> Unit
) {
    // Content is centered both ways inside 16 dp padding, so short content sits in the middle of
    // the page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp),
            contentAlignment = Alignment.Center
        ) {
            // Coil shows the same placeholder drawable while loading, when the request fails and
            // when the image URL is null, so the 240 dp box is never empty. Crop fills the box and
            // trims the overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(regionStoryViewItem.imageUrl)
                    .placeholder(R.drawable.red_bubbles_placeholder)
                    .error(R.drawable.red_bubbles_placeholder)
                    .fallback(R.drawable.red_bubbles_placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(24))
                    .testTag("story_type_region_image"),
                contentScale = ContentScale.Crop
            )
        }

        // Padding comes before clickable, so the 16 dp above and below the row lies outside the
        // touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .clickable {
                    // The action's source marks it as coming from the region card banner, and
                    // payload carries regionId as given, with no check here.
                    onAction.invoke(
                        ActionItem(
                            kind = StoryActionType.OpenRegion,
                            source = StoryType.REGION_CARD_BANNER,
                            payload = regionStoryViewItem.regionId,
                        )
                    )
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = R.drawable.region_icon
                ),
                contentDescription = null,
                modifier = Modifier
                    .testTag("story_type_region_icon")
            )

            // Weight with fill set to true gives this column all the width left over by the two
            // images, which pushes the chevron to the far end.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true)
                    .padding(horizontal = 16.dp)
            ) {
                // The region's name; the item carries no country to join to it.
                val nameCountry = regionStoryViewItem.name

                // Without a name an empty string is shown so the layout does not change.
                Text(
                    text = nameCountry ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("story_type_region_name_country"),
                    color = colors.text.primary,
                    style = typography.headlineMedium(),
                )
                SpacerHeight(8)
                // The label text comes from the string resource, so it follows the device locale
                // rather than the item.
                Text(
                    text = stringResource(id = R.string.region),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("story_type_region_text"),
                    color = colors.text.primary,
                    style = typography.bodyMedium()
                )
            }

            // The chevron is only decoration, and taps on it reach the row's click handler.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_chevron_smoke_right
                ),
                contentDescription = null,
                modifier = Modifier
                    .testTag("story_type_region_arrow"),
            )
        }
    }
}
