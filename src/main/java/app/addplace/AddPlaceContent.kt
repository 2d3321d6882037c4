/*
 * Shows a prompt panel with rounded top corners that asks the user to add a place. A header stacks
 * a colored backdrop, a looping animation and a drag handle, and a centered title, body text and
 * two buttons sit below it. The composable holds no state of its own: each button tap is passed up
 * as an AddPlaceEvent through onEvent, and the caller decides what happens next.
 */
package app.addplace

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import buttons.LinkButton
import buttons.PrimaryButton
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.soltator.views.R
import placeevent.AddPlaceEvent
import spacing.VerticalSpace
import ui.theme.AppColors
import ui.theme.colors
import ui.theme.typography
import androidx.compose.ui.layout.ContentScale

/**
 * The caller's modifier goes only to the outer Surface, and fillMaxWidth is added after it. The
 * default no-op onEvent lets the panel render without a handler, for example in a preview.
 */
@Composable
fun AddPlaceContent(
    modifier: Modifier = Modifier,
    onEvent: (AddPlaceEvent) -> Unit = {},
) {
    // The composition loads asynchronously and is null until then, so the header shows only the
    // backdrop and the handle until the animation is ready.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.places_animation))
    // Zero elevation means no shadow is drawn, so the panel's edge comes only from its 32.dp
    // rounded top corners.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        elevation = 0.dp,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface.defaultValue),
        ) {
            Column {
                // Header: rounded backdrop, looping animation and drag handle stacked on top of each other
                Box {
                    // The backdrop is fixed at 200.dp, but the Box takes the size of its largest
                    // child, so a taller animation would extend past the backdrop.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                            .background(
                                color = AppColors.defaults().backgrounds.secondary,
                                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                            ),
                    )
                    // ContentScale.Inside only ever shrinks the animation to fit and never
                    // enlarges it, and IterateForever keeps it looping while it stays in
                    // composition.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.fillMaxWidth(),
                        iterations = LottieConstants.IterateForever,
                        renderMode = RenderMode.HARDWARE,
                        contentScale = ContentScale.Inside,
                    )
                    // The Image is drawn last in the Box, so the handle sits above the animation.
                    // Its full width centers the icon horizontally, and the null description marks
                    // it as decorative.
                    Image(
                        painter = painterResource(R.drawable.ic_drag),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                    )
                }
                // navigationBarsPadding keeps the buttons clear of the system navigation bar,
                // inside the 40.dp side margins.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                        .navigationBarsPadding()
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    VerticalSpace(24.dp)
                    Text(
                        text = stringResource(R.string.want_to_add_a_place),
                        textAlign = TextAlign.Center,
                        style = typography.headlineMedium().copy(color = colors.text.primary),
                    )
                    VerticalSpace(12.dp)
                    Text(
                        text = stringResource(R.string.make_it_easy_to_remember_where_you_tried_this_wine),
                        textAlign = TextAlign.Center,
                        style = typography.bodyMedium().copy(color = colors.text.primary),
                    )
                    VerticalSpace(24.dp)
                    // The button is always enabled, so each tap sends AddPlaceClicked.
                    PrimaryButton(
                        text = stringResource(R.string.review_add_place),
                        onClick = { onEvent(AddPlaceEvent.AddPlaceClicked) },
                        isEnabled = true,
                        isFullWidth = true,
                    )
                    VerticalSpace(12.dp)
                    // The underlined link sends NoThanksClicked, so the caller can handle
                    // dismissal differently from adding a place.
                    LinkButton(
                        text = stringResource(R.string.no_thanks),
                        textDecoration = TextDecoration.Underline,
                        onClick = { onEvent(AddPlaceEvent.NoThanksClicked) },
                    )
                    VerticalSpace(24.dp)
                }
            }
        }
    }
}
