/*
 * Reads the vintage named by "VINTAGE_ID" from the local database and turns it into Statistics. It
 * shows the average and the pluralised rating count below a toolbar, which becomes the action bar
 * after the content is set.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.helpers.VintageHelper;

import app.callbacks2.AverageRatingActivityBase;
import database.DatabaseHelper;
import soltator.web.app.R;

/**
 * Explains a wine's average rating: the average of the vintage ("VINTAGE_ID") and how many
 * ratings it is based on, as the wine page shows them. The views are built in code.
 */
public final class AverageRatingActivity extends AverageRatingActivityBase {

    public TextView averageText;
    public TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without "VINTAGE_ID", the lookup uses id 0.
        Statistics statistics = VintageHelper.toLocalStatistics(DatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L)));
        // Density converts dp to pixels. On a screen with density 2.0, the 56 dp toolbar is 112 px
        // tall and the 16 dp padding is 32 px.
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * d)));
        int pad = (int) (16 * d);
        averageText = new TextView(this);
        averageText.setPadding(pad, pad, pad, 0);
        // setTextSize with no unit takes sp, so the size follows the user's font scale.
        averageText.setTextSize(32);
        // A null average leaves the text empty instead of showing "null".
        if (statistics.ratingsAverage != null) {
            averageText.setText(String.valueOf(statistics.ratingsAverage));
        }
        root.addView(averageText);
        countText = new TextView(this);
        countText.setPadding(pad, 0, pad, pad);
        if (statistics.ratingsCount != null) {
            // The count both chooses the plural form and fills the placeholder. For example, 1 and
            // 12 take different forms in English.
            countText.setText(getResources().getQuantityString(R.plurals.ratings_count, statistics.ratingsCount, statistics.ratingsCount));
        }
        root.addView(countText);
        setContentView(root);
        // The toolbar only becomes the support action bar here, so the title and up arrow can only
        // be set after this call.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.average_rating_title);
        }
    }
}
