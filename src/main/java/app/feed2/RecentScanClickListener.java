/*
 * Handles a click on one entry of the recently scanned wines row. It resolves the holder's current
 * position and logs a profile-band analytics event. It then reads the UserVintage at that position
 * from the adapter's recentVintages list and opens either the vintage details screen or the label
 * scan screen. In both cases the row's wine image is passed along as the shared view.
 */
package app.feed2;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;
import app.rating.Navigator;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;

public final class RecentScanClickListener extends DebouncedClickListener {
  public final RecentScansBandAdapter.RecentScansAdapter adapter;

  public final RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder viewHolder;

  public RecentScanClickListener(RecentScansBandAdapter.RecentScansAdapter adapter, RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  @Override
  public final void onSingleClick(View v) {
    RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder viewHolder = this.viewHolder;
    // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
    // bound, for example during a removal animation, so such clicks do nothing.
    int i = viewHolder.getBindingAdapterPosition();
    if (i >= 0) {
      RecentScansBandAdapter.RecentScansAdapter adapter = this.adapter;
      adapter.band.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Recently scanned", "Action", "Open wine");
      UserVintage uv = (UserVintage) adapter.recentVintages.get(i);
      FragmentActivity activity = adapter.band.activity;
      ScanSource page = ScanSource.PROFILE_RECENT_SCANS;
      Long vintageId = uv.getVintage_id();
      ImageView imageView = viewHolder.wineImage;
      // A vintage with an id opens the details screen tagged with the recent-scans source; without
      // an id the entry's label scan is opened instead.
      if (vintageId != null) {
        VintageDetailsIntentBuilder launcher = new VintageDetailsIntentBuilder(activity);
        launcher.sharedView = imageView;
        launcher.setUserVintage(uv);
        launcher.fromScreen = page;
        launcher.launch();
      } else {
        Navigator.openLabelScan(activity, uv.getLabelScan(), uv, imageView, null);
      }
    }
  }
}
