/*
 * Builds the premium trial offer screen: a top bar, a scrolling block with a logo, a limited-time
 * countdown banner and free-trial labels, then a fixed action area with a redeem button and a
 * terms link. TrialOfferContent reads the offer from the ViewState and takes the countdown text
 * ready-made from its caller. It sends every user action as a ViewEvent through one callback. The
 * back and close icons in TrialOfferTopBar send BackButtonClicked and CloseButtonClicked, and the
 * button sends RedeemOfferCTAClicked, so the receiver tells them apart only by event type.
 */
package com.soltator.presentation.premium.trialoffer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.premium.trialoffer.TrialOfferComposables
import app.search.SpacerHeight
import app.ui.button.PremiumButton
import app.ui.links.OpenUrlButton
import androidx.compose.foundation.layout.Spacer
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography
import com.soltator.views.R

/**
 * The default callback is UnitConsumer, whose invoke does nothing, so a preview or test can render
 * the screen without handling events.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrialOfferContent(
    modifier: Modifier = Modifier,
    uiState: ViewState,
    timer: String,
    onRedeemClick: (ViewEvent) -> Unit = UnitConsumer,
) {
    // The pinned behavior keeps the bar in place. Its nestedScrollConnection, attached to the
    // Scaffold below, passes the content's scroll offsets to the TopAppBar.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Remembered so the scroll position of the offer details survives recomposition, for example
    // when the timer text changes every tick.
    val scrollState = rememberScrollState()
    // A safe cast, so any other ViewState yields null. The logo and banner still render, but the
    // trial labels are left out.
    val offerData = uiState as? ViewState.OfferData
    // The same onRedeemClick is handed to the top bar as onBackClick, so back and close events
    // reach this screen's caller as well.
    Scaffold(
        modifier = modifier.nestedScroll(
            scrollBehavior.nestedScrollConnection
        ),
        topBar = {
            TrialOfferTopBar(
                scrollBehavior = scrollBehavior,
                onBackClick = onRedeemClick
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    innerPadding
                )
                .background(
                    LocalColors.current.surface.defaultValue
                )
                .navigationBarsPadding()
        ) {
            // Scrollable offer details take the remaining height above the actions
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services treat the logo as
                // decorative.
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_soltator_logo_with_premium_bg
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .testTag(
                            "premium_trial_offer_image"
                        ),
                    contentScale = ContentScale.Fit
                )
                // The banner is given the timer string unchanged; formatting the countdown is the
                // caller's job.
                LimitedOfferBanner(
                    timer = timer,
                    modifier = Modifier
                )
                // Runs only for OfferData, so no trial text appears while the state holds no offer
                // data.
                offerData?.let {
                    val offer = it.data
                    // The day label is formatted with freeTrialDays. The payment label is
                    // formatted with totalPrice and the localized year string, in the order the
                    // resources expect them.
                    FreeTrialLabels(
                        freeTrialDay = stringResource(
                            id = R.string.free_premium_trial_day,
                            offer.freeTrialDays
                        ),
                        noPayment = stringResource(
                            id = R.string.no_payment_now,
                            offer.totalPrice,
                            stringResource(id = R.string.year)
                        ),
                        modifier = Modifier
                    )
                }
            }
            // A bare Spacer measures zero height. defaultMinSize raises it to 24dp, keeping a gap
            // between the weighted scroll area and the buttons.
            Spacer(
                Modifier.defaultMinSize(
                    minHeight = 24.dp
                )
            )
            // Sized to its content, so the weighted column above takes all the height that remains
            // and the buttons stay pinned at the bottom.
            Column(
                modifier = Modifier.wrapContentSize()
            ) {
                // Keyed on onRedeemClick, so the lambda is rebuilt only when the callback changes.
                // PremiumButton then receives a stable onClick across timer-driven recompositions.
                val onClick = remember(onRedeemClick) {
                    { onRedeemClick(ViewEvent.RedeemOfferCTAClicked) }
                }
                // The testTag strings on this screen are the keys Compose UI test selectors use to
                // find these nodes.
                PremiumButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            end = 24.dp
                        )
                        .testTag(
                            "redeem_free_trial_button"
                        ),
                    text = stringResource(
                        id = R.string.redeem_for_free_trail
                    ),
                    onClick = onClick
                )
                OpenUrlButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            horizontal = 24.dp,
                            vertical = 24.dp
                        )
                        .testTag(
                            "terms_and_conditions_link"
                        ),
                    text = stringResource(
                        id = R.string.terms_and_conditions
                    ),
                    url = "https://www.winery.example/premium-terms"
                )
            }
        }
    }
}

/**
 * Shows two centered lines of text already resolved by the caller. This composable formats nothing
 * itself.
 */
@Composable
fun FreeTrialLabels(
    freeTrialDay: String,
    noPayment: String,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth gives each child Text a full-width column, so align(CenterHorizontally) can
    // center it.
    Column(
        modifier.fillMaxWidth(),
    ) {
        // includeFontPadding = false drops Android's extra font padding, so the 40sp line height
        // is the real spacing for the 32sp headline.
        Text(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .padding(
                    horizontal = 24.dp,
                    vertical = 24.dp
                )
                .testTag(
                    "free_trial_text"
                ),
            text = freeTrialDay,
            style = Typography.headlineLarge().copy(
                fontSize = 32.sp,
                lineHeight = 40.sp,
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            ),
            color = LocalColors.current.surface.base,
            textAlign = TextAlign.Center
        )
        // This line has no top padding because the headline above already supplies 24dp of bottom
        // padding.
        Text(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .padding(
                    start = 24.dp,
                    end = 24.dp,
                    bottom = 24.dp
                )
                .testTag(
                    "free_trial_payment"
                ),
            text = noPayment,
            style = Typography.bodyLarge(),
            color = LocalColors.current.surface.base,
            textAlign = TextAlign.Center
        )
        SpacerHeight(24.dp)
    }
}

/**
 * The timer is nullable, and null is shown as an empty string. The banner still shows its label
 * and its shape when no countdown is given.
 */
@Composable
fun LimitedOfferBanner(
    timer: String?,
    modifier: Modifier = Modifier
) {
    // The outer Box fills the width so that the pill-shaped Row inside can be centered
    // horizontally whatever its own width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = 24.dp
            )
    ) {
        // shadow comes before background and uses the same shape, so the shadow follows the pill
        // outline. A 100dp corner radius is clamped to half the row height, giving fully round
        // ends.
        Row(
            modifier = Modifier
                .shadow(
                    elevation = 20.dp,
                    shape = RoundedCornerShape(100.dp),
                    ambientColor = LocalColors.current.shadow.value,
                    spotColor = LocalColors.current.shadow.value
                )
                .background(
                    color = LocalColors.current.surface.defaultValue,
                    shape = RoundedCornerShape(100.dp)
                )
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.Center
        ) {
            // This label gets 16dp vertical padding, while the timer gets 8dp with a larger style.
            // Both are centered vertically within the row.
            Text(
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 16.dp,
                        end = 10.dp,
                        bottom = 16.dp
                    )
                    .align(Alignment.CenterVertically)
                    .testTag(
                        tag = "limited_offer_text"
                    ),
                text = stringResource(
                    id = R.string.limited_time_offer
                ),
                style = Typography.titleLarge()
            )
            Text(
                modifier = Modifier
                    .padding(
                        start = 2.dp,
                        top = 8.dp,
                        end = 24.dp,
                        bottom = 8.dp
                    )
                    .align(Alignment.CenterVertically)
                    .testTag(
                        "limited_offer_timer"
                    ),
                text = buildAnnotatedString {
                    // The "tnum" font feature turns on tabular digits, so every digit has the same
                    // width and the countdown does not shift sideways as its value changes.
                    withStyle(
                        style = SpanStyle(
                            fontFeatureSettings = "tnum"
                        ),
                        block = {
                            append(
                                timer ?: ""
                            )
                        }
                    )
                },
                style = Typography.displaySmall(),
                color = LocalColors.current.surface.highlight
            )
        }
    }
}

/**
 * Without an onBackClick, the icons still render, but the default lambda drops their events.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrialOfferTopBar(
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior,
    onBackClick: (ViewEvent) -> Unit = {}
) {
    // The title content color is given the same surface value as the container color.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = LocalColors.current.surface.defaultValue,
        titleContentColor = LocalColors.current.surface.defaultValue
    )
    // The title and icon content come from TrialOfferComposables. Both IconButtons report through
    // onBackClick, one with BackButtonClicked and one with CloseButtonClicked.
    TopAppBar(
        modifier = modifier,
        title = { TrialOfferComposables.premiumTextContent() },
        navigationIcon = { IconButton(onClick = { onBackClick(ViewEvent.BackButtonClicked) }) { TrialOfferComposables.backIconContent() } },
        actions = { IconButton(onClick = { onBackClick(ViewEvent.CloseButtonClicked) }) { TrialOfferComposables.closeIconContent() } },
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}
