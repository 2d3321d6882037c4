/*
 * Rebinds a page of search results once their price availability has loaded. When an ad is loaded,
 * the whole list is redrawn through notifyAdapterChanged; otherwise only the page's rows are
 * rebound, and only if the adapter already holds all of them. The page starts at pageSize times
 * pageIndex.
 */
package app.callbacks4;

import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.ArrayList;
import java.util.List;

public final class FeedPageCallback implements PriceAvailabilityHelper.Callback {
   public final SearchAllSoltatorFragment2 feedFragment;

   public final long pageIndex;
   public final List items;

   public FeedPageCallback(long pageIndex, SearchAllSoltatorFragment2 feedFragment, ArrayList items) {
      super();
      this.feedFragment = feedFragment;
      this.pageIndex = pageIndex;
      this.items = items;
   }


   @Override
   public final void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
      if (feedFragment.adapter != null) {
         if (feedFragment.adHelper.getLoadedAd() != null) {
            feedFragment.notifyAdapterChanged();
         } else if ((long) this.feedFragment.adapter.getItemCount() >= (long) feedFragment.pagingHelper.getPageSize() * this.pageIndex + (long) items.size()) {
            int startPosition = (int) ((long) feedFragment.pagingHelper.getPageSize() * this.pageIndex);
            feedFragment.adapter.notifyItemRangeChanged(startPosition, items.size());
         }
      }
   }
}
