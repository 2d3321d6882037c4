/*
 * Shared launch sequence for the mixed-case screens: onCreate sets the subclass layout, binds
 * common views, then routes to either deep-link handling or argument reading. Subclasses supply
 * the layout, the navigation icon and the bindViews, handleDeepLink and readArguments steps, which
 * are called in that fixed order.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import app.ui3.ClickDispatcher;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.ParallaxViewPager;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.util.ArrayList;

public abstract class BaseMixedCaseActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public String sourceName;
    public MixedCase mixedCase;
    public ContentLoadingProgressBar loadingBar;
    public ParallaxViewPager contentPager;
    public final ArrayList vintageIds = new ArrayList();
    public String mixedCaseSource;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set as content before any findViewById, including those in the
        // subclass's bindViews.
        setContentView(getLayoutResId());
        // The content draws under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        sourceName = getIntent().getStringExtra("source");
        contentPager = (ParallaxViewPager) findViewById(R.id.mixed_case_content);
        // bindViews runs before readArguments, so subclasses may use their bound views while
        // reading arguments.
        bindViews();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingBar = (ContentLoadingProgressBar) findViewById(R.id.loading);
        toolbar.setNavigationIcon(getNavigationIconResId());
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 29));
        // A data URI takes priority, and the extras are then not read at all.
        if (getIntent().getData() != null) {
            handleDeepLink();
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                supportFinishAfterTransition();
                return;
            }
            if (extras.containsKey("mixed_case")) {
                mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
            }
            // Finishes when the extras hold no mixed_case, so readArguments can expect mixedCase
            // to be non-null.
            if (mixedCase == null) {
                supportFinishAfterTransition();
            } else {
                readArguments(extras);
            }
        }
    }

    public abstract void bindViews();

    public abstract int getLayoutResId();

    public abstract int getNavigationIconResId();

    public abstract void handleDeepLink();

    public abstract void readArguments(Bundle bundle);

    @Override
    public final void onPause() {
        super.onPause();
        // The keyboard is dismissed whenever the screen pauses.
        hideKeyboard();
    }
}
