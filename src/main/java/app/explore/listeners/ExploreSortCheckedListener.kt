package app.explore.listeners

import android.widget.RadioGroup
import com.soltator.elbevik.dialogfragments.ExploreSortOptionsBottomSheetDialogFragment.SortOptionsHost

/** Reports the checked sort option (its button id) to the host. */
class ExploreSortCheckedListener(
    private val host: SortOptionsHost,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        host.onSortSelected(checkedId)
    }
}
