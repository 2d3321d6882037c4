/*
 * Renders a 320dp campaign banner from a LoadState: a shimmer placeholder while loading, a bubble
 * texture on error, and on success a full-bleed promotion image with a badge, a headline and a
 * chevron. CampaignContent picks the branch, and CampaignSuccess loads the image with Coil.
 * CampaignSuccess keeps the placeholder until the painter reaches a terminal state. Three effects
 * then run in order: the painter state is captured, a Palette is built from the bitmap, and the
 * palette's vibrant swatch becomes the accent colour. That colour tints the top and bottom
 * gradient overlays and stays transparent until a swatch is found.
 */
package app.home.prompts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.material3.Text
import androidx.palette.graphics.Palette
import app.wine.PromotionViewItem
import app.home.LoadState
import app.home.LoadState.ErrorState
import app.home.LoadState.LoadingState
import app.home.LoadState.SuccessState
import ui.theme.AppColors
import ui.theme.Typography
import ui.theme.AppColors.Companion.LocalColors
import app.util.prepareBitmap
import app.search.BubblesTexture
import app.search.ScaledContent
import app.search.SpacerHeight
import app.search.Shimmer
import com.soltator.views.R

/**
 * Applies the caller's modifier first, then forces full width and a fixed 320dp height behind
 * every branch.
 */
@Composable
fun CampaignContent(modifier: Modifier = Modifier, campaignState: LoadState) {

    val colors = LocalColors.current

    Box(
        modifier = modifier.fillMaxWidth().height(320.dp).background(colors.background.primary)
    ) {

        // Any LoadState subtype other than the three handled ones leaves the box empty, so only
        // the primary background shows.
        when (campaignState) {
            is LoadingState -> {
                CampaignPlaceholder()
            }

            is ErrorState -> {
                // The error branch draws only the bubble texture, with no message or retry.
                CampaignSpinner()
            }

            is SuccessState -> CampaignSuccess(promotion = campaignState.promotionViewItem)

            else -> {

            }
        }

    }

}

@Composable
fun CampaignSpinner(modifier: Modifier = Modifier) {
    BubblesTexture(modifier)
}

@Composable
fun CampaignPlaceholder(modifier: Modifier = Modifier) {
    // The outer box always uses a fresh Modifier with a flat grey fill, so the passed modifier
    // affects only the inner column of bars.
    Box(
        modifier = Modifier.height(320.dp).fillMaxWidth().background(Color(0xFFD9D9D9))
    ) {

        // The same shimmer brush fills both bars: a 100dp bar and a 200dp bar, 16dp apart,
        // anchored 16dp from the left and 40dp above the bottom.
        Shimmer { brush ->
            Column(
                modifier = modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 16.dp, bottom = 40.dp)
                    .fillMaxWidth()
            ) {

                Box(modifier = Modifier.width(100.dp).height(24.dp).clip(RoundedCornerShape(8.dp)).background(brush))
                SpacerHeight(16.dp)
                Box(modifier = Modifier.width(200.dp).height(24.dp).clip(RoundedCornerShape(8.dp)).background(brush))
            }
        }
    }
}

@Composable
fun CampaignSuccess(modifier: Modifier = Modifier, promotion: PromotionViewItem) {
    val context = LocalContext.current

    val request = ImageRequest.Builder(context).apply {
        data(promotion.imageUrl)
        // Size.ORIGINAL asks Coil to decode at full resolution rather than the layout size, and
        // both the displayed image and the palette use that bitmap.
        size(Size.ORIGINAL)

    }.build()

    val painter = rememberAsyncImagePainter(request)

    // Holds only terminal painter states; loading and empty states map to null so the placeholder
    // keeps showing.
    var asyncImagePainterState: AsyncImagePainter.State? by remember { mutableStateOf(null) }

    // Keyed on painter.state, so it re-runs on every state change and copies Success or Error
    // across, clearing to null otherwise.
    LaunchedEffect(painter.state) {
        asyncImagePainterState = when (val state = painter.state) {
            is AsyncImagePainter.State.Success -> state
            is AsyncImagePainter.State.Error -> state
            else -> null
        }
    }

    if (asyncImagePainterState == null) {
        CampaignPlaceholder()
    } else {

        // Starts transparent, so the overlays show only their black gradients until a vibrant
        // swatch is found, and stays transparent if none is.
        var color by remember { mutableStateOf(Color.Transparent) }
        var palette: Palette? by remember { mutableStateOf(null) }

        // Only Success produces a palette; on Error the palette stays null and the accent colour
        // never changes.
        LaunchedEffect(asyncImagePainterState) {
            if (asyncImagePainterState is AsyncImagePainter.State.Success) {
                val bitmap = prepareBitmap(
                    (asyncImagePainterState as AsyncImagePainter.State.Success).result.drawable.toBitmap()
                )
                // Palette generation runs synchronously inside this effect's coroutine.
                val p = Palette.Builder(bitmap).generate()
                palette = p
            }
        }

        // Keyed on palette, so it runs once while the palette is still null (doing nothing) and
        // again once it is set.
        LaunchedEffect(palette) {
            if (palette != null) {
                // vibrantSwatch is null when the palette finds no vibrant colour, and the colour
                // is then left as it was.
                val swatch = palette!!.vibrantSwatch
                if (swatch != null) {
                    // swatch.rgb is an ARGB int, which Color(Int) converts directly.
                    color = Color(swatch.rgb)
                }
            }
        }

        Box(
            modifier = modifier.fillMaxSize()
        ) {

            // Success draws the bitmap cropped to fill the box, and Error falls back to the bubble
            // texture under the same overlays.
            when (asyncImagePainterState) {
                is AsyncImagePainter.State.Success -> {
                    // Converts the drawable to a bitmap again on each recomposition, separately
                    // from the palette step.
                    val bitmap = (asyncImagePainterState as AsyncImagePainter.State.Success).result.drawable.toBitmap()
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "",
                        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                }

                else -> BubblesTexture()
            }
            // Used as the text colour for both the badge and the headline.
            val gradientStartColor = AppColors().text.ratingSystemColor
            // Two gradients are stacked, with black fading to 50% first and the accent drawn over
            // it. The accent's four stops spread evenly, so it is clear for the top third, reaches
            // 60% alpha at two thirds and is opaque at the bottom. The 36dp top padding gives that
            // fade room above the text.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Transparent,
                                color.copy(alpha = 0.6f),
                                color.copy(alpha = 1.0f)
                            )
                        )
                    )
                    .fillMaxWidth()
                    .padding(top = 36.dp, bottom = 40.dp)
            ) {
                // weight(1f) gives the text column all the width the chevron leaves, and its
                // content is centred within at least 50dp of height.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minHeight = 50.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The badge is skipped when null, but the 12dp spacer below is still added.
                    promotion.badge?.let {
                        ScaledContent {
                            // Padding order matters: the outer 16dp is a margin outside the pill,
                            // the border and translucent black fill form the pill, and the inner
                            // 8dp pads the one-line label.
                            Text(
                                text = it,
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .border(
                                        width = 0.5.dp,
                                        color = AppColors().background.outline.copy(alpha = 0.5f),
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .background(Color.Black.copy(alpha = 0.33f), RoundedCornerShape(12.dp))
                                    .padding(8.dp),
                                color = gradientStartColor,
                                maxLines = 1,
                                style = Typography.current.labelLarge
                            )
                        }
                    }

                    SpacerHeight(12.dp)

                    ScaledContent {
                        // The headline is capped at two lines and ellipsized past that.
                        Text(
                            text = promotion.headline,
                            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                            color = gradientStartColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Typography.current.displaySmall
                        )
                    }
                }

                // The 40dp circle minus 10dp padding per side leaves a 20dp icon. The icon is
                // nudged 4dp right and pinned to the row's bottom. SrcIn tinting recolours the
                // icon's opaque pixels with the primary text colour.
                Image(
                    painter = painterResource(R.drawable.ic_chevron_smoke_right),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = 4.dp)
                        .padding(start = 16.dp, end = 16.dp)
                        .size(40.dp)
                        .background(AppColors().text.ratingSystemColor, CircleShape)
                        .border(1.dp, AppColors().text.primary, CircleShape)
                        .padding(10.dp)
                        .align(Alignment.Bottom),
                    colorFilter = ColorFilter.tint(AppColors().text.primary, BlendMode.SrcIn)
                )
            }

            // The top scrim has black fading from 50%, with the accent at 50% fading over it, so
            // the top edge stays readable over bright images.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.5f), Color.Transparent)))
                    .background(Brush.verticalGradient(listOf(color.copy(alpha = 0.5f), Color.Transparent)))
            ) {
                // Gives the scrim at least 64dp of height regardless of the inset.
                Spacer(modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 64.dp))
                // Adds height equal to the status bar inset, so the scrim extends 64dp plus the
                // status bar.
                Spacer(modifier = Modifier.fillMaxWidth().statusBarsPadding())
            }

        }
    }
}
