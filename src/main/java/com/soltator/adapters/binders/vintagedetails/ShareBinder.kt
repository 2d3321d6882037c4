/*
 * Shows one row of up to four app icons. Tapping an icon sends a plain-text share (the vintage's
 * name with year, plus the link if set) straight to that app's activity. Share targets are found
 * lazily from the package manager while the State lists are empty. They are kept in the four
 * parallel lists of State, which stay aligned by index. State comes in from the caller, so the
 * targets found and the text built on bind live as long as the caller keeps it.
 */
package com.soltator.adapters.binders.vintagedetails

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltator.adapters.VintageDetailsAdapter
import com.soltator.helpers.VintageHelper

/**
 * A row of apps to share the vintage with: the first apps that take a plain-text share, each
 * opened with the wine's name and year.
 */
class ShareBinder(private val adapter: VintageDetailsAdapter, private val activity: AppCompatActivity, val state: State) : VisibleBinder(adapter) {

    /** The share text and link, and the share targets as parallel lists. */
    data class State(
        var text: String?,
        var link: String?,
        val packages: ArrayList<String>,
        val activities: ArrayList<String>,
        val labels: ArrayList<CharSequence>,
        val icons: ArrayList<Drawable>
    )

    override fun getItemCount(): Int {
        /**
         * Targets are looked up only while the lists are empty. Once some are found, the stored
         * ones are reused on every later count.
         */
        if (state.packages.isEmpty()) {
            loadTargets()
        }
        return if (isVisible && state.packages.isNotEmpty() && adapter.vintage != null) 1 else 0
    }

    private fun loadTargets() {
        val query = Intent(Intent.ACTION_SEND).setType("text/plain")
        val packageManager = activity.packageManager
        // The matches are taken in the order the package manager returns them, and only the first
        // MAX_TARGETS are kept. Each match adds one entry to all four lists, so index i names the
        // same app in each.
        packageManager.queryIntentActivities(query, 0).take(MAX_TARGETS).forEach { info ->
            state.packages.add(info.activityInfo.packageName)
            state.activities.add(info.activityInfo.name)
            state.labels.add(info.loadLabel(packageManager))
            state.icons.add(info.loadIcon(packageManager))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        // A recycled row may still hold icons from an earlier bind. Clearing them before the
        // vintage check means a row bound without a vintage stays empty.
        row.removeAllViews()
        val vintage = adapter.vintage ?: return
        // With a link set, the text is two lines: the name with year, then the link. A null link
        // leaves only the name.
        val text = listOfNotNull(VintageHelper.getWineNameWithYear(vintage), state.link).joinToString("\n")
        // The text is stored back into the shared state, so the state holds the text last shown.
        state.text = text
        // Icons are 48dp squares converted to pixels by the screen density, so density 2.0 gives
        // 96 px.
        val size = (48 * row.resources.displayMetrics.density).toInt()
        for (i in state.packages.indices) {
            val icon = ImageView(row.context)
            icon.setImageDrawable(state.icons[i])
            icon.contentDescription = state.labels[i]
            icon.setOnClickListener {
                // setClassName aims at the exact activity that was found, so no chooser appears.
                // The text used is the one captured at bind time.
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .setClassName(state.packages[i], state.activities[i])
                activity.startActivity(share)
            }
            row.addView(icon, LinearLayout.LayoutParams(size, size))
        }
    }

    companion object {
        private const val MAX_TARGETS = 4
    }
}
