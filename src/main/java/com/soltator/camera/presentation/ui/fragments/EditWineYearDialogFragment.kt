/*
 * Shows a bottom sheet with two rows, edit wine and edit year, and turns the tapped row into an
 * explicit Intent sent through the SmartWineListBottomViewFragment registered under the tag
 * "WineListBottomResultsFragment". setupDialog checks the layout, builds the binding and fills a
 * ListenerAdapter that reports taps back to onItemSelected by position. Both actions take the
 * selected match from that fragment's view model state. Each then sets the editing flag, launches
 * through one of that fragment's activity result launchers and records the action. The sheet then
 * dismisses itself.
 */
package com.soltator.camera.presentation.ui.fragments

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LinearListBinding
import app.camera.EditWineYearDialogOnShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soltator.camera.R
import com.soltator.restmanager.jsonModels.MenuScanMatch
import io.ListenerAdapter
import camera.recentscans.MenuItemData
import camera.recentscans.MenuItemViewHolder
import app.vintage.WineListScanState

class EditWineYearDialogFragment : BottomSheetDialogFragment(), ListenerAdapter.OnItemSelectedListener {

    lateinit var binding: LinearListBinding
    override fun getTheme() =
        R.style.BottomSheetTopCornersRoundedStyle

    /**
     * Throws with the missing view's resource name if the drag handle or the recycler view is
     * absent. viewId is reassigned before the second lookup, so the message names whichever view
     * failed.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_winelist_menu, null, false)
        var viewId = R.id.iv_drag
        // The drag handle must be present even though the binding does not keep it
        if (ViewBindings.findChildViewById<View>(contentView, viewId) as ImageView? != null) {
            val root = contentView as LinearLayout
            viewId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<View>(contentView, viewId) as RecyclerView?
            if (recyclerView != null) {
                binding = LinearListBinding(root, recyclerView)
                dialog.setContentView(root)
                // The on-show listener is attached only when getDialog() already returns a dialog
                // at this point.
                val dialogInterface = getDialog()
                if (dialogInterface != null) {
                    val onShowListener = EditWineYearDialogOnShowListener(this)
                    dialogInterface.setOnShowListener(onShowListener)
                }
                val adapter = ListenerAdapter(this)
                binding.list.adapter = adapter
                // Row order is the contract with onItemSelected: position 0 is edit wine and
                // position 1 is edit year. Each entry pairs the view holder's layout resource with
                // its text and drawable.
                val menuItems = mutableListOf<Pair<Int, MenuItemData>>()
                menuItems.add(
                    Pair(
                        MenuItemViewHolder.layoutRes,
                        MenuItemData(R.string.edit_wine_wine_list, R.drawable.edit_wine_bottle)
                    )
                )
                menuItems.add(
                    Pair(
                        MenuItemViewHolder.layoutRes,
                        MenuItemData(R.string.edit_year_wine_list, R.drawable.edit_year_bottle)
                    )
                )
                adapter.setItems(menuItems)
                // Reports both rows as inserted from index 0, so the list shows exactly two items.
                adapter.notifyItemRangeInserted(0, menuItems.size)
                return
            }
        }
        val resourceName = contentView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The results fragment is looked up by tag on every tap. If it is missing or of another type,
     * neither branch acts but the sheet still dismisses. Positions other than 0 and 1 only
     * dismiss.
     */
    override fun onItemSelected(position: Int) {
        val resultFragment =
            activity?.supportFragmentManager?.findFragmentByTag("WineListBottomResultsFragment")
        val smartWineListResultsFragment = resultFragment as? SmartWineListBottomViewFragment
        if (position == ZERO_INDEX) {
            smartWineListResultsFragment?.let {
                // This cast throws if the flow's current value is not a WineListScanState.
                val viewModel = (it.viewModel.vintageListFlow.value as WineListScanState)
                val matches = viewModel.matches
                val menuScanMatch = if (matches != null) {
                    // getOrNull turns an out-of-range selectedIndex, for example 3 in a two-item
                    // list, into null, and a null match skips the launch.
                    matches.getOrNull(it.viewModel.selectedIndex) as MenuScanMatch?
                } else {
                    null
                }
                if (menuScanMatch != null) {
                    val activity = it.activity
                    // Edit wine also needs a live, non-finishing activity and a scanned image
                    // file. Without either, nothing is launched.
                    if (activity != null && !activity.isFinishing) {
                        val imageFile = viewModel.wineListFile
                        if (imageFile != null) {
                            val editIntent = Intent()
                            editIntent.setClassName(
                                it.requireActivity().packageName,
                                "com.soltator.activities.EditWineForWineListActivity"
                            )
                            editIntent.putExtra(
                                "from",
                                "SmartWineListBottomViewFragment"
                            )
                            editIntent.putExtra("search_for", menuScanMatch.text)
                            editIntent.putExtra("image", imageFile)
                            editIntent.putExtra("WineListNoRatingText", "?")
                            // The match is sent as a one-element parcelable list under
                            // MenuScanFull.
                            val array = ArrayList<MenuScanMatch<*>>()
                            array.add(menuScanMatch)
                            editIntent.putParcelableArrayListExtra("MenuScanFull", array)
                            // The editing flag is raised only when an edit screen is actually
                            // about to start.
                            it.viewModel.isEditing = true
                            it.editYearLauncher.launch(editIntent)
                            it.viewModel.trackResultEditAction("Edit wine")
                        }
                    }
                }

            }
        } else if (position == 1) {
            // Edit year skips the activity and image-file checks made for edit wine and uses
            // previewLauncher instead of editYearLauncher.
            smartWineListResultsFragment?.let {
                val matches = (it.viewModel.vintageListFlow.value as WineListScanState).matches
                val menuScanMatch = if (matches != null) {
                    matches.getOrNull(it.viewModel.selectedIndex) as MenuScanMatch?
                } else {
                    null
                }
                if (menuScanMatch != null) {
                    val editIntent = Intent()
                    editIntent.setClassName(
                        it.requireActivity().packageName,
                        "com.soltator.activities.SelectVintageActivity"
                    )
                    editIntent.putExtra(
                        "from",
                        "Analyzing"
                    )
                    val year = menuScanMatch.vintage?.year
                    // vintage_name is added only for a non-null, non-empty year. A match without a
                    // year opens the vintage screen without that extra.
                    if (!year.isNullOrEmpty()) {
                        editIntent.putExtra("vintage_name", year)
                    }
                    editIntent.putExtra("with_animation", true)
                    it.viewModel.isEditing = true
                    it.previewLauncher.launch(editIntent)
                    it.viewModel.trackResultEditAction("Edit year")
                }
            }
        }
        // Runs for every position, whether or not anything was launched.
        dismiss()
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
