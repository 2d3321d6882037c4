/*
 * Renders the premium upsell. PremiumScreen uses the banner state to decide whether to show
 * anything; when it does, it stacks a top bar and the plans card at the bottom of a gradient
 * backdrop. PremiumPlans builds the card as a scrollable rounded Surface whose background image is
 * sized from the measured width of its content column. A fixed header follows: spacers, the logo
 * image, a title and a subtitle, then either one trial offer or one row per plan. The state object
 * and onAction callback are passed down unchanged to the offer composables.
 */
package premium.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.PremiumTextColors
import app.search.SpacerHeight
import app.search.SpacerWidth
import ui.theme.AppColors
import ui.theme.AppTheme
import ui.theme.Typography
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.views.R
import premium.banner.PremiumBannerViewModel
import premium.banner.PremiumOffer
import premium.toolbar.PremiumTopBar

/**
 * The caller's modifier is applied to the inner gradient column, not the outer one, so it sits
 * below whatever SpacerHeight(spacing) occupies.
 */
@Composable
fun PremiumScreen(
    modifier: Modifier = Modifier,
    premiumUIState: PremiumBannerViewModel.PremiumBannerState,
    spacing: Float = 0f,
    text: String? = null,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    onAction: (PremiumOffer) -> Unit
) {
    // ActivePremium and ProductsNotAvailable render nothing at all, not even the backdrop; every
    // other state gets the full layout.
    when (premiumUIState) {
        is PremiumBannerViewModel.PremiumBannerState.ActivePremium -> {
            // no-op
        }

        is PremiumBannerViewModel.PremiumBannerState.ProductsNotAvailable -> {
            //no-op
        }

        else -> {
            // Fades from transparent at the top to the background colour at the bottom
            val brush = Brush.verticalGradient(
                listOf(
                    AppColors.current.background.secondary.copy(alpha = 0f),
                    AppColors.current.background.secondary.copy(alpha = 1f)
                )
            )

            // The outer column exists so the spacing value can be placed above the gradient
            // column; with the default spacing of 0f, the gradient column starts at the top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                SpacerHeight(spacing)
                // Arrangement.Bottom pushes the top bar and card to the lower edge when they are
                // shorter than the screen, leaving the transparent end of the gradient above them.
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .background(brush),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // statusBarsPadding comes before heightIn, so the 72dp minimum applies to the
                    // area below the status bar inset, not to the inset plus content.
                    PremiumTopBar(
                        modifier = Modifier
                            .statusBarsPadding()
                            .heightIn(min = 72.dp)
                    )
                    PremiumPlans(
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
                        premiumUIState = premiumUIState,
                        drawableRes = R.drawable.ic_premium_bg,
                        text = text,
                        titleRes = titleRes,
                        subtitleRes = subtitleRes,
                        onAction = onAction
                    )
                }
            }
        }
    }

}

@Composable
fun PremiumPlans(
    modifier: Modifier = Modifier,
    premiumUIState: PremiumBannerViewModel.PremiumBannerState,
    @DrawableRes drawableRes: Int = R.drawable.ic_premium_bg,
    text: String? = null,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    onAction: (PremiumOffer) -> Unit
) {

    // Holds the content column's inner width in pixels. It starts at 0, so the background image
    // has zero height on the first frame and gets its real height only after onSizeChanged writes
    // here and triggers recomposition.
    val width = remember { mutableIntStateOf(0) }
    val cornerRadius = 24.dp
    // verticalScroll lets the card scroll when its content is taller than the remaining space.
    // Surface lays its children out like a Box, so the image below is drawn behind the column, not
    // above it.
    Surface(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(cornerRadius),
    ) {
        val horizontalPadding = 16.dp

        // The density converts the stored pixel width to dp. For example, at density 2 a 720px
        // column minus 2×24dp of padding (96px) stores 624px, which becomes a 312dp image height,
        // while the image itself spans the full card width.
        val density = LocalDensity.current

        // Background image sized from the measured content
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { width.intValue.toDp() }),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = cornerRadius)
                .onSizeChanged {
                    width.intValue = it.width
                },
        ) {
            // Every branch adds one horizontalPadding spacer. Only a PremiumPlans state that has a
            // trial offer and non-empty text also shows the centred LimitedTimeOffer row.
            when (premiumUIState) {
                is PremiumBannerViewModel.PremiumBannerState.PremiumPlans -> {
                    if (premiumUIState.trialOffer != null) {
                        if (text.isNullOrEmpty()) {
                            SpacerHeight(horizontalPadding.value)
                        } else {
                            SpacerHeight(horizontalPadding.value)

                            LimitedTimeOffer(
                                text = text,
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                        }
                    } else {
                        SpacerHeight(horizontalPadding.value)
                    }
                }

                else -> {

                    SpacerHeight(horizontalPadding.value)
                }
            }
            // Together with the branch above, this means two horizontalPadding spacers precede the
            // logo in every state.
            SpacerHeight(horizontalPadding.value)

            Image(
                painter = painterResource(R.drawable.ic_soltator_premium_text),
                contentDescription = "ic_soltator_premium_text",
                modifier = Modifier
            )

            // The first copy sets size and line height and turns off Android font padding, so the
            // 28sp line height is not inflated. The second copy sets colour and bold weight.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.padding(top = horizontalPadding),
                style = Typography.current.titleLarge
                    .copy(
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                    .copy(
                        color = PremiumTextColors().title,
                        fontWeight = FontWeight.Bold
                    ),
            )

            // The subtitle reuses the same top padding as the title, so both texts are spaced
            // evenly below the logo.
            Text(
                text = stringResource(subtitleRes),
                modifier = Modifier.padding(top = horizontalPadding),
                style = Typography.current.bodyMedium.copy(
                    color = PremiumTextColors().subtitle,
                    fontWeight = FontWeight.Medium
                ),
            )

            SpacerHeight(40f)
            // Only a PremiumPlans state shows offers. A non-null trial offer replaces the plan
            // list entirely with a single PremiumTrialOffer. Otherwise there is one
            // PremiumPlanItem per entry of premiumOfferDetails, in that collection's iteration
            // order, so an empty collection shows no rows. Other states show the header alone.
            when (premiumUIState) {
                is PremiumBannerViewModel.PremiumBannerState.PremiumPlans -> {
                    if (premiumUIState.trialOffer != null) {
                        AppTheme(false) {
                            PremiumTrialOffer(
                                months = premiumUIState.trialOffer.months,
                                onAction = onAction,
                                premiumUIState = premiumUIState
                            )
                        }
                    } else {
                        // Each entry is destructured into its duration and detail; the full state
                        // is passed along too, so each item can see the whole offer set.
                        premiumUIState.premiumOfferDetails.forEach { (planId: PremiumPlanDuration, item: PremiumPlanDetail) ->
                            AppTheme(false) {
                                PremiumPlanItem(
                                    duration = planId,
                                    state = premiumUIState,
                                    onAction = onAction,
                                    detail = item
                                )
                            }
                        }
                    }
                }

                else -> {
                    //no-op
                }
            }
            // This trailing spacer closes the column, and the column's final height also bounds
            // how far the card scrolls.
            SpacerHeight(32f)
        }
    }
}


/**
 * FlowRow moves the timer onto its own line when the label, the 16f gap and the timer don't fit
 * the width. A null text becomes an empty timer span through orEmpty rather than failing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LimitedTimeOffer(
    text: String?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth(),
    ) {
        FlowRow(
            verticalArrangement = Arrangement.Center
        ) {
            // The testTag gives UI tests a stable handle on the label independent of its localised
            // string.
            Text(
                text = stringResource(R.string.limited_time_offer),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .testTag("limited_offer_text"),
                style = Typography.current.labelLarge.copy(color = AppColors.defaults().text.primary),
            )
            SpacerWidth(16f)

            // Tabular figures keep the countdown from jumping as digits change
            val endTextDuration = buildAnnotatedString {
                withStyle(SpanStyle(fontFeatureSettings = "tnum")) {
                    append(text.orEmpty())
                }
            }

            // The 24dp end padding keeps the countdown clear of the right edge. Its headlineLarge
            // style makes it visibly larger than the labelLarge label beside it.
            Text(
                text = endTextDuration,
                modifier = Modifier
                    .padding(end = 24.dp)
                    .align(Alignment.CenterVertically)
                    .testTag("limited_offer_timer"),
                style = Typography.current.headlineLarge.copy(color = AppColors.defaults().text.primary),
            )
        }
    }
}
