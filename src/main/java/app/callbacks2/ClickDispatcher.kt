/*
 * Handles clicks for three adapters, and kind picks the action: kind 0 opens a comment feed for a
 * review, kind 1 swaps a row's override controls back to its add button, and any other kind asks
 * for confirmation before a removal. The constructor's owner, data and extra must match the types
 * that the chosen branch casts them to. Otherwise the cast throws ClassCastException on the first
 * click.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.feed2.DismissClickListener
import app.feed2.OverrideTweaksAdapter
import app.feed2.ReviewAdapter
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.ReviewsByTasteActivity
import com.soltator.restmanager.vivinomodels.ReviewBackend
import soltator.web.app.R

/**
 * Click listener shared by several adapters; [kind] selects which action runs.
 */
class ClickDispatcher(
    val owner: RecyclerView.Adapter<*>,
    val data: Any,
    val extra: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Keeps the review on the outer screen and starts the comment feed with request code
            // 2004, so the result comes back to self.outer under that code.
            0 -> {
                val self = owner as ReviewsByTasteActivity.ReviewAdapter
                val review = data as ReviewBackend
                val colorMap = extra as ArrayList<*>?
                self.outer.backend = review
                val intent = Intent(self.activity, CommentFeedActivity::class.java)
                intent.putExtra("activity_id", review.activity.id)
                intent.putExtra("color_map", colorMap)
                self.outer.startActivityForResult(intent, 2004)
            }
            1 -> {
                val self = owner as OverrideTweaksAdapter
                val holder = data as OverrideTweaksAdapter.OverrideTweaksViewHolder
                // In this branch data is the holder and extra is the parent view; the removal
                // branch takes them in the opposite order.
                val parent = extra as ViewGroup
                holder.jsonValue.fadeOut(false)
                holder.jsonOverride.fadeOut(false)
                holder.jsonReset.fadeOut(false)
                holder.addJsonButton.fadeIn(false)
                Toast.makeText(
                    parent.context,
                    "Remember to set the treatment values in Split Dashboard",
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                val self = owner as ReviewAdapter
                val parent = data as ViewGroup
                val holder = extra as ReviewAdapter.PlaceViewHolder
                val builder = androidx.appcompat.app.AlertDialog.Builder(parent.context)
                // Position 0 gets the remove_place title, and every other position, such as 1 or
                // 5, gets remove_price.
                val titleRes =
                    if (holder.bindingAdapterPosition == 0) R.string.remove_place
                    else R.string.remove_price
                builder.setTitle(titleRes)
                builder.setPositiveButton(
                    parent.context.getString(R.string.remove),
                    com.stripe.android.view.t_2(1, self, holder)
                )
                builder.setNegativeButton(
                    parent.context.getString(R.string.cancel),
                    DismissClickListener(0)
                )
                builder.show()
            }
        }
    }
}
