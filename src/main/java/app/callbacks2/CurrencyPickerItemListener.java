/*
 * Handles a tap in the currency picker. The tapped currency is marked selected in every currency
 * section that lists it, and the tapped item's code is returned to the caller as the activity
 * result before the picker closes. The selection is found by matching the row's visible text,
 * while the returned code comes from the list adapter's item at the tapped position.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.feed2.CurrencyAdapter;
import app.feed2.SectionedAdapter;

import com.soltator.activities.SelectCurrencyActivity;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import soltator.web.app.R;

public final class CurrencyPickerItemListener implements AdapterView.OnItemClickListener {
    public final SelectCurrencyActivity activity;

    public CurrencyPickerItemListener(SelectCurrencyActivity selectCurrencyActivity) {
        this.activity = selectCurrencyActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Currency currency;
        boolean z;
        // The row text must match the format the loop builds below: display name, a space, then
        // the code in parentheses. A row without txtCurrencyName throws here.
        String charSequence = ((TextView) view.findViewById(R.id.txtCurrencyName)).getText().toString();
        SelectCurrencyActivity selectCurrencyActivity = this.activity;
        SectionedAdapter sectionedAdapter = selectCurrencyActivity.currencyAdapter;
        if (sectionedAdapter != null) {
            Map map = sectionedAdapter.sections;
            if (map != null && map.size() > 0) {
                // Only CurrencyAdapter sections are searched. A section whose list is null, empty
                // or has no matching currency keeps its current selection.
                for (Map.Entry entry : (Set<Map.Entry>) selectCurrencyActivity.currencyAdapter.sections.entrySet()) {
                    if (entry.getValue() instanceof CurrencyAdapter) {
                        CurrencyAdapter currencyAdapter = (CurrencyAdapter) entry.getValue();
                        ArrayList<Currency> arrayList = currencyAdapter.currencies;
                        if (arrayList == null || arrayList.size() <= 0) {
                            currency = null;
                            z = false;
                        } else {
                            currency = null;
                            z = false;
                            Iterator<Currency> it = arrayList.iterator();
                            while (it.hasNext()) {
                                Currency next = it.next();
                                // Example: a Currency with display name Euro and code EUR matches
                                // the row text "Euro (EUR)". getDisplayName uses the default
                                // locale, so the row text must come from the same locale.
                                if (charSequence.equals(next.getDisplayName() + " (" + next.getCurrencyCode() + ")")) {
                                    currency = next;
                                    z = true;
                                    break;
                                }
                            }
                        }
                        if (z && currency != null) {
                            currencyAdapter.selectedCode = currency.getCurrencyCode();
                        }
                    }
                }
            }
        }
        // The cast assumes the clicked list's adapter holds a Currency at every position.
        Currency currency2 = (Currency) adapterView.getAdapter().getItem(i);
        String currencyCode = currency2.getCurrencyCode();
        Intent intent = new Intent();
        intent.putExtra("CurrencyCode", currencyCode);
        this.activity.setResult(Activity.RESULT_OK, intent);
        SectionedAdapter sectionedAdapter2 = this.activity.currencyAdapter;
        if (sectionedAdapter2 != null) {
            sectionedAdapter2.notifyDataSetChanged();
        }
        this.activity.finish();
    }
}
