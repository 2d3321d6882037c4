/*
 * Shows a single card for a winery's sponsorship. Binding does nothing until winery and
 * sponsorship are both set. When the stories list is non-empty, the card hides the winery images
 * and fills an inner RecyclerView with one item per story, logging a carousel event once per
 * holder. Otherwise it loads the winery image, country flag and sponsorship image with Picasso.
 * Both paths then set the extract text and one click listener on the card and its read-more
 * button.
 */
package app.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import com.squareup.picasso.Picasso;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.api.AnalyticsTracker;
import app.api.ServiceLocator;
import app.api.TrackerProvider;
import app.feed2.StableMultiAdapter;
import app.wine.DomainItem;
import app.wine.ui.RelatedStoryViewHolder;

import adapters.BaseAdapter2;

import app.views.ViewInflater;

import java.util.List;
import java.util.Random;

import soltator.web.app.R;

public final class WinerySponsorshipAdapter extends BaseRegionBinder {
  public final FragmentActivity context;
  public final AnalyticsTracker analytics;
  public Winery winery;
  public WinerySponsorshipBackend sponsorship;
  public Vintage vintage;
  public List<DomainItem> stories;

  public WinerySponsorshipAdapter(AppCompatActivity context, BaseAdapter2 baseAdapter) {
    super(baseAdapter);
    this.context = context;
    // The tracker is looked up once per adapter through ServiceLocator, not on each bind.
    this.analytics = ServiceLocator.get(context, TrackerProvider.class).tracker();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SponsorshipViewHolder sponsorshipViewHolder = (SponsorshipViewHolder) holder;
    // An early return leaves the holder showing whatever it held before, since no view is reset.
    if (winery == null || sponsorship == null) {
      return;
    }

    if (TextUtils.isEmpty(winery.getName())) {
      sponsorshipViewHolder.partnershipLabel.setVisibility(View.GONE);
    } else {
      sponsorshipViewHolder.partnershipLabel.setVisibility(View.VISIBLE);
      String inPartnershipWithLabel = context.getString(R.string.in_partnership_with_x, winery.getName());
      sponsorshipViewHolder.partnershipLabel.setText(inPartnershipWithLabel);
    }

    if (stories != null && !stories.isEmpty()) {
      sponsorshipViewHolder.wineryImageContainer.setVisibility(View.GONE);
      sponsorshipViewHolder.storiesRecycler.setVisibility(View.VISIBLE);
      // The carousel is built only when the recycler has no adapter yet, so the event is logged
      // once per holder and later binds of the same holder keep the first story list.
      if (sponsorshipViewHolder.storiesRecycler.getAdapter() == null) {
        BuyingOptionsSource source = BuyingOptionsSource.BUYING_OPTIONS;
        // vintage is dereferenced here, so it must be set whenever stories is non-empty.
        analytics.trackEvent(AnalyticsEvent.ENTITY_STORIES_CAROUSEL_SHOW, "winery_id", winery.getId(), "vintage_id", vintage.getId(), "from", "pdp meet the winery");

        final Random random = new Random();
        // A different class with the same simple name, hence the fully qualified reference.
        StableMultiAdapter adapter = new app.feed2.WinerySponsorshipAdapter(winery.getId(), null, sponsorship, "pdp meet the winery");
        for (int i = 0; i < stories.size(); i++) {
          DomainItem story = stories.get(i);
          // Each item gets a fresh random long plus its index; three stories give indexes 0, 1 and
          // 2.
          adapter.addItem(RelatedStoryViewHolder.layoutId, new RelatedStoryViewHolder.Model2(random.nextLong(), i, story));
        }
        sponsorshipViewHolder.storiesRecycler.setAdapter(adapter);
      }
    } else {
      sponsorshipViewHolder.wineryImageContainer.setVisibility(View.VISIBLE);
      sponsorshipViewHolder.storiesRecycler.setVisibility(View.GONE);

      Uri uri = VintageHelper.getDisplayImageUri(winery.getWineImage());
      // A null URI skips the load and leaves the image view as it was.
      if (uri != null) {
        com.squareup.picasso.RequestCreator request = Picasso.get().load(uri);
        request.transform(PicassoHelper.transparentBorderedCircleTransformation);
        request.fit();
        request.centerCrop();
        request.into(sponsorshipViewHolder.wineryImage, null);
      }

      // country is null when the winery has no local region, and that null is passed on to the
      // flag lookup.
      String country = winery.getLocal_region() != null ? winery.getLocal_region().getCountry() : null;
      sponsorshipViewHolder.countryImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(context, country));

      WineImageBackend image = sponsorship.image;
      // Uses the medium variation of the sponsorship image; a missing image passes null
      // variations.
      uri = VintageHelper.getMediumVariationUri(image != null ? image.variations : null);
      if (uri != null) {
        com.squareup.picasso.RequestCreator request = Picasso.get().load(uri);
        request.transform(PicassoHelper.transformationCornerRadiusFive);
        request.fit();
        request.centerCrop();
        request.into(sponsorshipViewHolder.sponsorshipImage, null);
      }
    }

    sponsorshipViewHolder.extractText.setText(sponsorship.extract);

    // One new listener per bind, built from this adapter and the holder, is shared by the
    // read-more button and the whole card.
    SponsorshipClickListener listener = new SponsorshipClickListener(this, sponsorshipViewHolder);
    sponsorshipViewHolder.readMoreButton.setOnClickListener(listener);
    sponsorshipViewHolder.itemView.setOnClickListener(listener);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new SponsorshipViewHolder(ViewInflater.inflate(parent, R.layout.winer_sponsorship_item, parent, false));
  }

  public static final class SponsorshipViewHolder extends RecyclerView.ViewHolder {
    public final TextView partnershipLabel;
    public final View wineryImageContainer;
    public final ImageView wineryImage;
    public final ImageView countryImage;
    public final ImageView sponsorshipImage;
    public final RecyclerView storiesRecycler;
    public final TextView extractText;
    public final TextView readMoreButton;

    /**
     * Each view is looked up by id once, when the holder is created.
     */
    public SponsorshipViewHolder(View itemView) {
      super(itemView);

      partnershipLabel = itemView.findViewById(R.id.partnership_with);
      wineryImageContainer = itemView.findViewById(R.id.winery_image_container);
      wineryImage = itemView.findViewById(R.id.winery_image);
      countryImage = itemView.findViewById(R.id.winery_country_image);
      sponsorshipImage = itemView.findViewById(R.id.sponsorship_card_image);
      storiesRecycler = itemView.findViewById(R.id.recycler_view);
      extractText = itemView.findViewById(R.id.extract);
      readMoreButton = itemView.findViewById(R.id.read_more);
    }
  }
}
