/*
 * Explains a wine's value for money in a popup: it reads the style, average rating and two prices
 * from the Intent, picks a message by rating tier and fills two text views. Tapping either the
 * backdrop or the close button dismisses it through one shared listener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import soltator.web.app.R;

public class ExplainValueForMoneyPopupActivity extends BaseActivity {

    public TextView valueStyleView;
    public TextView valuePriceView;
    public View.OnClickListener closeListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setContentView(R.layout.explain_value_for_money_popup);
		closeListener = v -> supportFinishAfterTransition();
		findViewById(R.id.root).setOnClickListener(closeListener);
        findViewById(R.id.close).setOnClickListener(closeListener);

        String wineStyle = getIntent().getStringExtra("wine_style");
        // A missing rating defaults to 0.0, which falls into the lowest tier below.
        float rating = getIntent().getFloatExtra("rating", 0.0f);
		String regularPrice = getIntent().getStringExtra("price");
		String usualPrice = getIntent().getStringExtra("usual_price");
        
		valueStyleView = (TextView) findViewById(R.id.value_style);
        valuePriceView = (TextView) findViewById(R.id.value_price);
        
        final int stringRes;
		
		// Tiers: 4.2 and above is very high, 3.8 up to 4.2 is high, anything lower is medium to
		// low; for example 4.0 picks the high message and is shown as "4.0" through the
		// one-decimal format below.
		if (rating >= 4.2f)
			stringRes = R.string.value_for_money_very_high_avg_rating;
		else if (rating >= 3.8f)
			stringRes = R.string.value_for_money_high_avg_rating;
		else
			stringRes = R.string.value_for_money_medium_to_low_avg_rating; 
        
        valueStyleView.setText(getString(stringRes, wineStyle, String.format(Locale.getDefault(), "%.1f", rating), usualPrice));
        
        // The price string is parsed as HTML in legacy mode, so markup inside the
        // value_for_money_price text is rendered instead of shown as raw tags.
        Spanned spanned = Html.fromHtml(getString(R.string.value_for_money_price, regularPrice), Html.FROM_HTML_MODE_LEGACY);
        valuePriceView.setText(spanned);
    }
}
