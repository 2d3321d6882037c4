package app.dispatch3

import dialoglist.DialogListAdapter

/** Told when a dialog row's action has finished; the row is then redrawn with its new state. */
class VintageDialogCallback(private val adapter: DialogListAdapter, private val item: DialogListAdapter.Item) {
    fun onFinished() {
        val position = adapter.items.indexOf(item)
        if (position >= 0) adapter.notifyItemChanged(position)
    }
}
