/*
 * Shows one provider's tweak keys as rows of key, current value and where that value comes from,
 * and lets a tap step the key's override through none, "true" and "false". Each tap reads the
 * whole override map from OverriddenTweaksUseCase, changes one entry, saves the map back and
 * rebinds the row. KeyFilter narrows the rows by a case-insensitive substring query by swapping
 * shownKeys and redrawing all rows. keys itself never changes, so clearing the query restores
 * every row.
 */
package com.soltator.activities

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.OverriddenTweaksUseCase

/**
 * The tweaks of one provider (Firebase or Split) with their current values. Tapping a tweak
 * cycles its hand-set override: none, "true", "false", none again.
 */
class OverrideTweaksAdapter(
    private val keys: List<String>,
    private val useCase: OverriddenTweaksUseCase,
    private val analysis: AnalysisLogger,
    private val isFirebase: Boolean
) : RecyclerView.Adapter<OverrideTweaksAdapter.TweakHolder>() {

    /**
     * Starts as the full list, and only publishResults replaces it.
     */
    private var shownKeys: List<String> = keys

    class TweakHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount(): Int = shownKeys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TweakHolder {
        // 16dp in pixels, for example 32 at density 2.0, with half of that used as the vertical
        // padding.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val label = TextView(parent.context).apply {
            setPadding(padding, padding / 2, padding, padding / 2)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return TweakHolder(label)
    }

    override fun onBindViewHolder(holder: TweakHolder, position: Int) {
        val key = shownKeys[position]
        // An override wins the label. Otherwise isFirebase picks the provider name, and the shown
        // value always comes from analysis.getValue.
        val source = if (useCase.getOverride(key) != null) "override" else if (isFirebase) "Firebase" else "Split"
        holder.label.text = "$key = ${analysis.getValue(key)} ($source)"
        holder.label.setOnClickListener {
            cycleOverride(key)
            // Uses the holder's current position, because the row may have moved since binding,
            // while key stays the one captured at bind time.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    private fun cycleOverride(key: String) {
        val overrides = useCase.loadOverrides()
        // Any stored value other than "true", including "false", is removed, so the next tap
        // starts the cycle again at "true".
        when (overrides[key]) {
            null -> overrides[key] = "true"
            "true" -> overrides[key] = "false"
            else -> overrides.remove(key)
        }
        // The whole map is written back after every tap.
        useCase.saveOverrides(overrides)
    }

    /** Keeps the tweaks whose name contains the query, ignoring case. */
    inner class KeyFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or empty query keeps every key. "feed" keeps "FEED_v2" and "newsfeed" but not
            // "fed".
            val matches = if (constraint.isNullOrEmpty()) keys else keys.filter { it.contains(constraint, ignoreCase = true) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Filter delivers results on the main thread, so shownKeys is only replaced there
            // before the full redraw.
            shownKeys = results.values as List<String>
            notifyDataSetChanged()
        }
    }
}
