package app.picker

import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView

/** Lists whose rows can be ticked on and off. */
object CheckableAdapter {

    /** A row with one tick box (a check box, switch or checkable view). */
    open class CheckableViewHolder(itemView: View, @JvmField val checkable: Checkable) : RecyclerView.ViewHolder(itemView)
}
