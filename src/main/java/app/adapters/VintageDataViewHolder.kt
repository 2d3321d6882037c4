package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A vintage data row; a tap on it is reported to [listener]. */
class VintageDataViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {
    interface Listener {
        fun onVintageDataClicked()
    }
}
