/*
 * Binds a wine's taste summary card: structure bars for each taste dimension and a list of flavor
 * groups with their keywords. The card reads a TasteState taken once from the host. It picks
 * either the user's own structure or the community structure, and writes what it showed back into
 * that state. Two inner adapters draw the nested lists and read the outer adapter's state and
 * expanded fields directly, so changes to those fields appear when the card is rebound. Each
 * structure bar animates from its previous value once the structure has loaded, and its position
 * is then remembered so it animates only once.
 */
package app.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.callbacks2.PositionClickListener;
import app.clicks2.DispatchClickListener;
import app.ui2.DispatchingClickListener;
import app.views.ViewInflater;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.views.TextUtils;
import androidx.core.content.ContextCompat;
import adapters.BaseAdapter2;
import androidx.core.content.res.ResourcesCompat;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import soltator.web.app.R;

public final class TasteSummaryAdapter extends BaseRegionBinder {
  public final TasteSummaryHost host;
  public final Context context;
  /**
   * This is the object the host returned when the adapter was constructed. Any later state the
   * host hands out does not reach this field.
   */
  public TasteState state;
  /**
   * When false, the flavor list shows at most three rows. Bind sets it to false only when there
   * are more than three flavors.
   */
  public boolean expanded;
  /**
   * Holds the sum of flavor stats counts from the last bind. The next bind uses it in the based-on
   * text.
   */
  public int reviewCount = 0;

  public TasteSummaryAdapter(BaseAdapter2 parent, AppCompatActivity activity, TasteSummaryHost host) {
    super(parent);
    this.context = activity;
    this.host = host;
    this.state = host.getTasteState();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View v = ViewInflater.inflate(
        parent, R.layout.taste_characteristics_summary, parent, false
    );
    // Listeners are attached once per holder here rather than in bind, so they stay in place
    // across rebinds of the card.
    final SummaryViewHolder holder = new SummaryViewHolder(v);

    holder.editView.setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 7));

    holder.actionView.setOnClickListener(new DispatchingClickListener(this, 11));

    holder.showMoreView.setOnClickListener(new DispatchClickListener(5, this, holder));

    // The card-show event is sent with the wine id each time a card holder is created, not on each
    // bind.
    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.TASTE_SUMMARY_CARD_SHOW, "wine_id", host.getWineId());
    return holder;
  }

  /**
   * Lists flavor groups. Each row shows up to three keyword names and the total mentions across
   * all keywords of the group.
   */
  public final class FlavorAdapter extends RecyclerView.Adapter {
    public final List<Flavor> flavors;
    public final Context context;

    public FlavorAdapter(Context context, List<Flavor> flavors) {
      this.context = context;
      this.flavors = flavors;
    }

    /** The summary card this flavor list belongs to. */
    public final TasteSummaryAdapter getTasteSummary() {
      return TasteSummaryAdapter.this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(context);
      View v = inflater.inflate(R.layout.taste_characteristic_item, parent, false);
      return new FlavorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      FlavorViewHolder flavorHolder = (FlavorViewHolder) holder;
      // Set back to visible first because holders are recycled. Only the top row hides its
      // divider.
      flavorHolder.dividerView.setVisibility(View.VISIBLE);
      if (position == 0) {
        flavorHolder.dividerView.setVisibility(View.GONE);
      }

      // Build display string.
      int averageMentions = 0;
      boolean arePrintingValues = true;
      StringBuilder builder = new StringBuilder("");
      Flavor currentFlavor = flavors.get(position);
      if (currentFlavor.primary_keywords != null) {
        // With keywords oak 4, vanilla 2, smoke 1 and cherry 3, the printed names are oak,
        // vanilla, smoke and the total is 10. A comma follows every name except index min(3, 4) -
        // 1 = 2, where printing stops. A single keyword prints with no comma.
        for (int j = 0; j < currentFlavor.primary_keywords.size(); j++) {
          FlavorKeyword flavorKeyword = currentFlavor.primary_keywords.get(j);
          averageMentions += flavorKeyword.count;
          if (arePrintingValues) {
            builder.append(flavorKeyword.name);
            if (j != Math.min(3, currentFlavor.primary_keywords.size()) - 1) {
              builder.append(", ");
            } else {
              arePrintingValues = false;
            }
          }
        }
      }

      flavorHolder.keywordsText.setText("");
      // Only the first letter is capitalized. A result of one character or less leaves the text
      // blank.
      if (builder.length() > 1) {
        flavorHolder.keywordsText.setText(MessageFormat.format(
                "{0}{1}", Character.toString(Character.toUpperCase(builder.charAt(0))),
                builder.substring(1)));
      }

      // Icon and group text are cleared first so a recycled row shows neither when the flavor has
      // no group.
      flavorHolder.imageView.setImageDrawable(null);
      flavorHolder.groupText.setText(null);
      if (currentFlavor.group != null) {
        flavorHolder.imageView.setImageDrawable(ResourcesCompat.getDrawable(
          context.getResources(), currentFlavor.group.getDrawableResourceId(), null
        ));

        // One mention and several mentions use different strings, and zero mentions leaves the
        // group text empty. The group name is inserted as bold colored HTML built by
        // formatColoredText.
        if (averageMentions == 1) {
          flavorHolder.groupText.setText(TextUtils.getFormattedText(context.getString(R.string.one_mention_of_x_notes,
                  formatColoredText(TasteSummaryAdapter.this, context, currentFlavor.group.getColorResourceId(),
                          context.getString(currentFlavor.group.getStringResourceId())))));
        } else if (averageMentions > 1) {
          flavorHolder.groupText.setText(TextUtils.getFormattedText(context.getString(R.string.x_mentions_of_y_notes,
                  averageMentions,
                  formatColoredText(TasteSummaryAdapter.this, context, currentFlavor.group.getColorResourceId(),
                          context.getString(currentFlavor.group.getStringResourceId())))));
        }
      }

      // Set on every bind so the listener refers to this row's current flavor.
      holder.itemView.setOnClickListener(new PositionClickListener(4, this, currentFlavor));
    }

    @Override
    public int getItemCount() {
      // For example, five flavors show 3 rows collapsed and 5 rows expanded.
      if (!expanded) {
        return Math.min(3, flavors.size());
      }
      return flavors.size();
    }

    public final class FlavorViewHolder extends RecyclerView.ViewHolder {
      public final View dividerView;
      public final ImageView imageView;
      public final TextView keywordsText;
      public final TextView groupText;

      public FlavorViewHolder(View itemView) {
        super(itemView);
        this.dividerView = itemView.findViewById(R.id.divider);
        this.imageView = (ImageView) itemView.findViewById(R.id.image_view);
        this.keywordsText = (TextView) itemView.findViewById(R.id.keywords);
        this.groupText = (TextView) itemView.findViewById(R.id.group);
      }
    }
  }

  /**
   * Draws one seek bar per structure dimension. A bar's progress is the dimension value times 100
   * minus 100.
   */
  public final class StructureAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Pair<StructureDimension, Float>> pairs;
    public boolean animate;
    /** When set, the seek bar thumbs are drawn in cork instead of ruby. */
    public boolean useAlternateColor;

    /**
     * The list is stored as given, without copying.
     */
    public StructureAdapter(Context context, ArrayList pairs) {
      this.context = context;
      this.pairs = pairs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(context);
      View v = inflater.inflate(R.layout.structure_dimension_item, parent, false);
      return new StructureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      StructureViewHolder viewHolder = (StructureViewHolder) holder;
      Pair<StructureDimension, Float> pair = pairs.get(position);

      Pair<StructureDimension, Float> previousValues = null;
      try {
        // Previous values are matched by index in state.structurePairs. A null list or a missing
        // index throws, and the catch leaves previousValues null.
        previousValues = state.structurePairs.get(position);
      } catch (Exception ignored) {
        //Do nothing, previousValues stays null
      }
      // A previous value of 2.0 starts the animation at 100. With no previous value the start is
      // 200.
      int previousValue = previousValues != null ? (int) (((previousValues.second) * 100) - 100) : 200;

      viewHolder.nameText.setText(pair.first.getStringResourceId1());
      viewHolder.valueText.setText(pair.first.getStringResourceId2());
      // A value of 2.5 maps to progress 150.
      int value = (int) ((pair.second * 100) - 100);
      int step = 200;

      // Every bind first sets the bar to 200. A row that was never animated stays there while
      // structureLoaded is false.
      viewHolder.seekBar.setProgress(step);
      // A row that already animated jumps straight to its value on rebind. Otherwise, once
      // structureLoaded is set, the row animates and is marked, so scrolling back to it does not
      // replay the animation.
      if (state.animatedPositions.contains(position)) {
        viewHolder.seekBar.setProgress(value);
      } else {
        if (state.structureLoaded) {
          state.animatedPositions.add(position);
          ObjectAnimator animation = ObjectAnimator.ofInt(viewHolder.seekBar, "progress", previousValue, value);
          // The duration is 5 ms per progress step. Going from 200 to 150 takes 250 ms, and equal
          // values take 0.
          animation.setDuration(Math.abs(previousValue - value) * 5);
          animation.start();
        }
      }
    }

    @Override
    public int getItemCount() {
      // A null list counts as empty.
      return pairs != null ? pairs.size() : 0;
    }

    public final class StructureViewHolder extends RecyclerView.ViewHolder {
      public final static int animationDuration = 0;

      public final TextView nameText;
      public final TextView valueText;
      public final SeekBar seekBar;
      public final StructureAdapter owner = StructureAdapter.this;

      public StructureViewHolder(View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.text1);
        this.valueText = (TextView) itemView.findViewById(com.facebook.R.id.text2);
        this.seekBar = (SeekBar) itemView.findViewById(R.id.seek_bar);

        // The touch listener swallows every touch, so progress changes only through bind and its
        // animator.
        this.seekBar.setOnTouchListener(new ConsumeTouchListener());
        this.seekBar.post(new androidx.activity.k_2(this, 23));
      }
    }
  }

  /**
   * Every optional section starts hidden, and bind reveals only those the state has data for.
   * basedOnText is INVISIBLE rather than GONE, so its space stays reserved.
   */
  public static final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView structureRecycler;
    public final TextView basedOnText;
    public final RecyclerView flavorRecycler;
    public final View editView;
    public final View talkAboutView;
    public final View actionView;
    public final View showMoreView;

    public SummaryViewHolder(View itemView) {
      super(itemView);

      this.basedOnText = (TextView) itemView.findViewById(R.id.based_on_user_reviews);
      this.basedOnText.setVisibility(View.INVISIBLE);

      this.structureRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view_structure);
      this.structureRecycler.setVisibility(View.GONE);
      // Nested scrolling is off so this inner list moves with the outer page instead of scrolling
      // on its own; the same applies to the flavor list.
      this.structureRecycler.setNestedScrollingEnabled(false);

      this.editView = itemView.findViewById(R.id.edit);
      this.editView.setVisibility(View.GONE);

      this.actionView = itemView.findViewById(R.id.action);
      this.actionView.setVisibility(View.GONE);

      this.flavorRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view_flavor);
      this.flavorRecycler.setVisibility(View.GONE);
      this.flavorRecycler.setNestedScrollingEnabled(false);

      this.talkAboutView = itemView.findViewById(R.id.what_people_talk_about);
      this.talkAboutView.setVisibility(View.GONE);

      this.showMoreView = itemView.findViewById(R.id.show_more);
      this.showMoreView.setVisibility(View.GONE);
    }
  }

  /**
   * Shared between the host and the card. structure is the user's own input and
   * tasteCharacteristics the community data. animatedPositions outlives each bind, which lets each
   * bar animate only once.
   */
  public static final class TasteState {
    public TasteCharacteristics tasteCharacteristics;
    public TasteCharacteristics.Structure structure;
    public ArrayList<Pair<StructureDimension, Float>> structurePairs;
    public ArrayList<Pair<StructureDimension, Float>> displayedPairs;
    public boolean structureLoaded;
    public boolean showStructure = true;
    public final HashSet<Integer> animatedPositions = new HashSet<>();
    /** Set once the user submitted a structure of their own; hasStructure then holds it. */
    public boolean edited;
    public boolean hasStructure;
    /** The dimensions picked in the edit mode, cleared when the mode goes back to defaultMode. */
    public final ArrayList<Object> selections = new ArrayList<>();
    public int mode;
    public int defaultMode;
  }

  public interface TasteSummaryHost {
    void onTasteChanged();
    void onClearReviews();
    void setExpanded(boolean expanded);
    TasteState getTasteState();
    long getWineId();
  }

  /**
   * Wraps the text in bold HTML using the color as six hex digits. The alpha byte is masked off,
   * so 0xFF8B0000 becomes #8b0000.
   */
  public static String formatColoredText(TasteSummaryAdapter adapter, Context context, int colorResourceId, String text) {
    int color = ContextCompat.getColor(context, colorResourceId);
    String hexColor = String.format("#%06x", color & 0xFFFFFF);
    return "<b><font color=\"" + hexColor + "\">" + text + "</font></b>";
  }
  
  /**
   * Pairs come in the order intensity, tannin, sweetness, acidity, fizziness, and null dimensions
   * are skipped. A structure with only tannin and acidity gives two pairs at positions 0 and 1,
   * and a null structure gives an empty list.
   */
  public static ArrayList structureToPairs(TasteCharacteristics.Structure structure) {
    ArrayList pairs = new ArrayList();
    if (structure != null) {
      if (structure.intensity != null) { pairs.add(new Pair<>(StructureDimension.INTENSITY,   structure.intensity));   }
      if (structure.tannin != null) {    pairs.add(new Pair<>(StructureDimension.TANNIN,     structure.tannin));      }
      if (structure.sweetness != null) { pairs.add(new Pair<>(StructureDimension.SWEETNESS,  structure.sweetness));   }
      if (structure.acidity != null) {   pairs.add(new Pair<>(StructureDimension.ACIDITY,    structure.acidity));     }
      if (structure.fizziness != null) { pairs.add(new Pair<>(StructureDimension.FIZZINESS,  structure.fizziness));   }
    }
    return pairs;
  }

  /**
   * Does nothing when the menu or the item is missing. It only ever shows the item and never hides
   * it.
   */
  public final void showMenuItem(int menuItemId, android.view.Menu menu) {
    if (menu != null) {
      MenuItem menuItem = menu.findItem(menuItemId);
      if (menuItem != null) {
        menuItem.setVisible(true);
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
    // The user's own structure shows the action view. Otherwise the edit view appears only when
    // community structure exists. With neither, both views keep their previous visibility.
    if (state.structure != null) {
      summaryViewHolder.editView.setVisibility(View.GONE);
      summaryViewHolder.actionView.setVisibility(View.VISIBLE);
    } else {
      if (state.tasteCharacteristics != null) {
        if (state.tasteCharacteristics.structure != null) {
          summaryViewHolder.editView.setVisibility(View.VISIBLE);
          summaryViewHolder.actionView.setVisibility(View.GONE);
        }
      }
    }

    ArrayList<Pair<StructureDimension, Float>> pairs = null;
    boolean ownPairs = false;
    // The user's input is used when showStructure is set. ownPairs records that choice and becomes
    // the structure adapter's animate flag.
    if (state.showStructure && state.structure != null) {
      ownPairs = true;
      pairs = structureToPairs(state.structure);
      summaryViewHolder.basedOnText.setVisibility(View.VISIBLE);
      String string = context.getString(R.string.based_on_your_input);
      summaryViewHolder.basedOnText.setText(string);
    } else if (state.tasteCharacteristics != null && state.tasteCharacteristics.structure != null) {
      pairs = structureToPairs(state.tasteCharacteristics.structure);
      if (state.tasteCharacteristics.structure.calculated_structure_count != null &&
              state.tasteCharacteristics.structure.calculated_structure_count > 0) {
        summaryViewHolder.basedOnText.setVisibility(View.VISIBLE);
        // Shows the larger of the calculated count and reviewCount. For example, 12 calculated and
        // 20 from flavor stats shows 20.
        String string = context.getString(R.string.based_on_x_user_reviews,
                Math.max(state.tasteCharacteristics.structure.calculated_structure_count, reviewCount));
        summaryViewHolder.basedOnText.setText(string);
      }
    } else if (reviewCount > 0) {
      summaryViewHolder.basedOnText.setVisibility(View.VISIBLE);
      String string = context.getString(R.string.based_on_x_user_reviews, reviewCount);
      summaryViewHolder.basedOnText.setText(string);
    }

    // A new StructureAdapter is created on every bind. The recycler stays hidden when there are no
    // pairs.
    if (pairs != null && !pairs.isEmpty()) {
      summaryViewHolder.structureRecycler.setVisibility(View.VISIBLE);

      StructureAdapter structureAdapter = new StructureAdapter(context, pairs);
      structureAdapter.animate = ownPairs;
      summaryViewHolder.structureRecycler.setAdapter(structureAdapter);
    }

    // Recorded even when null, so the state reflects exactly what this bind chose.
    state.displayedPairs = pairs;

    if (state.tasteCharacteristics != null && state.tasteCharacteristics.flavor != null && !state.tasteCharacteristics
        .flavor.isEmpty()) {
      
      summaryViewHolder.flavorRecycler.setVisibility(View.VISIBLE);
      summaryViewHolder.talkAboutView.setVisibility(View.VISIBLE);

      List<Flavor> flavors = state.tasteCharacteristics.flavor;

      FlavorAdapter flavorAdapter = new FlavorAdapter(context, flavors);
      summaryViewHolder.flavorRecycler.setAdapter(flavorAdapter);
      
      // Show more is offered, and the list collapsed, only when there are more than three flavors.
      // With three or fewer, expanded keeps its earlier value.
      if (flavors.size() > 3) {
        summaryViewHolder.showMoreView.setVisibility(View.VISIBLE);
        expanded = false;
      }

      // Sums the stats counts of all flavors and skips missing ones. Counts of 8 and 5 give 13,
      // which the next bind uses in its based-on text.
      reviewCount = 0;
      for (Flavor flavor : state.tasteCharacteristics.flavor) {
        if (flavor.stats != null && flavor.stats.getCount() != null) {
          reviewCount += flavor.stats.getCount();
        }
      }
    }
  }
}
