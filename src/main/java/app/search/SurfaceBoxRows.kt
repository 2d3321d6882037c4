/*
 * Each row is a full-width 56dp bar with rounded corners. Every row is painted with the single
 * brush that Shimmer passes to its content.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Loading placeholder: itemCount shimmering rows, one under the other. */
@Composable
fun SurfaceBox(
    modifier: Modifier = Modifier,
    itemCount: Int,
) {
    Shimmer { brush ->
        Column(modifier) {
            repeat(itemCount) {
                // Each row is preceded by a 16dp gap. An itemCount of 3 therefore takes 3 × (16 +
                // 56) = 216dp, and a count of 0 or less draws nothing.
                SpacerHeight(16)
                Spacer(
                    Modifier.fillMaxWidth()
                        .height(56.dp)
                        .background(brush, RoundedCornerShape(8.dp))
                )
            }
        }
    }
}
