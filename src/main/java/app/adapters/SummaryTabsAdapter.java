/*
 * Shows a card with up to three content sections (highlights, critic reviews with awards, facts)
 * stacked in one inner RecyclerView, with a chip for each that scrolls to its section. A single
 * ListBindAdapter owns the three sections in that fixed order. refreshSections copies the current
 * SummaryData into them and marks each visible only when it has data; the constructor runs it
 * once, and callers run it again after replacing summary. onBindViewHolder hides chips for empty
 * sections and can jump to a default tab, while holder creation binds views by hand, sets up the
 * inner recycler and wires the chips.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;
import com.soltator.helpers.HighlightsHelper;

import databinding.SummaryTabsBinderBinding;

import adapters.ListBindAdapter;
import adapters.BaseAdapter2;

import app.views.ViewInflater;

import winesummary.CriticsSection;
import winesummary.FactsSection;
import winesummary.HighlightsSection;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class SummaryTabsAdapter extends BaseRegionBinder {
  public final FragmentActivity activity;
  public final HighlightsSection highlightsSection;
  public final CriticsSection criticsSection;
  public final FactsSection factsSection;
  /**
   * Shared by every holder this binder creates; getPositionInAdapter on it turns a section and an
   * index into a row position for scrolling.
   */
  public final ListBindAdapter adapter = new ListBindAdapter();
  public SummaryData summary;
  /**
   * When true, every bind jumps back to the default tab; when false, the inner scroll position is
   * left as it is across rebinds.
   */
  public boolean scrollOnBind = true;

  public SummaryTabsAdapter(BaseAdapter2 baseAdapter, AppCompatActivity activity, SummaryData summary) {
    super(baseAdapter);
    this.activity = activity;
    this.summary = summary;
    highlightsSection = new HighlightsSection(activity, adapter);
    criticsSection = new CriticsSection(activity, adapter);
    factsSection = new FactsSection(activity, adapter);
    adapter.addSection(highlightsSection);
    adapter.addSection(criticsSection);
    adapter.addSection(factsSection);
    // Runs last, after all three sections exist and summary is assigned, since it reads both;
    // summary and its four lists must be non-null here.
    refreshSections();
  }

  /**
   * Picks the first tab with content in the order critics, highlights, facts; when all three are
   * empty no chip is checked and nothing scrolls.
   */
  public final void selectDefaultTab(SummaryViewHolder holder) {
    if (hasCritics()) {
      holder.binding.critics.setChecked(true);
      holder.binding.summaryData.scrollToPosition(adapter.getPositionInAdapter(criticsSection, 0));
    } else if (!summary.highlights.isEmpty()) {
      selectHighlightsTab(holder);
    } else if (hasFacts()) {
      selectFactsTab(holder);
    }
  }

  public final void selectFactsTab(SummaryViewHolder holder) {
    ((Chip) holder.binding.facts).setChecked(true);
    holder.binding.summaryData.scrollToPosition(adapter.getPositionInAdapter(factsSection, 0));
  }

  public final void selectHighlightsTab(SummaryViewHolder holder) {
    ((Chip) holder.binding.highlights).setChecked(true);
    holder.binding.summaryData.scrollToPosition(adapter.getPositionInAdapter(highlightsSection, 0));
  }

  /**
   * For each section with data, copies the lists into it and, if its list adapter already exists,
   * also pushes the items there and notifies the section; without a list adapter only the section
   * fields change.
   */
  public final synchronized void refreshSections() {
    if (!summary.highlights.isEmpty()) {
      highlightsSection.highlights = summary.highlights;
      if (highlightsSection.listAdapter != null) {
        highlightsSection.listAdapter.items = summary.highlights;
        highlightsSection.notifySectionChanged();
      }
      highlightsSection.visible = true;
    } else {
      highlightsSection.visible = false;
    }

    if (hasCritics()) {
      criticsSection.criticReviews = summary.criticReviews;
      criticsSection.awards = summary.awards;
      if (criticsSection.listAdapter != null) {
        // The item list is rebuilt only after both reviews and awards have been assigned above.
        criticsSection.listAdapter.items = criticsSection.buildItems();
        criticsSection.notifySectionChanged();
      }
      criticsSection.visible = true;
    } else {
      criticsSection.visible = false;
    }

    if (hasFacts()) {
      Vintage vintage = summary.vintage;
      factsSection.vintage = vintage;
      factsSection.userVintage = summary.userVintage;
      factsSection.facts = summary.facts;
      // Falls back to a new empty WineFacts when the vintage or its facts are null, so the facts
      // section never gets a null value here.
      factsSection.wineFacts = vintage != null && vintage.getWineFacts() != null ? vintage.getWineFacts() : new WineFacts();
      // Called after all four fields above are set, so the update uses the current vintage, user
      // vintage and fact list.
      factsSection.updateFacts();
      factsSection.visible = true;
    } else {
      factsSection.visible = false;
    }
  }

  public final boolean hasCritics() {
    // Either list is enough: no reviews but two awards still returns true.
    return !summary.criticReviews.isEmpty() || !summary.awards.isEmpty();
  }

  public final boolean hasFacts() {
    // True when findFact finds a fact on the vintage or the explicit fact list is non-empty.
    return FactsSection.findFact(summary.vintage) != null || !summary.facts.isEmpty();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SummaryViewHolder summaryTabsHolder = (SummaryViewHolder) holder;
    // Counts the chips left showing; for example, only critics present gives 1, and the whole chip
    // group is then hidden.
    int visibleTabs = 0;
    if (!summary.highlights.isEmpty()) {
      ((Chip) summaryTabsHolder.binding.highlights).setVisibility(View.VISIBLE);
      visibleTabs++;
    } else {
      ((Chip) summaryTabsHolder.binding.highlights).setVisibility(View.GONE);
    }
    if (hasCritics()) {
      summaryTabsHolder.binding.critics.setVisibility(View.VISIBLE);
      visibleTabs++;
    } else {
      summaryTabsHolder.binding.critics.setVisibility(View.GONE);
    }
    if (hasFacts()) {
      ((Chip) summaryTabsHolder.binding.facts).setVisibility(View.VISIBLE);
      visibleTabs++;
    } else {
      ((Chip) summaryTabsHolder.binding.facts).setVisibility(View.GONE);
    }

    if (visibleTabs <= 1) {
      summaryTabsHolder.binding.chipGroup.setVisibility(View.GONE);
    } else {
      summaryTabsHolder.binding.chipGroup.setVisibility(View.VISIBLE);
    }
    if (scrollOnBind) {
      selectDefaultTab(summaryTabsHolder);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view = ViewInflater.inflate(parent, R.layout.summary_tabs_binder, parent, false);
    // Bind the child views by hand; the id of the first missing one goes into the error
    int missingId = R.id.chip_group;
    ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group);
    // missingId is moved forward before each lookup, so the throw at the end names the first view
    // not found; for example, a layout with chip_group but no critics reports R.id.critics.
    if (chipGroup != null) {
      missingId = R.id.critics;
      Chip critics = (Chip) ViewBindings.findChildViewById(view, R.id.critics);
      if (critics != null) {
        missingId = R.id.facts;
        Chip facts = (Chip) ViewBindings.findChildViewById(view, R.id.facts);
        if (facts != null) {
          missingId = R.id.header;
          TextView header = (TextView) ViewBindings.findChildViewById(view, R.id.header);
          if (header != null) {
            missingId = R.id.highlights;
            Chip highlights = (Chip) ViewBindings.findChildViewById(view, R.id.highlights);
            if (highlights != null) {
              missingId = R.id.summary_data;
              RecyclerView summaryData = (RecyclerView) ViewBindings.findChildViewById(view, R.id.summary_data);
              if (summaryData != null) {
                // The layout's root view must be a CardView for this cast to succeed.
                CardView root = (CardView) view;
                SummaryTabsBinderBinding binding = new SummaryTabsBinderBinding(root, chipGroup, critics, facts, header, highlights, summaryData);
                SummaryViewHolder holder = new SummaryViewHolder(binding);
                RecyclerView recycler = holder.binding.summaryData;
                // Nested scrolling is turned off on the inner recycler; sections are reached by
                // the chip-driven scrollToPosition calls.
                recycler.setLayoutManager(new NonScrollingLayoutManager(activity));
                recycler.setNestedScrollingEnabled(false);
                recycler.setAdapter(adapter);
                recycler.addOnScrollListener(new ScrollTransitionListener(parent));
                // The default tab is chosen once on creation regardless of scrollOnBind.
                selectDefaultTab(holder);

                ((Chip) holder.binding.highlights).setOnClickListener(v -> selectHighlightsTab(holder));
                holder.binding.critics.setOnClickListener(v -> holder.binding.summaryData.scrollToPosition(adapter.getPositionInAdapter(criticsSection, 0)));
                ((Chip) holder.binding.facts).setOnClickListener(v -> selectFactsTab(holder));
                return holder;
              }
            }
          }
        }
      }
    }
    // Reached only when one of the nested lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }

  /**
   * Plain holder of one summary's inputs; the four lists must be non-null because the binder calls
   * isEmpty on them, while the facts path tolerates a null vintage.
   */
  public static final class SummaryData {
    public final List<HighlightsHelper.Highlight> highlights;
    public final List<WineCriticReview> criticReviews;
    public final List<Award> awards;
    public final List<FactsSection.Fact> facts;
    public final Vintage vintage;
    public final UserVintage userVintage;

    public SummaryData(Vintage vintage, UserVintage userVintage, ArrayList<HighlightsHelper.Highlight> highlights, ArrayList<WineCriticReview> criticReviews, ArrayList<Award> awards, ArrayList<FactsSection.Fact> facts) {
      this.vintage = vintage;
      this.userVintage = userVintage;
      this.highlights = highlights;
      this.criticReviews = criticReviews;
      this.awards = awards;
      this.facts = facts;
    }
  }

  public static final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public final SummaryTabsBinderBinding binding;

    public SummaryViewHolder(SummaryTabsBinderBinding binding) {
      super(binding.root);
      this.binding = binding;
      // The snap helper makes scrolling of the inner recycler settle on one item at a time.
      new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(binding.summaryData);
    }
  }
}
