package app.callbacks2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.feed2.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;

import java.util.Currency;
import java.util.List;

import app.locale.LocaleManager;

public class VintageSelectionHandler extends VintageListAdapter {
    /** A vintage whose selection is still being handled; while set, rows are bound without flags. */
    public Vintage pendingItem;
    /** While set, every row binds its price and availability through bindItem. */
    public boolean showAvailability;
    /** Set while the list is used to pick a vintage rather than to buy one; rows then show no prices. */
    public Object selectionCallback;

    public VintageSelectionHandler(FragmentActivity activity, FragmentManager fragmentManager, ScanSource fromScreen, List list, boolean z) {
        // This constructor ignores z and always passes true as the final flag.
        this(activity, list, fromScreen, fragmentManager, true);
    }

    public VintageSelectionHandler(FragmentActivity activity, List list, ScanSource fromScreen, FragmentManager fragmentManager, boolean z) {
        super(activity, null, fromScreen, false, fragmentManager, null, null, list, z, null);
    }

    @Override
    public synchronized void bindReviewFlags(WineItemViewHolder viewHolder, Vintage vintage) {
        if (pendingItem != null) {
            return;
        }
        if (showAvailability) {
            bindItem(viewHolder, vintage);
        }
        bindVintage(viewHolder, vintage, false, true);
    }

    /** A row's price and availability; this list shows no availability text of its own. */
    public void bindItem(WineItemViewHolder viewHolder, Vintage vintage) {
        viewHolder.availability.setText(null);
    }

    /** Shows the median price, e.g. "Avg. price €12.50". */
    public final void showMedianPrice(TextView view, float amount, Currency currency) {
        view.setText(view.getContext().getString(com.soltator.views.R.string.avg_price) + " "
                + com.soltator.views.TextUtils.avgPriceFormatter(amount, currency, LocaleManager.getInstance().getLocale()));
        view.setVisibility(View.VISIBLE);
    }
}
