package items

import android.view.View
import app.clicks.ClickDispatcher2

/** Passes taps on a bound item view to [callback]. */
class ItemClickBinder(val callback: Callback) {
    fun interface Callback {
        fun onItemClicked()
    }

    fun bind(view: View) {
        view.setOnClickListener(ClickDispatcher2(this, 8))
    }
}
