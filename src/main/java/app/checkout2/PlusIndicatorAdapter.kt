/*
 * Supplies a static banner row to a BaseAdapter2 list. getItemCount reports one row while visible
 * is true and none otherwise. Each row inflates the banner layout and wraps it in an
 * IndicatorViewHolder through FrameLayoutPairBinding.
 */
package app.checkout2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.soltator.checkout.R
import adapters.AdapterItem
import adapters.BaseAdapter2
import ui.binding.FrameLayoutPairBinding

/**
 * Shows the "Soltator Plus" indicator banner in the checkout list while [visible] is set.
 */
class PlusIndicatorAdapter(dataBindAdapter: BaseAdapter2) : AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {

    /** Visibility flag. */
    var visible = false

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Nothing dynamic to bind — the layout is static.
    }

    /**
     * Flipping visible changes only this count, and nothing in this class notifies the list of the
     * change.
     */
    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.soltator_plus_indicator_banner, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as FrameLayout
        return IndicatorViewHolder(FrameLayoutPairBinding(layout, layout))
    }

    /**
     * Carries no extra fields because bind has nothing to update.
     */
    class IndicatorViewHolder(binding: FrameLayoutPairBinding) : RecyclerView.ViewHolder(binding.root)
}
