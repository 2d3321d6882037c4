/*
 * Supplies one optional row to a RecyclerView. onCreateViewHolder inflates the row, checks that
 * four child views exist and wraps them in a CapturePostPhotoBinding held by NonPremiumViewHolder.
 * onBindViewHolder attaches a ClickHandler to the close button. getItemCount reports 1 or 0
 * depending on showFooter, so that field decides whether the row exists at all.
 */
package adventure.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.AdapterItem
import app.feed2.StableIdAdapter
import capturebinding.CapturePostPhotoBinding
import app.search3.ClickHandler
import com.soltator.wine_adventure.R
import app.api.KeyValueStore

/**
 * The binder itself reports whether its row exists, through getItemCount, and it builds and binds
 * the single view holder for that row.
 */
class NonPremiumAdventureBinder(
    dataBinderAdapter: StableIdAdapter,
    val kvs: KeyValueStore
) : AdapterItem<RecyclerView.ViewHolder>(dataBinderAdapter) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.binder_non_premim_market_adventure, parent, false)
        // Views are looked up one by one; missingId holds the id of the first one not found
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
        if (closeButton != null) {
            missingId = R.id.iv_empty_glass
            val ivEmptyGlass = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
            if (ivEmptyGlass != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (title != null) {
                    missingId = R.id.tv_sub_title
                    val tvSubTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvSubTitle != null) {
                        // The binding is built only after all four lookups succeed, so each view
                        // it holds is non-null.
                        val viewBinding = CapturePostPhotoBinding(
                            view as ConstraintLayout, closeButton, ivEmptyGlass, title, tvSubTitle, 1)
                        return NonPremiumViewHolder(viewBinding)
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null. getResourceName turns missingId
        // into its resource name, so a missing title would name the title id in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes the holder came from this binder's onCreateViewHolder. Any other holder
        // type throws ClassCastException.
        val viewHolder = holder as NonPremiumViewHolder
        (viewHolder.binding.closeButton as ImageView).setOnClickListener(ClickHandler(this, 2))
    }

    val keyValueStore: KeyValueStore get() = kvs

    /**
     * getItemCount reads this field on every call. Setting it does not notify an adapter by
     * itself; the new count appears on the next getItemCount call.
     */
    var showFooter = true
    override fun getItemCount(): Int = if (showFooter) 1 else 0


    inner class NonPremiumViewHolder(val binding: CapturePostPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        private val viewType = 0
    }
}
