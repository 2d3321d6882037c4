/*
 * Non-clickable list row that shows the top charts header title. It inflates its layout on first
 * use and afterwards reuses a recycled view through its tag. The title starts as a generic text
 * and is replaced by a title formatted with stateName when that is set, or else with the country
 * name derived from countryCode. Both fields start empty, so a row left untouched shows the
 * generic title.
 */
package app.toplists;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.SpannableTextView;

import java.util.Locale;

import app.locale.LocaleManager;
import soltator.web.app.R;

public final class HeaderRow implements RowItem {
    public String stateName = "";
    public String countryCode = "";
    public final CoreApplication coreApplication;

    public HeaderRow() {
        // The application is captured at construction, so CoreApplication.instance must be set
        // before a row is created, or getView fails when it resolves strings.
        coreApplication = CoreApplication.instance;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final int getViewType() {
        // Differs from the 2 and 4 returned by the banner and list rows, matching the separate
        // layout this row inflates.
        return 1;
    }

    @Override
    public final View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_lists_top_charts_header_item, parent, false);
            viewHolder = new HeaderViewHolder();
            viewHolder.titleText = (SpannableTextView) convertView.findViewById(R.id.txtTopChartsIn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((HeaderViewHolder) convertView.getTag());
        }

        TextView titleText = viewHolder.titleText;
        // The generic title is set on every bind, so a recycled view never keeps a title from an
        // earlier row.
        titleText.setText(coreApplication.getString(R.string.top_charts_medium));

        if (!TextUtils.isEmpty(stateName)) {
            // stateName wins over countryCode: with stateName "Texas", the country code is never
            // looked at.
            titleText.setText(String.format(coreApplication.getString(R.string.top_charts_in_state_or_country), stateName));
        } else if (!TextUtils.isEmpty(countryCode)) {
            Locale currentLocale = LocaleManager.getInstance().getLocale();
            // Only the current language and countryCode go into the Locale; if getDisplayCountry
            // returns an empty name, the generic title set above stays.
            Locale countryLocale = new Locale(currentLocale.getLanguage(), countryCode);
            String countryName = countryLocale.getDisplayCountry();
            if (!TextUtils.isEmpty(countryName)) {
                titleText.setText(String.format(coreApplication.getString(R.string.top_charts_in_state_or_country), countryName));
            }
        }

        return convertView;
    }

    public static final class HeaderViewHolder {
        public SpannableTextView titleText;
    }
}
