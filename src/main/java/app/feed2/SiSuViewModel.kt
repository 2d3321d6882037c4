package app.feed2

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

/** Holds the wishlist state of the vintages a top list shows, by vintage id, across rebinds. */
class SiSuViewModel : ViewModel() {
    val wishlistStates = HashMap<Long, Boolean>()

    /** A top list row; its wishlist toggle is bound to the row's vintage. */
    class ItemHolder(itemView: View, val wishlistButton: CompoundButton) : RecyclerView.ViewHolder(itemView)
}
