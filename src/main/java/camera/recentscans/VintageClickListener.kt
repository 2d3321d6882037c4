/*
 * Debounced click handler that reports its item, cast to Vintage, and the holder's position at
 * click time to the holder's listener.
 */
package camera.recentscans

import android.view.View
import app.di2.DebouncedClickListener
import com.soltator.databasemanager.vivinomodels.Vintage

class VintageClickListener(
    private val holder: WineResultViewHolder,
    private val item: Any,
) : DebouncedClickListener() {
    override fun onSingleClick(v: View) {
        holder.listener.onVintageClicked(item as Vintage, holder.absoluteAdapterPosition)
    }
}
