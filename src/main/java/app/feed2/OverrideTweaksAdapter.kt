/*
 * Shows each remote-config key in sorted order with its current value and an editable override,
 * plus an optional JSON value and JSON override stored under the key with a json suffix. keys
 * keeps the full sorted list, while visibleKeys holds what is shown. The filter replaces
 * visibleKeys, and every position lookup reads it. Edit and reset handlers are attached once per
 * holder in onCreateViewHolder. The binding flag marks the span in which onBindViewHolder itself
 * writes into the override fields.
 */
package app.feed2

import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ClickDispatcher
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.ui3.MultiClickListener
import com.google.android.exoplayer2.ui.i_2
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.OverriddenTweaksUseCase
import com.soltator.helpers.RemoteConfigHelper
import strings.StringUtils
import java.util.Collections
import java.util.Locale
import soltator.web.app.R

class OverrideTweaksAdapter(
        val keys: List<String>,
        val useCase: OverriddenTweaksUseCase,
        val helper: AnalysisLogger,
        val useRawValues: Boolean) : RecyclerView.Adapter<OverrideTweaksAdapter.OverrideTweaksViewHolder>(), Filterable {
    /**
     * True only while onBindViewHolder runs, which covers its setText calls on both override
     * fields; the text watchers added in onCreateViewHolder also see those calls.
     */
    var binding = false
    var visibleKeys: List<String> = keys

    fun getKey(position: Int): String {
        return visibleKeys[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverrideTweaksViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_override_tweaks, parent, false)
        val viewHolder = OverrideTweaksViewHolder(view)
        // Handlers are attached once per holder and receive the holder and this adapter rather
        // than a position, so they stay with the view each time it is rebound.
        viewHolder.keyOverride.addTextChangedListener(TweakTextWatcher(this, viewHolder))
        viewHolder.jsonOverride.addTextChangedListener(TweakTextWatcher2(this, viewHolder))
        viewHolder.keyReset.setOnClickListener(i_2(2, viewHolder, this))
        viewHolder.jsonReset.setOnClickListener(MultiClickListener(3, viewHolder, this))
        viewHolder.addJsonButton.setOnClickListener(ClickDispatcher(this, viewHolder, parent, 1))
        return viewHolder
    }

    override fun onBindViewHolder(holder: OverrideTweaksViewHolder, position: Int) {
        binding = true
        val key = getKey(position)
        holder.keyName.text = key

        // useRawValues picks the raw remote-config string instead of helper.getValue.
        val remoteValue = if (useRawValues) {
            RemoteConfigHelper.getRemoteString(key)
        } else {
            helper.getValue(key)
        }
        holder.keyValue.text = remoteValue

        val jsonValue = helper.getJsonValue(key)
        val overriddenKeyValue = useCase.getOverride(key)
        holder.keyOverride.setText(overriddenKeyValue)

        // JSON overrides share the override store under a derived key; for example, feed_limit is
        // looked up as feed_limitjson.
        val overriddenJsonValue = useCase.getOverride("${key}json")
        val addJsonButton = holder.addJsonButton
        val jsonReset = holder.jsonReset
        val jsonOverride = holder.jsonOverride
        val jsonValueText = holder.jsonValue
        // With neither a JSON value nor a JSON override, the JSON views are hidden and only the
        // add button shows; if only the override exists, the value text reads a dash.
        if (jsonValue == null && overriddenJsonValue == null) {
            jsonValueText.fadeOut(false)
            jsonOverride.fadeOut(false)
            jsonReset.fadeOut(false)
            addJsonButton.fadeIn(false)
        } else {
            jsonValueText.fadeIn(false)
            jsonOverride.fadeIn(false)
            jsonReset.fadeIn(false)
            addJsonButton.fadeOut(false)
            holder.jsonValue.text = jsonValue ?: "-"
            holder.jsonOverride.setText(overriddenJsonValue)
        }

        // The override field gets a numeric input type only when the displayed value parses as a
        // Long; for example, 30 gives numeric input, while 1.5 or an empty value throws and falls
        // back to text.
        try {
            holder.keyValue.text.toString().toLong()
            holder.keyOverride.inputType = InputType.TYPE_CLASS_NUMBER
        } catch (e: Exception) {
            holder.keyOverride.inputType = InputType.TYPE_CLASS_TEXT
        }

        binding = false
    }

    override fun getItemCount(): Int {
        return visibleKeys.size
    }

    override fun getFilter(): Filter {
        return OverrideTweaksFilter()
    }

    inner class OverrideTweaksFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()

            if (TextUtils.isEmpty(constraint)) {
                // An empty filter shows all keys
                filterResults.values = keys
                filterResults.count = keys.size
            } else {
                // Add filtered value to the arraylist
                val filteredList = keys.filterTo(ArrayList()) {
                    // Matching ignores case in the default locale and keeps the sorted order of
                    // keys; for example, the constraint Ad matches show_ads_banner.
                    StringUtils.contains(it.lowercase(Locale.getDefault()), constraint.toString().lowercase(Locale.getDefault()), false)
                }
                filterResults.values = filteredList
                filterResults.count = filteredList.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            val filteredKeys = results.values as List<String>
            // The diff is computed against the old visibleKeys before the field is replaced, and
            // the updates are dispatched afterwards, so the adapter already reports the new count.
            val diff = DiffUtil.calculateDiff(StringListDiffCallback(visibleKeys, filteredKeys))
            visibleKeys = filteredKeys
            diff.dispatchUpdatesTo(this@OverrideTweaksAdapter)
        }
    }

    class OverrideTweaksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keyName: TextView
        val keyValue: TextView
        val keyOverride: EditText
        val keyReset: Button
        val jsonValue: TextView
        val jsonOverride: EditText
        val jsonReset: Button
        val addJsonButton: Button

        init {
            keyName = itemView.findViewById(R.id.key_name)
            keyValue = itemView.findViewById(R.id.key_value)
            keyOverride = itemView.findViewById(R.id.key_override)
            keyReset = itemView.findViewById(R.id.key_reset)
            jsonValue = itemView.findViewById(R.id.json_value)
            jsonOverride = itemView.findViewById(R.id.json_override)
            jsonReset = itemView.findViewById(R.id.json_reset)
            addJsonButton = itemView.findViewById(R.id.add_json)
        }
    }

    /**
     * Sorts the passed list in place, which also sorts visibleKeys, since both refer to the same
     * object at this point.
     */
    init {
        Collections.sort(keys)
    }
}
