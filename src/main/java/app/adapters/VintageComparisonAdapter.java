/*
 * Shows a wine page card that compares vintages across horizontal pages, one page per sort order.
 * Each page lists vintage rows built by VintageComparisonHelper. The hosting activity supplies the
 * data: it is cast to VintageHost for the vintage count and to ComparisonHost for the selected
 * vintage, merchant prices and sort options, so it must implement both. The pages are attached
 * only when activityId has been set before binding.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ActionClickListener;
import app.views.ViewInflater;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageComparisonHelper;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.views.CustomTabLayout;
import adapters.BaseAdapter2;
import ku.SortableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public final class VintageComparisonAdapter extends BaseRegionBinder {
  /**
   * Null until the caller sets it, and while null, bind leaves the pager without an adapter. Its
   * value is passed to each page as the wine id.
   */
  public Long activityId;
  public final FragmentActivity activity;

  public VintageComparisonAdapter(AppCompatActivity activity, BaseAdapter2 parent) {
    super(parent);
    this.activity = activity;
  }

  @Override
  public int getItemCount() {
    return super.getItemCount();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    RecyclerView.ViewHolder holder = new ComparisonViewHolder(
        ViewInflater.inflate(parent, R.layout.vintage_comparison_wine_page, parent, false)
    );
    // Snapping makes each fling settle on a single page, which is one sort order.
    new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(((ComparisonViewHolder) holder).recyclerView);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
    ComparisonViewHolder holder = (ComparisonViewHolder) holderBase;

    // The show-all control appears only when the host reports more than five vintages. Five or
    // fewer hide it.
    holder.showAllVintagesView.setVisibility(((VintageHost) activity).getVintageCount() > 5 ? View.VISIBLE : View.GONE);
    holder.showAllVintagesView.setOnClickListener(new ActionClickListener(4, this, holder));

    if (activityId != null) {
      VintageComparisonHelper.ComparisonHost host = (VintageComparisonHelper.ComparisonHost) activity;
      // A new list adapter is built on every bind, using the sort options the host gives at that
      // moment.
      VintageListAdapter adapter = new VintageListAdapter(
          activityId, activity, VintageComparisonHelper.buildSortOptions(host)
      );
      holder.recyclerView.setAdapter(adapter);

      holder.tabLayout.setRecyclerView(holder.recyclerView);
    }
  }

  public interface VintageHost {
    int getVintageCount();
  }

  /**
   * Each item is one page for one sort order. Its vintage rows are inflated by hand into a
   * LinearLayout rather than placed in a nested list.
   */
  public final static class VintageListAdapter extends RecyclerView.Adapter implements SortableAdapter {
    public final FragmentActivity container;
    public final List<VintageComparisonHelper.SortType> sortOrders;
    public final long wineId;

    public VintageListAdapter(long wineId, FragmentActivity container,
                       ArrayList<VintageComparisonHelper.SortType> sortOrders) {
      this.container = container;
      this.sortOrders = sortOrders;
      this.wineId = wineId;
    }

    @Override
    public int getTitleResId(Integer position) {
      int resourceId = Integer.MIN_VALUE;
      if (sortOrders != null && !sortOrders.isEmpty()) {
        switch (sortOrders.get(position).ordinal()) {
          case 0:
            resourceId = R.string.recent;
            break;
          case 1:
            resourceId = R.string.best_price;
            break;
          case 2:
            resourceId = R.string.top_rating;
            break;
          default:
            resourceId = android.R.id.empty;
            break;
        }
      }
      return resourceId;
    }

    @Override
    public int getItemCount() {
      // A null or empty list gives no pages.
      return sortOrders != null && !sortOrders.isEmpty() ? sortOrders.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = ViewInflater.inflate(parent, R.layout.vintage_comparison_wine_page_item, parent, false);
      return new VintageListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      VintageListViewHolder listViewHolder = (VintageListViewHolder) holder;

      // Removes the rows from the last bind, because a recycled page would otherwise stack new
      // rows under the old ones.
      listViewHolder.container.removeAllViews();

      VintageComparisonHelper.ComparisonHost host = (VintageComparisonHelper.ComparisonHost) container;
      // The selected vintage and merchant prices are read from the host on each bind, so rebinding
      // a page picks up their current values.
      Long selectedVintageId = host.getSelectedVintageId();
      Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = host.getMerchantPrices();
      List<Vintage> vintages = VintageComparisonHelper.loadVintages(
          wineId, selectedVintageId, sortOrders.get(position), merchantPrices, 5
      );

      // Each row gets its own inflated view and holder. It is bound with the same selection and
      // prices that were used to load the vintages.
      for (Vintage vintage : vintages) {
        View template = LayoutInflater.from(container).inflate(
            R.layout.vintage_comparison_item_view, listViewHolder.container, false
        );
        VintageComparisonHelper.VintageViewHolder vintageViewHolder = new VintageComparisonHelper.VintageViewHolder(template);
        VintageComparisonHelper.bindVintageRow(selectedVintageId, vintage, vintageViewHolder, merchantPrices);
        listViewHolder.container.addView(template);
      }
    }

    public static final class VintageListViewHolder extends RecyclerView.ViewHolder {
      public final LinearLayout container;

      public VintageListViewHolder(View itemView) {
        super(itemView);
        this.container = (LinearLayout) itemView.findViewById(R.id.container);
      }
    }
  }

  public static final class ComparisonViewHolder extends RecyclerView.ViewHolder {
    public final View showAllVintagesView;
    public final RecyclerView recyclerView;
    public final CustomTabLayout tabLayout;

    public ComparisonViewHolder(View itemView) {
      super(itemView);
      this.tabLayout = (CustomTabLayout) itemView.findViewById(R.id.tab_layout);
      this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
      this.showAllVintagesView = itemView.findViewById(R.id.show_all_vintages_available);
    }
  }
}
