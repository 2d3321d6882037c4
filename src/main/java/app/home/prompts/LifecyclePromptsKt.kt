/*
 * Draws a home-screen prompt card with a title and subtitle over a background image. The card ends
 * in one of two ways, chosen by whether the prompt's cta is null: an animated chevron with the
 * whole card tappable, or a premium text button that is the only tap target. The cta also picks
 * which background drawable is used. BouncingChevronCta runs its own loop: a LaunchedEffect writes
 * a target offset and a phase number, and animateDpAsState reads both to pick how each move is
 * animated. Both tap paths pass the same LifecyclePrompt to onClick.
 */
package app.home.prompts

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.gate.AlwaysAllowGate
import app.search.ImageDrawBehind
import app.search.ScaledContent
import app.search.SpacerHeight
import app.search.clickableOnce
import app.ui.button.PremiumTextButton
import app.wine.LifecyclePrompt
import com.soltator.views.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography

@Composable
fun BouncingChevronCta(modifier: Modifier = Modifier) {
    // Evaluates to 44f, so each forward nudge targets 44.dp and each snap back targets -44.dp,
    // both larger than the 36.dp height of the Box.
    val bouncePosition =
        36f +
            8f

    // Target vertical offset that the animation moves toward; it starts at 0.dp, so the chevron
    // first renders centered.
    var chevronPosition by remember {
        mutableStateOf(
            0.dp
        )
    }
    // Phase number that picks the animation spec for the next move; 0 and any value other than 1,
    // 2 or 3 fall to the instant tween.
    var afterTime by remember {
        mutableIntStateOf(
            0
        )
    }

    // The coroutine writes afterTime and chevronPosition back to back before it suspends, so the
    // recomposition that sees the new target also sees the matching spec.
    val y by animateDpAsState(
        targetValue = chevronPosition,
        animationSpec = when (afterTime) {
            // Phase 1 eases forward over 200ms, and the loop waits 210ms so this move ends before
            // the next one.
            1 -> tween(
                durationMillis = 200,
                easing = FastOutSlowInEasing
            )
            // Phase 2 is a zero-length tween, so the chevron jumps straight to the negative
            // offset.
            2 -> tween(
                durationMillis = 0,
                easing = LinearEasing
            )
            // Phase 3 uses a bouncy, very soft spring back to 0.dp, so it overshoots and settles
            // slowly within the 4000ms pause that follows.
            3 -> spring<Dp>(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessVeryLow
            )
            else -> tween(
                durationMillis = 0,
                easing = LinearEasing
            )
        },
        label = "Bouncing Animation"
    )

    // Fixed 36.dp-tall box; the icon stays centered in it and only the animated offset moves it.
    Box(
        modifier = modifier
            .wrapContentSize()
            .fillMaxWidth()
            .height(
                36.dp
            )
    ) {
        // A null contentDescription gives accessibility services no label from this icon.
        Icon(
            modifier = Modifier
                .wrapContentSize()
                .offset(
                    y = y
                )
                .align(
                    alignment = Alignment
                        .Center
                ),
            painter = painterResource(
                id = R.drawable
                    .ic_chevron_smoke_right
            ),
            contentDescription = null,
            tint = LocalColors
                .current
                .interactive
                .primaryDefault
        )

        // Keyed on Unit, so the loop starts once when this enters composition, and leaving
        // composition cancels it; cancellation is the only way the while(true) ends.
        LaunchedEffect(Unit) {
            coroutineScope {
                // Nudge the chevron forward, snap it back and let it spring to rest, pausing between bounces.
                delay(2000L)
                // First forward nudge, 2000ms after composition.
                afterTime = 1
                chevronPosition = bouncePosition.dp
                delay(210L)

                // One cycle lasts 30 + 2000 + 2000 + 210 = 4240ms: snap back, spring to rest,
                // pause, then the next forward nudge.
                while (true) {
                    afterTime = 2
                    chevronPosition = (-bouncePosition).dp
                    delay(30L)

                    afterTime = 3
                    chevronPosition = 0.dp
                    delay(2000L)

                    // The second 2000ms wait lets the chevron sit at 0.dp, giving 4000ms between
                    // the start of the spring and the next nudge.
                    delay(2000L)
                    afterTime = 1
                    chevronPosition = bouncePosition.dp
                    delay(210L)
                }
            }
        }
    }
}

@Composable
fun LifecyclePrompt(
    modifier: Modifier = Modifier,
    lifecyclePrompt: LifecyclePrompt,
    onClick: (
        LifecyclePrompt
    ) -> Unit =
        { }
) {
    // Nullable call-to-action text; every layout choice below branches on it.
    val cta =
        lifecyclePrompt
            .cta

    // clickableOnce sits before padding, so the tappable area includes the 16.dp side margins. The
    // clip comes after the padding and rounds only the inner card.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .clickableOnce {
                    // With a cta, a tap on the card does nothing, so the button is the only way to
                    // reach onClick.
                    if (
                        lifecyclePrompt
                            .cta ==
                            null
                    ) {
                        onClick.invoke(
                            lifecyclePrompt
                        )
                    }
                }
                .padding(
                    horizontal =
                        16.dp
                )
                .clip(
                    shape =
                        RoundedCornerShape(
                            size =
                                24.dp
                        )
                )
    ) {
        // Picks the small background when there is no button and the regular one when the button
        // adds height below the text row.
        val image =
            ImageBitmap
                .imageResource(
                    id =
                        if (
                            cta ==
                                null
                        ) {
                            R.drawable
                                .lifecycle_prompt_background_small
                        } else {
                            R.drawable
                                .lifecycle_prompt_background
                        }
                )

        // drawBehind is applied before the 20.dp padding, so the image covers the full column,
        // side padding included.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .drawBehind(
                        ImageDrawBehind(
                            image
                        )
                    )
                    .padding(
                        horizontal =
                            20.dp
                    )
        ) {
            // Vertical padding of 20.dp puts space above and below the text row only; the button,
            // when present, sits below this padding.
            Row(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(
                            vertical =
                                20.dp
                        )
            ) {
                // weight(1f) gives the text column all the width the chevron does not take.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .align(
                            alignment =
                                Alignment
                                    .CenterVertically
                        )
                ) {
                    // ScaledContent wraps each text; its effect on size is set in app.search, not
                    // here.
                    ScaledContent() {
                        Text(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .testTag(
                                        "super_app_home.lifecycle_prompt_title"
                                    ),
                            text =
                                lifecyclePrompt
                                    .title,
                            style =
                                Typography
                                    .headlineMedium(),
                            color =
                                LocalColors
                                    .current
                                    .text
                                    .primary
                        )
                    }
                    // 12f spacer between title and subtitle, passed as a Float to SpacerHeight.
                    SpacerHeight(
                        height =
                            12f
                    )
                    // The subtitle keeps bodyMedium but fixes lineHeight at 24.sp, so wrapped
                    // lines keep an even spacing.
                    ScaledContent() {
                        Text(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .testTag(
                                        "super_app_home.lifecycle_prompt_subtitle"
                                    ),
                            text =
                                lifecyclePrompt
                                    .subtitle,
                            style =
                                Typography
                                    .bodyMedium()
                                    .copy(
                                        lineHeight =
                                            24
                                                .sp
                                    ),
                            color =
                                LocalColors
                                    .current
                                    .text
                                    .primary
                        )
                    }
                }
                // Shows the chevron only when there is no button, so exactly one of chevron or
                // button appears on each card.
                if (
                    cta ==
                        null
                ) {
                    // IntrinsicSize.Max sizes the chevron box to its content's widest intrinsic
                    // width, which leaves the rest of the row to the weighted text column.
                    BouncingChevronCta(
                        modifier =
                            Modifier
                                .testTag(
                                    "super_app_home.lifecycle_prompt_cta"
                                )
                                .width(
                                    IntrinsicSize.Max
                                )
                                .align(
                                    alignment =
                                        Alignment
                                            .CenterVertically
                                )
                    )
                }
            }
            // The button goes below the row, not beside it, so the text keeps its full width.
            if (
                cta !=
                    null
            ) {
                // Passes the same lifecyclePrompt to onClick as the card tap does, so callers
                // handle both paths alike.
                PremiumTextButton(
                    text =
                        cta,
                    onClick =
                        {
                            onClick.invoke(
                                lifecyclePrompt
                            )
                        },
                )
                // Adds 16.dp of bottom space under the button, because the row's vertical padding
                // ends above it.
                SpacerHeight(
                    height =
                        16f
                )
            }
        }
    }
}
