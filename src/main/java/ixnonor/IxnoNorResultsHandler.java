/*
 * Receives search hits for a vintage results fragment. It wraps each record as a list item, with
 * every item of the page sharing one details loader, and posts the batch to the fragment's handler
 * for display. When the first page, at offset 0, is empty and no label scan is set, it shows the
 * fragment's empty view with a no-results message and the query. isFinishing reports that the
 * fragment is not attached, which lets callers drop late results.
 */
package ixnonor;

import android.text.Html;
import android.view.View;

import app.dispatch3.WineHitDetailsLoader;

import com.soltator.ralvatix.R;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;

import java.util.ArrayList;

import hits.SearchHitsRunnable;
import r8.d_2;
import app.dispatch2.TaskRunnable;
import app.search2.AlgoliaSearch;
import app.search2.WineHitItem;
import text.Strings;

public final class IxnoNorResultsHandler implements AlgoliaSearch.Listener {
    public final SearchVintageResultsFragment fragment;
    public final SearchVintageResultsFragment.Binding binding;

    public IxnoNorResultsHandler(SearchVintageResultsFragment searchVintageResultsFragment) {
        this.fragment = searchVintageResultsFragment;
        this.binding = searchVintageResultsFragment.binding;
    }

    @Override
    public void onHits(long offset, String query, ArrayList hits) {
        WineHitDetailsLoader callbackAdapter = new WineHitDetailsLoader(this, 8);
        ArrayList items = new ArrayList();
        for (AlgoliaSearch.WineRecord wineRecord : (ArrayList<AlgoliaSearch.WineRecord>) hits) {
            items.add(new WineHitItem(wineRecord, query, callbackAdapter));
        }
        // The items reach the list through a post to the handler, so they arrive on a later turn
        // of its looper, while the header count below is updated at once.
        this.fragment.handler.post(new SearchHitsRunnable(this, offset, items, query, 1));
        this.fragment.header.setAdded(items.size());
        if (offset == 0 && hits.isEmpty() && this.fragment.searchParams.getLabelScan() == null) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            // The query is HTML-escaped before it is joined into the markup, so a character such
            // as < in it shows as text rather than starting a tag.
            String html = Strings.concat("<font color=#1e1e1e>",
                    this.fragment.getResources().getString(R.string.no_wines_found_matching_in_all_soltator),
                    "</font><br><font color=#a8a5a3>", Html.escapeHtml(query), "</font>");
            this.fragment.emptyView.setText(Html.fromHtml(html));
        }
    }

    @Override
    public boolean isFinishing() {
        return !this.fragment.isAdded();
    }

    @Override
    public void onResult(d_2 searchResult) {
        this.fragment.handler.post(new TaskRunnable(this, 29));
    }
}
