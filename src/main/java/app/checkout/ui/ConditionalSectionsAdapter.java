/*
 * Builds sections only when items are given. It adds an optional header holding just the header
 * title, then an option section over the items, which is kept in listSection. With null items no
 * section is added.
 */
package app.checkout.ui;

import androidx.fragment.app.FragmentActivity;

import app.checkout2.CartHeaderSection;
import app.checkout2.OptionSection;
import adapters.ListBindAdapter;

import java.util.List;
import java.util.Map;

public final class ConditionalSectionsAdapter extends ListBindAdapter {

    /**
     * Stays null when the constructor got null items, so callers must check it.
     */
    public OptionSection listSection;

    /**
     * This adapter will be initialised only when the items parameter is not null
     */
    public ConditionalSectionsAdapter(
            final FragmentActivity activity,
            final boolean showHeaderTitle,
            final String headerTitle,
            final String sectionTitle,
            final List<Map<String, String>> items,
            final String onclickActionText
    ) {
        if(items != null) {
            if (showHeaderTitle) {
                this.addSection(new CartHeaderSection(this, headerTitle, null));
            }
            listSection = new OptionSection(this, activity, sectionTitle, items, onclickActionText);
            this.addSection(listSection);
        }
    }


}
