/*
 * Shows a list of grapes inside one region of a larger list by nesting a second RecyclerView.
 * onCreateViewHolder inflates the grapes layout and builds a ListBindAdapter with a single
 * GrapeAdapter section. It attaches that adapter to the holder's inner recycler and keeps the
 * section on the holder. onBindViewHolder then copies the outer fields grapes, expanded and the
 * shared LongSparseArray into that section and refreshes it, so callers set those fields before a
 * bind.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Grape;

import adapters.ListBindAdapter;
import adapters.BaseAdapter2;

import app.views.ViewInflater;

import java.util.List;

import soltator.web.app.R;

public final class GrapesAdapter extends BaseRegionBinder {
  public final FragmentActivity activity;
  /**
   * The same map object as percentages below; bind hands it to the inner adapter under that name.
   */
  public final LongSparseArray<Integer> expandedPositions = new LongSparseArray<>();
  /** Each grape's share of the vintage in percent, by grape id; the grapes list shows them. */
  public final LongSparseArray<Integer> percentages = expandedPositions;
  public boolean expanded;
  public List<Grape> grapes;
  /**
   * Overwritten on every onCreateViewHolder, so it holds the section of the most recently created
   * holder only; binding reads the holder's own reference instead.
   */
  public GrapeAdapter grapesAdapter;

  public GrapesAdapter(AppCompatActivity activity, BaseAdapter2 baseAdapter) {
    super(baseAdapter);
    this.activity = activity;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // grapesAdapter is the inner adapter made for this holder in onCreateViewHolder.
    // Bind pushes the current grapes, the expanded flag and the cache into it.
    GrapesViewHolder grapesViewHolder = (GrapesViewHolder) holder;
    GrapeAdapter grapesAdapter = grapesViewHolder.grapesAdapter;
    grapesAdapter.grapes = grapes;
    grapesAdapter.showPercentages = expanded;
    grapesAdapter.percentages = expandedPositions;
    // Runs after all three assignments so the refresh sees the new list, flag and map together.
    grapesAdapter.notifyChanged();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    GrapesViewHolder holder = new GrapesViewHolder(ViewInflater.inflate(parent, R.layout.grapes_layout, parent, false));
    ListBindAdapter adp = new ListBindAdapter();
    grapesAdapter = new GrapeAdapter(activity, adp);
    adp.addSection(grapesAdapter);
    holder.grapesAdapter = grapesAdapter;
    holder.recycler.setAdapter(adp);
    return holder;
  }

  public static final class GrapesViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recycler;
    public GrapeAdapter grapesAdapter;

    public GrapesViewHolder(View view) {
      super(view);
      recycler = view.findViewById(R.id.recycler_view);
    }
  }
}
