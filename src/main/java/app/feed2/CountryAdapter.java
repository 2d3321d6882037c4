/*
 * Feeds a ListView the entries of the us_states string array and acts as its SectionIndexer for
 * fast scrolling. The constructor reads the array once, records the first index of each
 * upper-cased first letter and sorts those letters into the sections array. getSections returns
 * that array, and getPositionForSection maps a section index back through sectionPositions.
 * getView recycles rows through a ViewHolder kept as the view's tag and insets every divider
 * except the last row's, which instead gets a small bottom padding.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import soltator.web.app.R;

public final class CountryAdapter extends BaseAdapter implements SectionIndexer {
    public final String[] states;
    public final LayoutInflater inflater;
    /**
     * Keys are upper-cased first letters and values are the index of the first entry with that
     * letter; filled once in the constructor.
     */
    public HashMap<String, Integer> sectionPositions;
    public String[] sections;
    /**
     * 1dp in pixels, used as bottom padding on the final row only.
     */
    public final int lastItemPadding;
    /**
     * 15dp in pixels, the left and right divider margin on every row but the last.
     */
    public final int dividerMargin;

    public static final class ViewHolder {
        public TextView countryText;
        public View divider;
    }

    @Override
    public final Object[] getSections() {
        return this.sections;
    }

    @Override
    public final int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        return this.states[i];
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getCount() {
        return this.states.length;
    }

    public CountryAdapter(FragmentActivity fragmentActivity) {
        this.states = fragmentActivity.getResources().getStringArray(R.array.us_states);
        this.inflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lastItemPadding = (int) ViewUtils.dipToPixelNew(fragmentActivity, 1.0f);
        this.dividerMargin = (int) ViewUtils.dipToPixelNew(fragmentActivity, 15.0f);
        this.sectionPositions = new HashMap();
        // Maps each first letter to the position of its first entry.
        for (int i = 0; i < this.states.length; i++) {
            // Upper-casing uses the default locale, so "alabama" and "Alaska" share the key "A";
            // an empty entry makes substring throw StringIndexOutOfBoundsException.
            String firstLetter = this.states[i].substring(0, 1).toUpperCase(Locale.getDefault());
            // Only the first index per letter is kept: for Alabama(0), Alaska(1), Arizona(2), "A"
            // maps to 0. This equals the start of the letter's run only when the array is sorted.
            if (!this.sectionPositions.containsKey(firstLetter)) {
                this.sectionPositions.put(firstLetter, Integer.valueOf(i));
            }
        }
        Set keySet = this.sectionPositions.keySet();
        List arrayList = new ArrayList(keySet);
        // Natural String order, so keys {C, A} become sections ["A", "C"].
        Collections.sort(arrayList);
        this.sections = new String[arrayList.size()];
        this.sections = (String[]) arrayList.toArray(this.sections);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view without a tag is treated like no view and inflated afresh.
        if (view == null || view.getTag() == null) {
            view = this.inflater.inflate(R.layout.select_country_item, null);
            holder = new ViewHolder();
            holder.countryText = (TextView) view.findViewById(R.id.txtCountry);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.divider.setVisibility(View.GONE);
        String str = this.states[i];
        holder.countryText.setText(str);
        // Only this final call counts, so the divider ends up visible on every row.
        holder.divider.setVisibility(View.VISIBLE);
        // The cast assumes the divider sits directly in a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        layoutParams.setMargins(this.dividerMargin, 0, this.dividerMargin, 0);
        // Margins and padding are reset on each bind because a recycled view may still carry the
        // last row's settings.
        view.setPadding(0, 0, 0, 0);
        // Last row: 1dp bottom padding and zero margins, so its divider spans the full width.
        if (i == this.states.length - 1) {
            view.setPadding(0, 0, 0, this.lastItemPadding);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        return view;
    }

    @Override
    public final int getPositionForSection(int i) {
        // A section index outside the sections array throws ArrayIndexOutOfBoundsException.
        return this.sectionPositions.get(this.sections[i]).intValue();
    }
}
