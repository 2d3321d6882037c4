package com.stripe.android.view

import android.content.DialogInterface
import app.feed2.ReviewAdapter

/**
 * Dialog button listener; [kind] selects the action run on [target] with [argument].
 */
class t_2(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Confirmed removal of the review's place (first row) or price (second row).
        val adapter = target as ReviewAdapter
        val holder = argument as ReviewAdapter.PlaceViewHolder
        val position = holder.bindingAdapterPosition
        if (position == 0) {
            adapter.place = null
        } else {
            adapter.price = null
        }
        adapter.notifyItemChanged(position)
    }
}
