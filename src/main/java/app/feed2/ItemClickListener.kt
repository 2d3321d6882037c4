package app.feed2

import android.view.View

/**
 * Click listener used to propagate click events to the caller.
 */
class ItemClickListener(val adapter: CountryListAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The position is fixed when the row is bound. Name and code both come from the item at
        // that index.
        adapter.onClickListener.onCountrySelected(adapter.items[position].title, adapter.items[position].code.orEmpty())
    }
}
