/*
 * Subclass of the framework SearchView that sets the app's regular font on the query text and
 * collapses the magnifier icon to nothing. Every constructor ends in customizeSearchView, either
 * directly or through the two-argument one, so the changes are made once per instance.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.soltator.views.R;

import fonts.FontLoader;

public class SoltatorSearchView2 extends SearchView {

    public SoltatorSearchView2(Context context) {
        this(context, null);
    }

    public SoltatorSearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        customizeSearchView();
    }

    public SoltatorSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customizeSearchView();
    }

    /**
     * The framework's internal views are looked up by resource name through getIdentifier, because
     * their ids are not part of the public android.R.id set.
     */
    public final void customizeSearchView() {

        //Change font in search view
        TextView searchText = (TextView) this.findViewById(getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        searchText.setTypeface(FontLoader.load(R.font.graphik_regular, getContext()));

        //Hide the magnifying glass icon
        ImageView searchViewIcon = (ImageView) this.findViewById(getContext().getResources()
                .getIdentifier("android:id/search_mag_icon", null, null));
        this.setIconifiedByDefault(false);
        searchViewIcon.setAdjustViewBounds(true);
        // A max width of 0 with adjustViewBounds, wrap-content params and no drawable leaves the
        // icon taking no width.
        searchViewIcon.setMaxWidth(0);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        searchViewIcon.setLayoutParams(params);
        searchViewIcon.setImageDrawable(null);
    }
}
