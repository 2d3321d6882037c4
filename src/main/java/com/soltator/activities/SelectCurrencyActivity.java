/*
 * Lists every currency found among the available locales, grouped into sections by the first
 * letter of its display name, and passes the incoming currency code to each section's adapter as
 * selectedCode. Row clicks go to a CurrencyPickerItemListener given this activity. Leaving through
 * finish, including by the home button, plays a slide-out animation.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltator.views.ViewUtils;

import app.callbacks2.CurrencyPickerItemListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.feed2.CurrencyAdapter;
import app.feed2.SectionedAdapter;

import soltator.web.app.R;

public class SelectCurrencyActivity extends BaseFragmentActivity {

	public ListView currencyListView;
	public SectionedAdapter currencyAdapter;
	public String selectedCurrencyCode;

	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_currency);

		// A missing or empty "CurrencyCode" extra is replaced by the R.string.required text, so
		// selectedCurrencyCode is never null afterwards.
		selectedCurrencyCode = this.getIntent().getStringExtra("CurrencyCode");

		if (TextUtils.isEmpty(selectedCurrencyCode))
			selectedCurrencyCode = getString(R.string.required);

		currencyListView = (ListView) this.findViewById(R.id.listViewSelectCurrency);
		currencyListView.setOnItemClickListener(new CurrencyPickerItemListener(this));

		Set<java.util.Currency> currencies = new HashSet<>();
		// The set drops repeats, since many locales share one currency. Currency.getInstance
		// throws for a locale with no usable country, such as a language-only locale, and returns
		// null for a region without a currency; both cases are skipped.
		for (Locale locale : Locale.getAvailableLocales()) {
			try {
				java.util.Currency currency = java.util.Currency.getInstance(locale);
				if (currency != null)
					currencies.add(currency);
			} catch (Exception ignored) {
			}
		}

		// With no currencies, currencyAdapter stays null and no adapter is set, which leaves the
		// list empty.
		if (currencies.size() > 0) {
			currencyAdapter = new SectionedAdapter(this);
			currencyAdapter.textSizeSp = 16;
			// Group the currencies by the first letter of their display name.
			Map<String, ArrayList<java.util.Currency>> mCategories = new TreeMap<>();
			// The TreeMap keeps the letters sorted, so sections come out in letter order; within a
			// letter the order follows the HashSet's iteration, which is unspecified.
			for (java.util.Currency currency : currencies) {
				String firstLetter = String.valueOf(currency.getDisplayName().charAt(0)).toUpperCase(Locale.getDefault());
				if (mCategories.containsKey(firstLetter)) {
					// Add to existing list.
					mCategories.get(firstLetter).add(currency);
				} else {
					// Create new list.
					ArrayList<java.util.Currency> list = new ArrayList<>();
					list.add(currency);
					mCategories.put(firstLetter, list);
				}
			}
			for (Map.Entry<String, ArrayList<java.util.Currency>> entry : mCategories.entrySet()) {
				CurrencyAdapter adapter = new CurrencyAdapter(this, entry.getValue());
				adapter.selectedCode = selectedCurrencyCode;
				currencyAdapter.addSection(entry.getKey().toUpperCase(Locale.ENGLISH), adapter);
			}

			currencyListView.setAdapter(currencyAdapter);
			currencyAdapter.notifyDataSetChanged();
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ViewUtils.setActionBarTypeface(this);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
