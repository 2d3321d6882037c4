/*
 * Handles a debounced tap on a taste-preference row. It reads the row's section type, id and label
 * from the adapter's shared cursor and passes them to the adapter's listener, together with the
 * user's stored preference type. Because the cursor belongs to the adapter, each read moves it to
 * the holder's row and then puts it back where it was.
 */
package adapters;

import android.view.View;

import app.di2.DebouncedClickListener;

import browse.BrowseSection;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;

public final class PreferenceClickListener extends DebouncedClickListener {
    public final OverrideTweaksAdapter adapter;
    public final OverrideTweaksAdapter.TasteViewHolder holder;

    public PreferenceClickListener(OverrideTweaksAdapter overrideTweaksAdapter, OverrideTweaksAdapter.TasteViewHolder tasteViewHolder) {
        this.adapter = overrideTweaksAdapter;
        this.holder = tasteViewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        OverrideTweaksAdapter overrideTweaksAdapter = this.adapter;
        // Saving and restoring the cursor position means other code reading the shared cursor
        // still finds it on the row it left.
        int position = overrideTweaksAdapter.cursor.getPosition();
        this.adapter.cursor.moveToPosition(bindingAdapterPosition);
        String string = this.adapter.cursor.getString(1);
        this.adapter.cursor.moveToPosition(position);
        // Column 1 names the section. The hash comparison narrows the candidates and equals
        // confirms the match. Only REGION (2) and GRAPE (3) choose their own section. WINE_STYLE,
        // any other text and the untouched initial value all fall through to WINE_STYLE.
        char c = 65535;
        int hashCode = string.hashCode();
        if (hashCode != -1881466124) {
            if (hashCode != -604486181) {
                if (hashCode == 68077867 && string.equals("GRAPE")) {
                    c = 3;
                }
            } else if (string.equals("WINE_STYLE")) {
                c = 0;
            }
        } else if (string.equals("REGION")) {
            c = 2;
        }
        BrowseSection browseSection = c != 2 ? c != 3 ? BrowseSection.WINE_STYLE : BrowseSection.GRAPE : BrowseSection.REGION;
        int position2 = this.adapter.cursor.getPosition();
        this.adapter.cursor.moveToPosition(this.holder.getBindingAdapterPosition());
        // The holder's position is read again for this second pass. Column 2 is the id used as the
        // preference key and column 3 is the label handed to the listener.
        long id = this.adapter.cursor.getLong(2);
        String string2 = this.adapter.cursor.getString(3);
        this.adapter.cursor.moveToPosition(position2);
        // preferencesByWineId is keyed by the id from column 2; with no entry there, the listener
        // receives a null type.
        UserWinePreference userWinePreference = this.adapter.preferencesByWineId.get(id);
        this.adapter.listener.onPreferenceClicked(browseSection, id, userWinePreference != null ? userWinePreference.getTypeOf() : null, string2);
    }
}
