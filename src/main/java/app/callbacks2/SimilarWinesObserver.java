/*
 * LiveData observer that routes each emitted value into HomeActivity3 by a type code fixed at
 * construction. Code 0 stores a list. Code 1 stores a Vintage and calls onVintageChanged. Code 2
 * unwraps a Result carrying a style median price. Any other code gives SimilarWinesToBuy to the
 * details adapter's summary binder, then shows and refreshes that section.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import com.soltator.activities.HomeActivity3;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.Result;
import com.soltator.jsonModels.SimilarWinesToBuy;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import java.util.List;

import app.adapters.SimilarWinesBinder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SimilarWinesObserver implements Observer<Object> {
    /**
     * Each code expects a different payload type, and a mismatch makes the cast in onChanged
     * throw.
     */
    public final int type;
    public final HomeActivity3 activity;

    public SimilarWinesObserver(HomeActivity3 homeActivity3, int i) {
        this.type = i;
        this.activity = homeActivity3;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeActivity3 homeActivity3 = this.activity;
        switch (this.type) {
            case 0:
                homeActivity3.entryList = (List) obj;
                return;
            case 1:
                homeActivity3.vintage = (Vintage) obj;
                homeActivity3.onVintageChanged();
                return;
            case 2:
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    homeActivity3.styleMedianPrice = (StyleMedianPriceBackend) ((Result.Success) result).getBody();
                } else {
                    // A failed Result leaves the previous styleMedianPrice in place and only logs
                    // a breadcrumb to Crashlytics.
                    FirebaseCrashlytics.getInstance().log("trackHighlights");
                }
                return;
            default:
                SimilarWinesToBuy similarWinesToBuy = (SimilarWinesToBuy) obj;
                SimilarWinesBinder summaryBinder = homeActivity3.detailsAdapter.summaryBinder;
                // The data is set on the binder before showSection and refreshSection run, so both
                // act on the new value.
                summaryBinder.similarWinesToBuy = similarWinesToBuy;
                homeActivity3.showSection(summaryBinder);
                homeActivity3.refreshSection(homeActivity3.detailsAdapter.summaryBinder);
                return;
        }
    }
}
