package prices

import android.app.Activity
import market.PriceAdapter

/** Shows price availability in the rows of [activity]'s price list. */
class PriceAvailabilityBinder(val activity: Activity) {

    /** The saved prices have changed: the row binds again and reads them. */
    fun bind(holder: PriceAdapter.ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            holder.bindingAdapter?.notifyItemChanged(position)
        }
    }
}
