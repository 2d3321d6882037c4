/*
 * Renders one merchandising-campaign card per item in a RecyclerView band. onCreateViewHolder
 * inflates the card layout into a BazookaViewHolder, and onBindViewHolder fills that holder from
 * the MerchandizingCampaign at the bound position: two images, the headline text and its colour,
 * and a click handler. Each bind resets the row's colour, visibility and listener before applying
 * the item's values, because a recycled holder still carries the previous row's state. Each bind
 * also reports the band as shown, along with the campaign's type, id, name and headline.
 */
package market;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBandAdapter;
import com.squareup.picasso.Picasso;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import app.useranalysis.SectionType2;

public final class BazookaMarket extends BaseBandAdapter {

  public final Context context;

  public BazookaMarket(EnumMapBindAdapter adapterContext, Context context) {
    super(adapterContext);
    this.context = context;
  }

  @Override public final String getBandType() {
    return "Bazooka";
  }

  @Override public final SectionType2 getBandSource() {
    return SectionType2.BAZOOKA;
  }

  /**
   * Looks up the card's three views once at creation so that binding does not search the layout
   * again.
   */
  public static final class BazookaViewHolder extends RecyclerView.ViewHolder {

    public final ImageView backgroundView;

    public final ImageView foregroundView;

    public final TextView messageView;

    /**
     * Captured from the freshly inflated layout so every later bind can restore the layout's own
     * colours after an earlier row applied a custom one.
     */
    private final ColorStateList defaultTextColors;

    public BazookaViewHolder(View itemView) {
      super(itemView);
      backgroundView = itemView.findViewById(R.id.background);
      foregroundView = itemView.findViewById(R.id.foreground);
      messageView = itemView.findViewById(R.id.message);
      defaultTextColors = messageView.getTextColors();
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int index) {
    BazookaViewHolder viewHolder = (BazookaViewHolder) viewHolder1;
    MerchandizingCampaign item = (MerchandizingCampaign) getItemAt(index);

    // A null or empty colour skips parsing, and the text keeps the default colour.
    viewHolder.messageView.setTextColor(viewHolder.defaultTextColors);
    if (!TextUtils.isEmpty(item.headlineColor)) {
      // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as a
      // misspelled colour name, so the call sits in a try block.
      try {
        viewHolder.messageView.setTextColor(Color.parseColor(item.headlineColor));
      } catch (Exception ignored) {
        // an unparsable colour keeps the default one
      }
    }

    // Picasso loads both images asynchronously with no completion callback, and when a holder is
    // reused it replaces any pending request for the same target view, so a late image from the
    // previous row does not land here.
    Picasso.get()
      .load(item.cardBackgroundImage)
      .into(viewHolder.backgroundView, null);

    Picasso.get()
      .load(item.cardForegroundImage)
      .into(viewHolder.foregroundView, null);

    // GONE rather than INVISIBLE, so an item with no headline frees the text's space; the else
    // branch must set VISIBLE again because a recycled holder may have been hidden.
    if (TextUtils.isEmpty(item.headline)) {
      viewHolder.messageView.setVisibility(View.GONE);
    } else {
      viewHolder.messageView.setVisibility(View.VISIBLE);
      // The headline is parsed as HTML, so markup such as bold tags styles the text instead of
      // showing literally.
      viewHolder.messageView.setText(Html.fromHtml(item.headline));
    }

    // Only items with a deeplink are clickable; clearing the listener otherwise stops a reused
    // holder from opening the previous row's campaign.
    if (item.deeplink != null) {
      viewHolder.itemView.setOnClickListener(new BannerClickListener(this, item, index));
    } else {
      viewHolder.itemView.setOnClickListener(null);
    }

    // Runs on every bind, so scrolling a card back into view reports it again.
    trackBandShown(getHeaderCount(),
      "Campaign type", item.cmsCampaignType,
      "Campaign ID", item.cmsContentId,
      "Campaign Name", item.cmsCampaignName,
      "Message", item.headline);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new BazookaViewHolder(inflateCard(parent, R.layout.market_bazooka_intro));
  }
}
