/*
 * Builds a filter list from stacked sections. Each addSections call adds a title section, then an
 * optional switch section, then the items section. In sort mode on the collection wine list it
 * shows every item at once; otherwise it adds an expander when a list is long. Item ids are kept
 * stable by combining the section index with the position.
 */
package app.feed2;

import android.text.TextUtils;

import collections.CollectionListType;
import app.holders.CallbackAdapter;
import adapters.ListBindAdapter;
import app.useranalysis.FilterKind;

import binder.ItemsBinder;
import binder.SectionBinder;
import binder.SwitchBinder;

import callbacks.ExpandableSection;

import java.util.ArrayList;

public final class WineListAdapter extends ListBindAdapter {
    public static final int VIEW_TYPE_DEFAULT = 0;
    public CollectionListType listMode;
    public boolean sortEnabled = false;

    public WineListAdapter() {
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        // Stable ids combine the section index with the adapter position.
        return getSectionIndex(i) * 1000 + i;
    }

    public final void addSections(String title, String switchLabel, boolean switchChecked, ArrayList items, ArrayList secondaryItems, boolean selectable, FilterKind filterKind, Integer itemHeightDp) {
        addSection(new SectionBinder(this, title));
        ItemsBinder itemsBinder = new ItemsBinder(this, items, secondaryItems, selectable, filterKind, switchChecked);
        itemsBinder.itemHeightDp = itemHeightDp;
        if (!TextUtils.isEmpty(switchLabel)) {
            // The switch is wired to the items binder through a CallbackAdapter with code 11. It
            // is added before the items, so it sits above them.
            addSection(new SwitchBinder(this, switchLabel, switchChecked, new CallbackAdapter(itemsBinder, 11)));
        }
        addSection(itemsBinder);
        // In sort mode on MYCOLLECTION_WINES, every item is shown at once, and everything past the
        // first three is reported as inserted. With 8 items that is a range starting at 3 with a
        // count of 5. The early return skips the expander.
        if (this.sortEnabled && filterKind == FilterKind.SORT) {
            CollectionListType collectionListType = this.listMode;
            if (collectionListType != null && collectionListType == CollectionListType.MYCOLLECTION_WINES) {
                itemsBinder.showAll = true;
                itemsBinder.notifyItemRangeInserted(3, itemsBinder.getItemCount() - 3);
                return;
            }
        }
        // Longer lists get a section that expands them beyond the first three items.
        if (items.size() > 3 || (secondaryItems != null && secondaryItems.size() > 3)) {
            ExpandableSection expandableSection = new ExpandableSection(this);
            expandableSection.clickListener = new ActionClickListener(1, expandableSection, itemsBinder);
            addSection(expandableSection);
        }
    }

    public final void addSimpleSections(String title, ArrayList items, boolean selectable, FilterKind filterKind, Integer itemHeightDp) {
        // Passes no switch label, so no switch section is added, along with an unchecked switch
        // and no secondary list.
        addSections(title, null, false, items, null, selectable, filterKind, itemHeightDp);
    }
}
