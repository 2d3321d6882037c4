/*
 * Holds the Listener contract that a search screen implements; SearchHost itself has no state and
 * cannot be created. The listener exposes the region, grape and style filter icons so that one can
 * be passed back to highlightFilter.
 */
package presentation;

import android.widget.ImageView;

import com.lapism.searchview.SearchView;
import com.soltator.databasemanager.vivinomodels.Merchant;

public final class SearchHost {

    private SearchHost() {
    }

    /** What a search screen offers its toolbar, filter icons and result views. */
    public interface Listener {
        void trackEvent(String query, String event);

        void dismissFilterGuide();

        ImageView getRegionIcon();

        ImageView getGrapeIcon();

        ImageView getStyleIcon();

        void highlightFilter(ImageView icon, boolean sortOrder);

        void setupToolbar();

        Merchant getMerchant();

        SearchView getSearchView();

        void hideKeyboard();
    }
}
