/*
 * Builds the home screen's top app bar in Compose: a title row with a tappable card holding
 * premiumBadgeContent and an optional "Spy" card, plus cart and notification buttons that can show
 * count badges. TopBar keeps a local isExpanded flag synced from showBackground, and that flag
 * drives two things: the animated alpha of the bar's container color and whether the action
 * buttons get a shadow. cartAction and notificationsAction are thin wrappers over actionCard that
 * fix the icon, the content description and the HomeEvent2 sent on click. All user input leaves as
 * HomeEvent2 values through the onUiAction callback.
 */
package app.home.prompts

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.home.HomeEvent2
import app.home.HomeTopBarData
import app.home.UserType
import app.search.SpacerWidth
import ui.theme.AppColors
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography.LocalTypography
import com.soltator.views.R

/**
 * Sends HomeEvent2.OnShoppingCartItemClick when tapped; rounded defaults to true, so callers
 * outside TopBar get the shadow unless they pass false.
 */
@Composable
fun cartAction(
    modifier: Modifier = Modifier,
    cartCount: Long,
    rounded: Boolean = true,
    onUiAction: (HomeEvent2) -> Unit
) = actionCard(
    modifier = modifier,
    iconRes = R.drawable.ic_icon_cart_super_app,
    count = cartCount,
    label = "Cart",
    rounded = rounded,
    onClick = { onUiAction(HomeEvent2.OnShoppingCartItemClick) }
)

/**
 * Same shape as cartAction but sends HomeEvent2.OnNotificationItemClick; label doubles as the
 * icon's content description.
 */
@Composable
fun notificationsAction(
    modifier: Modifier = Modifier,
    notificationCount: Long,
    rounded: Boolean = true,
    onUiAction: (HomeEvent2) -> Unit
) = actionCard(
    modifier = modifier,
    iconRes = R.drawable.ic_icon_notifications_super_app,
    count = notificationCount,
    label = "Notification",
    rounded = rounded,
    onClick = { onUiAction(HomeEvent2.OnNotificationItemClick) }
)

/**
 * The outer Box exists so the badge can be aligned to its TopEnd corner over the 32dp circular
 * card; the card's 6dp padding leaves room for the badge to sit at the corner.
 */
@Composable
fun actionCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    count: Long = 0,
    label: String = "",
    rounded: Boolean,
    onClick: () -> Unit = {}
) {
    Box(modifier = modifier) {
        Card(
            shape = CircleShape,
            colors = CardDefaults.cardColors(
                containerColor = LocalColors.current.surface.container
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            modifier = Modifier
                .padding(6.dp)
                .size(32.dp)
                .shadow(
                    elevation = if (rounded) 12.dp else 0.dp,
                    shape = CircleShape,
                    spotColor = Color.Transparent
                )
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                IconButton(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = onClick
                ) {
                    Icon(painter = painterResource(id = iconRes), contentDescription = label)
                }
            }
        }
        // Badge with the count, capped at "99+"
        if (count > 0) {
            // Zero and negative counts skip the badge entirely.
            Badge(
                containerColor = LocalColors.current.border.medium,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
            ) {
                Text(
                    text = if (count > 99) "99+" else "$count",
                    color = LocalColors.current.text.secondary,
                    style = LocalTypography.current.labelSmall()
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    homeTopBarData: HomeTopBarData,
    showBackground: Boolean = true,
    onUiAction: (HomeEvent2) -> Unit
) {

    // remember keeps only the first showBackground value, so later changes reach isExpanded
    // through the LaunchedEffect below.
    var isExpanded by remember { mutableStateOf(showBackground) }
    // Animates between 0f and 1f whenever isExpanded flips; the result is used as the container
    // color's alpha, fading the bar background in and out.
    val animatedColor by animateFloatAsState(
        targetValue = if (isExpanded) 1f else 0f,
        label = "Top Bar Background"
    )

    // Keyed on showBackground, so the effect reruns on each change and copies the new value into
    // isExpanded, restarting the fade.
    LaunchedEffect(showBackground) {
        isExpanded = showBackground
    }

    // With the background hidden, the text color comes from a fresh AppColors() instance's
    // secondary text instead of the theme's primary text.
    val spytTextColor = if (!showBackground)
        AppColors().text.secondary else LocalColors.current.text.primary

    TopAppBar(
        title = {
            Row(
                modifier = modifier.fillMaxWidth()
            ) {
                Card(
                    onClick = { ClickHandler(homeTopBarData, onUiAction).invoke() },
                    shape = CircleShape,
                    colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                ) {
                    premiumBadgeContent(
                        state = homeTopBarData,
                        tint = spytTextColor
                    )
                }
                // The Spy card appears only for users who are not PREMIUM_USER and only when
                // isPremiumAvailable is true; tapping it sends OnSpyClick.
                if (homeTopBarData.userType != UserType.PREMIUM_USER && homeTopBarData.isPremiumAvailable) {
                    Card(
                        onClick = { onUiAction(HomeEvent2.OnSpyClick) },
                        shape = CircleShape,
                        colors = CardDefaults.cardColors(
                            containerColor = LocalColors.current.surface.defaultValue
                        ),
                        modifier = Modifier.padding(
                            horizontal = 12.dp,
                            vertical = 8.dp
                        ),
                        content = cardContent()
                    )
                }
            }
        },
        actions = {
            if (homeTopBarData.showCart) {
                // rounded is the inverse of isExpanded, so the buttons get their shadow only while
                // the bar background is faded out.
                cartAction(
                    cartCount = homeTopBarData.shoppingCardCount,
                    rounded = !isExpanded,
                    onUiAction = onUiAction
                )
                // The 8 spacer is emitted only together with the cart button; the trailing 16
                // spacer after notifications is always present.
                SpacerWidth(8f)
            }
            notificationsAction(
                notificationCount = homeTopBarData.notificationCount,
                rounded = !isExpanded,
                onUiAction = onUiAction
            )
            SpacerWidth(16f)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LocalColors.current.surface.container.copy(
                alpha = animatedColor
            )
        )
    )
}

/**
 * Returns the lambda itself so it can be passed straight as Card's ColumnScope content; its text
 * color comes from a new AppColors() instance, not from LocalColors.
 */
private fun cardContent(): @Composable ColumnScope.() -> Unit = {
    Text(
        "Spy",
        style = LocalTypography.current.titleMedium,
        color = AppColors().border.yellow,
        maxLines = 1,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 5.dp)
    )
}
