package market

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Rows of a price list; a row is redrawn through its adapter when new prices arrive. */
object PriceAdapter {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
