/*
 * Draws a dot icon tinted with the given colour, followed by an optional text label, both centred
 * vertically in a row. CircleIndicator always supplies a label and hands all layout to
 * IndicatorWithLabel.
 */
package app.cellar.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.Typography.LocalTypography
import com.soltator.views.R

@Composable
fun CircleIndicator(
    modifier: Modifier = Modifier,
    color: Color,
    circleIndicatorText: String,
    size: Dp = 18.dp,
) {
    IndicatorWithLabel(modifier, color, circleIndicatorText, size)
}

/**
 * With a null label, only the dot and its 6 dp spacer are drawn.
 */
@Composable
fun IndicatorWithLabel(
    modifier: Modifier = Modifier,
    color: Color,
    label: String? = null,
    size: Dp = 18.dp,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription makes accessibility services treat the dot as decorative. The
        // dot is size by size, 18 dp unless overridden.
        Icon(
            painter = painterResource(R.drawable.dot_indicator_mini),
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .align(Alignment.CenterVertically),
            tint = color,
        )
        // This spacer is added even when there is no label, so the row keeps 6 dp of trailing
        // space after the dot.
        Spacer(modifier = Modifier.width(6.dp))
        label?.let {
            Text(
                text = it,
                style = LocalTypography.current.bodyMedium(),
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}
