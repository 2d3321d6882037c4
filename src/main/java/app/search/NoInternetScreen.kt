/*
 * Renders a no-connection notice as one column holding an image, a title, a message and a retry
 * button, with fixed gaps between them. Every resource is a default parameter, so callers can swap
 * the image or any text and keep the layout. The retry action is the only argument a caller must
 * pass.
 */
package app.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soltator.views.R
import app.ui.button.PrimaryButton
import ui.theme.AppColors.Companion.LocalColors
import ui.theme.Typography

@Composable
public fun NoInternetContent(
    modifier: Modifier = Modifier,
    image: Int = R.drawable.no_internet,
    title: Int = R.string.no_internet_title,
    message: Int = R.string.try_again_when_you_are_online,
    buttonText: Int = R.string.tryagain,
    onClickTryAgain: () -> Unit,
) {
    // The column sets no horizontal alignment of its own. Each child centres itself through its
    // own align modifier, so a wider modifier from the caller still leaves every child centred.
    Column(modifier = modifier) {
        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(image),
            contentDescription = "no_internet",
        )
        SpacerHeight(height = 24.dp)
        // Both texts take the primary text colour from LocalColors during composition, which
        // overrides any colour the typography style carries.
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(title),
            style = Typography.displayMedium().copy(color = LocalColors.current.text.primary),
        )
        SpacerHeight(height = 8.dp)
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(message),
            style = Typography.bodyLarge().copy(color = LocalColors.current.text.primary),
        )
        SpacerHeight(height = 24.dp)
        PrimaryButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(buttonText),
            onClick = onClickTryAgain,
        )
    }
}
