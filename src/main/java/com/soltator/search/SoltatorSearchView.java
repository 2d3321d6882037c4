/*
 * Swaps the app's regular font into the query field of the library SearchView, and replaces its
 * back-arrow icon with a black one each time the version is set. The constructors chain down to
 * the three-argument one, so the font is applied once per construction.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lapism.searchview.SearchEditText;
import com.lapism.searchview.SearchView;
import com.soltator.views.R;

import fonts.FontLoader;

public class SoltatorSearchView extends SearchView {

    public SoltatorSearchView(Context context) {
        this(context, null);
    }

    public SoltatorSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoltatorSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        SearchEditText tvSearch = (SearchEditText)findViewById(R.id.editText_input);
        tvSearch.setTypeface(FontLoader.load(R.font.graphik_regular, getContext()));
    }

    @Override
    public void setVersion(int version) {
        super.setVersion(version);

        // This runs after super.setVersion returns, so this icon is the one applied last.
        ImageView iv =  (ImageView)findViewById(R.id.imageView_arrow_back);
        iv.setImageResource(R.drawable.search_ic_arrow_back_black_24dp);

    }
}
