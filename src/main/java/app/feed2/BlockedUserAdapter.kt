/*
 * Shows a paged list of blocked users, each row with the user's alias, a small square photo and an
 * unblock button. PagingDataAdapter diffs pages with UserDiffCallback. onBindViewHolder fills a
 * FrameConstraintBinding that onCreateViewHolder builds by hand from the inflated layout. A click
 * on the unblock button goes through UnblockClickListener, which hands the user's id to
 * onUserClick.
 */
package app.feed2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.views.PicassoHelper
import com.squareup.picasso.Picasso
import viewbindings.FrameConstraintBinding
import soltator.web.app.R

/**
 * Adapter for blocked users list
 */
class BlockedUserAdapter constructor(
    val onUserClick: (Long) -> Unit
) : PagingDataAdapter<UserBackend, BlockedUserAdapter.BlockedUserViewHolder>(
    UserDiffCallback.DIFF_CALLBACK
) {

    /**
     * Diff rules for the paged users: two rows are the same item only when the whole UserBackend
     * objects are equal, and their contents count as unchanged when first_name matches.
     */
    class UserDiffCallback : DiffUtil.ItemCallback<UserBackend>() {
        override fun areItemsTheSame(
            oldItem: UserBackend,
            newItem: UserBackend
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: UserBackend,
            newItem: UserBackend
        ): Boolean {
            return oldItem.first_name == newItem.first_name
        }

        companion object {
            val DIFF_CALLBACK = UserDiffCallback()
        }
    }

    /**
     * A null item from the paging data leaves the holder untouched. Otherwise the alias goes into
     * secondView, the photo into tag and the unblock action onto firstView.
     */
    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        val currentItem = getItem(position)
        currentItem?.let {
            holder.binding.run {
                (secondView as TextView).text = currentItem.alias
                (tag as ImageView).run {
                    // The placeholder is set before the load starts, so a recycled row does not
                    // keep showing the previous user's photo while the new one loads.
                    setImageDrawable(PicassoHelper.getUserPlaceholderImage())
                    Picasso.get().load(
                        currentItem.image?.variations?.small_square
                    ).apply {
                        fit()
                        centerCrop()
                        placeholder(PicassoHelper.getUserPlaceholderImage())
                        transform(PicassoHelper.profileImageTransformation)
                        // Loads into this row's ImageView with no callback, scaled to the view's
                        // size by fit and centerCrop.
                        into(this@run, null)
                    }
                }

                (firstView as MaterialButton).setOnClickListener(
                    UnblockClickListener(this@BlockedUserAdapter, currentItem)
                )
            }
        }
    }

    inner class BlockedUserViewHolder(val binding: FrameConstraintBinding) :
        RecyclerView.ViewHolder(binding.root as ConstraintLayout)

    /**
     * Inflates blocked_user_item and looks up its three required children in order: button, name,
     * photo. The first child that is not found stops the build with a NullPointerException that
     * names that id's resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.blocked_user_item, parent, false)
        // id of the first required child that is missing, reported in the exception below
        var missingId = R.id.buttonUnblock
        val button = ViewBindings.findChildViewById<View>(view, R.id.buttonUnblock) as MaterialButton?
        if (button != null) {
            val layout = view as ConstraintLayout
            // missingId is advanced before each lookup so the error names the view that failed; a
            // layout that lacks only userPhoto reports userPhoto.
            missingId = R.id.userName
            val userName = ViewBindings.findChildViewById<View>(view, R.id.userName) as TextView?
            if (userName != null) {
                missingId = R.id.userPhoto
                val userPhoto = ViewBindings.findChildViewById<View>(view, R.id.userPhoto) as ImageView?
                if (userPhoto != null) {
                    val binding = FrameConstraintBinding(layout, button, layout, userName, userPhoto, 1)
                    return BlockedUserViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
