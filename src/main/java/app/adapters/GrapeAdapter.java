/*
 * Shows a wine's grapes as one row per grape, or as a single placeholder row when there are none.
 * The caller fills grapes before binding, and optionally percentages keyed by grape id together
 * with showPercentages. Because holders are recycled, each bind resets the row's visibility, text
 * color and click listener.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;
import com.soltator.databasemanager.vivinomodels.Grape;
import adapters.AdapterItem;
import adapters.ListBindAdapter;
import androidx.collection.LongSparseArray;

import java.util.List;

import soltator.web.app.R;

public final class GrapeAdapter extends AdapterItem {
  public final FragmentActivity activity;
  public List<Grape> grapes;
  public LongSparseArray<Integer> percentages;
  public boolean showPercentages;

  public GrapeAdapter(FragmentActivity activity, ListBindAdapter adapterListener) {
    super(adapterListener);
    this.activity = activity;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new GrapeViewHolder(
        ViewInflater.inflate(parent, R.layout.grapes_textview, parent, false)
    );
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    GrapeViewHolder grapeViewHolder = (GrapeViewHolder) holder;

    // The listener is cleared first so a recycled holder never keeps a grape listener from an
    // earlier bind, the placeholder case included.
    grapeViewHolder.itemView.setOnClickListener(null);

    if (grapes != null && !grapes.isEmpty()) {
      grapeViewHolder.noGrapesLayout.setVisibility(View.GONE);
      grapeViewHolder.grapesLayout.setVisibility(View.VISIBLE);
      // Hidden by default. It reappears below only when this grape has a nonzero percentage.
      grapeViewHolder.percentageText.setVisibility(View.GONE);

      Grape grape = grapes.get(position);
      if (grape != null) {
        grapeViewHolder.nameText.setText(grape.getName());

        // Only grapes with detailed info get a click listener and the smoke color. The others use
        // smoke_backdrop and ignore clicks.
        if (grape.getHas_detailed_info()) {
          grapeViewHolder.nameText.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke));
          grapeViewHolder.itemView.setOnClickListener(new com.stripe.android.view.w_2(5, grapeViewHolder, grape));
        } else {
          grapeViewHolder.nameText.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke_backdrop));
          grapeViewHolder.itemView.setOnClickListener(null);
        }

        // Needs showPercentages and a nonzero entry for this grape's id. For example, grape id 12
        // mapped to 60 shows the x_percent text with 60, while a missing id or 0 keeps the text
        // hidden.
        if (showPercentages && percentages.get(grape.getId()) != null && percentages.get(grape.getId()) != 0) {
          grapeViewHolder.percentageText.setVisibility(View.VISIBLE);
          grapeViewHolder.percentageText.setText(activity.getString(R.string.x_percent, percentages.get(grape.getId())));
        }
      }

      // The first row has no divider above it.
      if (position == 0) {
        grapeViewHolder.dividerView.setVisibility(View.GONE);
      } else {
        grapeViewHolder.dividerView.setVisibility(View.VISIBLE);
      }
    } else {
      grapeViewHolder.grapesLayout.setVisibility(View.GONE);
      grapeViewHolder.noGrapesLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    // A null or empty list still reports one item, so the placeholder row gets bound. Three grapes
    // report 3.
    return grapes != null && !grapes.isEmpty() ? grapes.size() : 1;
  }

  /**
   * Views are looked up once per holder. grapesLayout and noGrapesLayout are alternatives, and
   * each bind shows exactly one of them.
   */
  public static final class GrapeViewHolder extends RecyclerView.ViewHolder {
    public final View dividerView;
    public final TextView nameText;
    public final TextView percentageText;
    public final View grapesLayout;
    public final View noGrapesLayout;

    public GrapeViewHolder(View itemView) {
      super(itemView);

      grapesLayout = itemView.findViewById(R.id.grapes_layout);
      noGrapesLayout = itemView.findViewById(R.id.no_grapes_layout);

      nameText = (TextView) itemView.findViewById(R.id.grapName_text);
      percentageText = (TextView) itemView.findViewById(R.id.percentage);
      dividerView = itemView.findViewById(R.id.divider);
    }
  }
}
