/*
 * Draws the top bar of a story page as a row: the title and subtitle stacked on the left and a
 * close button on the right. A tap on the close button goes straight to onCrossClick, and nothing
 * else here reacts to input.
 */
package app.stories2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.theme.colors
import ui.theme.typography

object PartnershipHeaderView {

    /**
     * Header of a story page: its title and subtitle (each left out when missing) and the close
     * button.
     */
    @Composable
    fun renderPartnershipHeader(title: String?, subtitle: String?, onCrossClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the texts whatever width the close button leaves. This lets a long
            // title reach maxLines and ellipsize instead of pushing the button out of the row.
            Column(modifier = Modifier.weight(1f)) {
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        color = colors.text.primary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.labelLarge(),
                    )
                }
                // The subtitle uses the secondary colour and a smaller label style. When both
                // texts are missing the column is empty and only the close button shows.
                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        color = colors.text.secondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.labelSmall(),
                    )
                }
            }
            IconButton(onClick = onCrossClick, content = StoryIcons.closeIconContent)
        }
    }
}
