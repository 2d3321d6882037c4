/*
 * Feeds the year picker. getItem turns each entry into display text, mapping null or 0 to "N.V.".
 * getView builds a plain TextView with padding and text size when there is no recycled view, and
 * puts a check mark on the row whose text equals selectedYear.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import soltator.web.app.R;

/**
 * The vintage years of the year picker, newest first. Items are year strings; year 0 stands for a
 * wine without vintage ("N.V."). The selected year carries a check mark.
 */
public final class VintageYearsAdapter extends BaseAdapter {
    public final Context context;
    public final List years;
    /**
     * Compared with the display text, so a non-vintage selection must be "N.V.", not "0".
     */
    public String selectedYear;

    public VintageYearsAdapter(Context context, List years, String selectedYear) {
        this.context = context;
        this.years = years;
        this.selectedYear = selectedYear;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return years == null ? 0 : years.size();
    }

    @Override
    public String getItem(int position) {
        Object year = years.get(position);
        // Example: 2015 shows "2015", while 0 or "0" shows "N.V.".
        return year == null || "0".equals(String.valueOf(year)) ? "N.V." : String.valueOf(year);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setId(R.id.txtVintage);
            // Converts 16dp to pixels for the screen density; at density 2.0 that is 32 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        String year = getItem(position);
        view.setText(year);
        Drawable check = year.equals(selectedYear) ? ContextCompat.getDrawable(context, R.drawable.icon_checkmark) : null;
        // Set on every call, so a recycled view loses a check mark left from another year.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, check, null);
        return view;
    }
}
