package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.review.WineTypeLabels;
import com.soltator.databasemanager.othermodels.WineType;

/**
 * The wine types a user can pick (every type but UNKNOWN), each under its display name. The type
 * the screen opened with is shown in bold.
 */
public final class WineTypeAdapter extends ArrayAdapter<WineType> {
    public final WineType selected;

    public WineTypeAdapter(Context context, WineType selected) {
        super(context, android.R.layout.simple_list_item_1);
        this.selected = selected;
        for (WineType type : WineType.values()) {
            if (type != WineType.UNKNOWN) {
                add(type);
            }
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        WineType type = getItem(position);
        view.setText(WineTypeLabels.getLabel(type, getContext()));
        view.setTypeface(null, type == selected ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
