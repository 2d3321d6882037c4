package app.home.prompts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.BadgeState
import com.soltator.views.R
import ui.theme.AppColors
import ui.theme.Typography

/**
 * Draws nothing when state is null; otherwise shows exactly one label picked by the state's
 * subtype. The outer Row wraps its content, so the panel is only as large as that label.
 */
@Composable
fun PremiumPanel(
    modifier: Modifier = Modifier,
    state: BadgeState?
) {

    //Nothing to render without a state
    if (state == null) return

    Row(
        modifier = modifier.wrapContentSize()
    ) {

        //Render the label that matches the state
        when (state) {

            is BadgeState.ComingSoonState -> showComingSoon()

            is BadgeState.NotificationState -> showBadge(
                badge = state
            )

            is BadgeState.PremiumState -> showPremiumLabel()
        }
    }
}

/**
 * The border comes before the padding, so the rounded outline surrounds the text and its padding.
 */
@Composable
fun showComingSoon(modifier: Modifier = Modifier) {

    // The caller's modifier goes on this Row, not the Text. Wrapping the Text in a Row makes
    // align(CenterVertically) available.
    Row(
        modifier
    ) {

        //Get colors from CompositionLocal
        val colors = AppColors.LocalColors.current

        //Half-transparent border color
        val borderColor = colors.surface.base.copy(alpha = 0.5f)

        //Full border modifier with color and 8.dp rounded corners
        val borderModifier = Modifier
            .align(Alignment.CenterVertically)
            .border(0.5.dp, SolidColor(borderColor), RoundedCornerShape(8.dp))
            .wrapContentSize()
            .padding(horizontal = 8.dp, vertical = 4.dp)


        //Text of the label - fixed text - coming soon
        val text = stringResource(R.string.coming_soon)

        //Text of the label
        Text(
            text = text,
            modifier = borderModifier,
            color = colors.text.primary,
            style = Typography.labelSmall()
        )
    }
}

@Composable
fun showBadge(modifier: Modifier = Modifier, badge: BadgeState.NotificationState) {

    // Unlike showPremiumLabel, the Text sits in its own Row so it can be centered vertically.
    Row(
        modifier
    ) {

        //Get colors from CompositionLocal
        val colors = AppColors.LocalColors.current

        //Circular background behind the count
        val backGroundModifier = Modifier
            .align(Alignment.CenterVertically)
            .background(colors.base.badge, CircleShape)
            .wrapContentSize()
            .padding(horizontal = 5.dp, vertical = 2.dp)

        // Counts above 99 are capped so the circle stays small. For example, 150 and 100 show
        // "99+", 99 shows "99", and a negative count such as -1 is printed as is.
        val text =

            //If our notification has a number greater than 99
            if (badge.count > 99) "99+"

            //Set text to be the number
            else badge.count.toString()

        //Text of the label
        Text(
            text = text,
            modifier = backGroundModifier,
            color = colors.text.secondary,
            style = Typography.labelSmall()
        )
    }
}

/**
 * The caller's modifier is applied to the Text directly, with no Row, so no vertical centering is
 * applied here.
 */
@Composable
fun showPremiumLabel(modifier: Modifier = Modifier) {

    //Get colors from CompositionLocal
    val colors = AppColors.LocalColors.current

    //Half-transparent border color
    val borderColor = colors.surface.base.copy(alpha = 0.5f)

    //Full border modifier with color and 8.dp rounded corners
    val borderModifier = modifier
        .wrapContentSize()
        .border(0.5.dp, SolidColor(borderColor), RoundedCornerShape(8.dp))
        .padding(horizontal = 8.dp, vertical = 4.dp)


    //Text of the label - fixed text - premium
    val text = stringResource(R.string.premium)

    //Text of the label
    Text(
        text = text,
        modifier = borderModifier,
        color = colors.text.primary,
        style = Typography.labelSmall()
    )
}
