/*
 * RecyclerView holder that keeps a RatingBreakdownBinding, with its root as the item view.
 */
package app.review

import androidx.recyclerview.widget.RecyclerView
import viewbindings.RatingBreakdownBinding

internal class BindingViewHolder(val binding: RatingBreakdownBinding) : RecyclerView.ViewHolder(binding.root)
