/*
 * Shows a fixed explanation popup for the user price, laid out behind the system bars through
 * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, which closes with its return transition when the root view is
 * tapped.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import soltator.web.app.R;

public class ExplainUserPricePopupActivity extends BaseActivity  {

    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    	
        setContentView(R.layout.explain_user_price_popup);
		
		findViewById(R.id.root).setOnClickListener(v -> supportFinishAfterTransition());
    }


}
