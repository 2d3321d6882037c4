package app.feed2;

import android.app.Activity;

import app.search3.SearchFacet;

import java.util.List;

/** The facet chip row whose chips a subclass draws. */
public abstract class FilterItemAdapter extends ReviewsController {
    public FilterItemAdapter(Activity activity, List<SearchFacet> facets, ReviewActionListener listener) {
        super(activity, facets, listener);
    }
}
