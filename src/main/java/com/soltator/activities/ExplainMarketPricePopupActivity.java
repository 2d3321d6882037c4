/*
 * Displays the market-price explanation layout with its content laid out full screen behind the
 * system bars. The whole root view receives one click listener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.facebook.login.widget.d_2;

import soltator.web.app.R;

public class ExplainMarketPricePopupActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.explain_market_price_popup);
        View rootView = findViewById(R.id.root);
        rootView.setOnClickListener(new d_2(this, 4));
    }
}
