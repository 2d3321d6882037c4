/*
 * Reacts to the switch by storing its state on the SwitchBinder and moving the attached
 * ItemsBinder between its two lists, copying checked flags by key the same way the ItemsBinder
 * constructor does.
 */
package binder;

import android.widget.CompoundButton;

import java.util.List;

import feed.FilterEntry;
import app.holders.CallbackAdapter;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchBinder owner;

    public SwitchCheckListener(SwitchBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SwitchBinder binder = owner;
        binder.checked = isChecked;

        // The binder's owner must be a CallbackAdapter whose target is an ItemsBinder, or these
        // casts throw ClassCastException.
        ItemsBinder items = (ItemsBinder) ((CallbackAdapter) binder.owner).target;

        // A repeat of the current state changes nothing, so flags are not copied again.
        if (items.checkedState != isChecked) {
            items.checkedState = isChecked;

            List<FilterEntry> otherItems = items.otherItems;
            List<FilterEntry> allItems = items.allItems;

            if (isChecked) {
                items.visibleItems = otherItems;
                ItemsBinder.copyCheckedState(allItems, otherItems);
            } else {
                items.visibleItems = allItems;
                ItemsBinder.copyCheckedState(otherItems, allItems);
            }
            items.notifyChanged();
        }
    }
}
