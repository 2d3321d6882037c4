/*
 * Supplies a fixed list of capture tips to a RecyclerView, each shown as one text row in the
 * platform's simple_list_item_1 layout. The constructor's view type picks the tip list once.
 * onCreateViewHolder inflates a row, TipViewHolder finds its text view, and onBindViewHolder sets
 * the string resource at that position.
 */
package io

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.camera.R

/**
 * Capture tips of the tutorial sheet, one text row each: label tips for view type 1, wine-list tips
 * for view type 3.
 */
class HowToCaptureAdapter(private val context: Context, viewType: Int) :
    RecyclerView.Adapter<HowToCaptureAdapter.TipViewHolder>() {

    /**
     * Only 3 selects the wine-list tips; 1 and every other value get the label tips.
     */
    private val tips: List<Int> = if (viewType == 3) {
        listOf(R.string.capture_tip_list_page, R.string.capture_tip_list_flat, R.string.capture_tip_light)
    } else {
        listOf(R.string.capture_tip_fill_frame, R.string.capture_tip_light, R.string.error_blurry_subtitle)
    }

    class TipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder =
        TipViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        holder.text.setText(tips[position])
    }

    override fun getItemCount(): Int = tips.size
}
