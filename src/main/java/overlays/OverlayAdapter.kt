package overlays

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Rows covered by an overlay until their first tap; the tap goes on to the content beneath. */
object OverlayAdapter {

    class OverlayHolder(itemView: View, val contentView: View, val overlayView: View) :
        RecyclerView.ViewHolder(itemView)
}
