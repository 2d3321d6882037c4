/*
 * Shows grapes in rows of the stock multiple-choice layout and asks the GrapeListener for each
 * row's check state. The listener owns the grape lists per type and the selection, and the adapter
 * keeps none of it, so a check mark only changes when the row is drawn again after a toggle.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.ArrayList;
import java.util.List;

/** A grape list with a check mark on the grapes the host has selected. */
public final class GrapesAdapter extends ArrayAdapter<Grape> {

    /** The screen that owns the grape lists and the selection. */
    public interface GrapeListener {
        ArrayList<Grape> getGrapesForType(GrapeFragment.GrapeType type);

        void toggleGrapeSelection(Grape grape);

        boolean isGrapeSelected(Grape grape);

        /**
         * Falls back to getGrapesForType, so an implementer only has to supply that one method.
         */
        default ArrayList<Grape> getGrapes(GrapeFragment.GrapeType type) {
            return getGrapesForType(type);
        }

        default void onGrapeClicked(Grape grape) {
            toggleGrapeSelection(grape);
        }
    }

    public final GrapeListener listener;

    public GrapesAdapter(Context context, List<Grape> grapes, GrapeListener listener) {
        super(context, android.R.layout.simple_list_item_multiple_choice, grapes);
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The stock multiple-choice layout gives a CheckedTextView, which this cast relies on;
        // text and check state are set again on every call because the view may be recycled from
        // another grape.
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        Grape grape = getItem(position);
        view.setText(grape.getName());
        view.setChecked(listener.isGrapeSelected(grape));
        return view;
    }
}
