package units

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A length in screen pixels as density-independent pixels. */
fun Int.pxToDp(): Dp = (this / Resources.getSystem().displayMetrics.density).dp
