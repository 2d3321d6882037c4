package app.callbacks2;

import androidx.fragment.app.FragmentActivity;

import app.feed2.VintageListAdapter;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A band of vintage cards whose whole list is replaced at once, e.g. a winery's best rated wines
 * on the wine page.
 */
public class VintageBaseAdapter extends VintageListAdapter {
    public VintageBaseAdapter(FragmentActivity activity, ScanSource source) {
        super(activity, source, false, null);
    }

    public void replaceItems(List<? extends Vintage> vintages) {
        setItems(vintages != null ? new ArrayList<>(vintages) : null);
    }
}
