package app.callbacks2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.feed2.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;

import java.util.List;

public class VintageSelectionHandler extends VintageListAdapter {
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
        bindVintage(viewHolder, vintage, false, true);
    }
}
