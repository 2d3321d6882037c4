package app.cellar

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the buying options list, e.g. the one that shows all online shops. */
class BuyingOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        /** The row carries no extra flags. */
        const val FLAGS = 0
    }
}
