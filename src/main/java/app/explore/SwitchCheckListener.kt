/*
 * Forwards each switch toggle's new checked state to setFiltersEnabled on the owning holder's
 * FilterCallbacks.
 */
package app.explore

import android.widget.CompoundButton

class SwitchCheckListener(val owner: CheckboxFilterHolder,
                          val data: CheckboxFilterHolder.CheckboxFilterData) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        owner.helper.setFiltersEnabled(isChecked)
    }
}
