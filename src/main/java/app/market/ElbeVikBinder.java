/*
 * Fills a recycled band holder from a BandHost. It sets the title and an optional subtitle, an
 * animated or image background, an optional profile image with badge and click, an optional
 * footer, the inner list adapter and a premium badge. Most optional views are hidden first or in
 * an else branch, since the holder may still show a previous band. BandHost lets bands implement a
 * small set of members and derives through default methods the names bind reads, while
 * BandViewHolder looks up the views once and exposes some under second names.
 */
package app.market;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ParticlesTextureView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.StardustTextureView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Request;

import app.feed2.VintageListAdapter;
import app.defaults.UserHelper;

/** Binds a BandHost into a holder view. */
public final class ElbeVikBinder {

  public final BandHost item;
  /**
   * Lets the caller suppress the premium badge even for premium users.
   */
  public final boolean showPremium;

  public ElbeVikBinder(BandHost item, boolean showPremium) {
    this.item = item;
    this.showPremium = showPremium;
  }

  /** Populates |holder| with data from the host. */
  public void bind(BandViewHolder holder) {
    // Hidden up front; only a band with a background URI shows the group again below.
    holder.backgroundGroup.setVisibility(View.GONE);
    BandHost bandHost = this.item;
    String title = bandHost.getTitle();
    holder.titleView.setText((CharSequence) title);
    // A null or empty subtitle hides the view rather than leaving a blank line.
    boolean empty = TextUtils.isEmpty(bandHost.getSubtitle());
    TextView subtitle = holder.subtitleView;
    if (!empty) {
      subtitle.setText(bandHost.getSubtitle());
      subtitle.setVisibility(View.VISIBLE);
    } else {
      subtitle.setVisibility(View.GONE);
    }

    BubblesTextureView.Scheme scheme = bandHost.getScheme();
    ImageView backgroundImage = holder.backgroundImage;
    ParticlesTextureView particlesView = holder.particlesView;
    BubblesTextureView bubblesView = holder.bubblesView;

    // A scheme picks an animated background and hides the static image. A nonzero particle count
    // picks the particle view, otherwise bubbles, and the unused one is hidden. Example: scheme
    // set and getParticleCount at its default 0 gives bubbles.
    if (scheme != null) {
      backgroundImage.setVisibility(View.GONE);
      if (bandHost.getParticleCount() != 0) {
        particlesView.setScheme(bandHost.getScheme(), bandHost.getParticleCount());
        particlesView.setVisibility(View.VISIBLE);
        bubblesView.setVisibility(View.GONE);
      } else {
        bubblesView.setScheme(bandHost.getScheme());
        bubblesView.setVisibility(View.VISIBLE);
        particlesView.setVisibility(View.GONE);
      }
    } else {
      bubblesView.setVisibility(View.GONE);
      particlesView.setVisibility(View.GONE);
      backgroundImage.setVisibility(View.VISIBLE);
      // Without a scheme the static image shows; a URI is loaded by Picasso, fitted and
      // centre-cropped, with the default drawable as placeholder.
      boolean hasBgUri = bandHost.getBackgroundUri() != null;
      if (hasBgUri) {
        holder.backgroundGroup.setVisibility(View.VISIBLE);
        RequestCreator req = Picasso.get().load(bandHost.getBackgroundUri());
        req.placeholder(R.drawable.ruby_bold_background);
        req.fit();
        req.centerCrop();
        req.into(backgroundImage, null);
      } else {
        int bgRes = bandHost.getBackgroundRes();
        // A band with no background resource gets the default drawable.
        if (bgRes == 0) {
          bgRes = R.drawable.ruby_bold_background;
        }
        backgroundImage.setBackgroundResource(bgRes);
      }
    }

    View stardustView = holder.stardustView;
    // Reset on each bind; shown again only when a profile image is visible and the band's badge
    // flag is set.
    stardustView.setVisibility(View.GONE);
    ImageView profileImage = holder.profileImage;

    // The profile image shows when there is a URI or a nonzero drawable. Example: no URI and
    // getProfileImageRes 0 hides it and skips the badge and click listener.
    boolean hasProfile = bandHost.getProfileImageUri() != null;
    if (!hasProfile) {
      int profileRes = bandHost.getProfileImageRes();
      if (profileRes == 0) {
        profileImage.setVisibility(View.GONE);
        hasProfile = false;
      } else {
        hasProfile = true;
      }
    }
    if (hasProfile) {
      profileImage.setVisibility(View.VISIBLE);
      if (bandHost.getProfileImageUri() != null) {
        RequestCreator req = Picasso.get().load(bandHost.getProfileImageUri());
        Transformation t = PicassoHelper.profileImageTransformation;
        com.squareup.picasso.RequestCreator tb = req;
        // The plain profile transformation is added first and the bordered one second; Picasso
        // applies them in that order.
        tb.transform(t);
        int resId = bandHost.getProfileImageRes();
        // The drawable, when given, serves as placeholder while the URI loads.
        if (resId != 0) {
          req.placeholder(resId);
        }
        req.fit();
        req.centerCrop();
        t = PicassoHelper.borderedProfileImageTransformation;
        tb.transform(t);
        req.into(profileImage, null);
      } else {
        int resId = bandHost.getProfileImageRes();
        {
          // With no URI the drawable is set directly; hasProfile being true guarantees it is
          // nonzero here.
          profileImage.setImageResource(resId);
        }
      }
      if (bandHost.isBadgeVisible()) {
        stardustView.setVisibility(View.VISIBLE);
      }
      View.OnClickListener imageClickListener = bandHost.getImageClickListener(profileImage);
      profileImage.setOnClickListener(imageClickListener);
    }

    String footerText = bandHost.getFooterText();
    TextView footerView = holder.footerView;
    // The footer shows only with text and takes getFooterClickListener, which defaults to the
    // header's listener.
    if (footerText != null) {
      footerView.setText(bandHost.getFooterText());
      View.OnClickListener footerClick = bandHost.getFooterClickListener();
      footerView.setOnClickListener(footerClick);
      footerView.setVisibility(View.VISIBLE);
    } else {
      footerView.setVisibility(View.GONE);
    }

    VintageListAdapter adapter = bandHost.getAdapter();
    holder.recyclerView.setAdapter(adapter);

    User user = UserHelper.loadCurrentUser();
    boolean isPremium = user != null && user.getIs_premium();
    // The badge needs a premium current user, showPremium set and a visible profile image.
    if (isPremium && this.showPremium && profileImage.getVisibility() == View.VISIBLE) {
      holder.premiumBadge.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Bands implement the abstract members; the default methods map them onto the names bind reads,
   * and a band may override any default.
   */
  public interface BandHost {
    View.OnClickListener getHeaderClickListener();
    VintageListAdapter getListAdapter();
    BubblesTextureView.Scheme getBubblesScheme();
    int getIconResId();
    boolean isRecommended();
    int getBackgroundColor();
    int getTitleColor();
    Uri getLinkUri();
    Uri getImageUri();

    // The binder reads the band through the names below; by default they answer from the
    // members above, which the bands implement.
    /** A band's own footer click; null uses the header click. */
    default View.OnClickListener getClickListener() { return null; }
    /**
     * Uses the band's own click listener when it returns one, otherwise the header's.
     */
    default View.OnClickListener getFooterClickListener() { return getClickListener() != null ? getClickListener() : getHeaderClickListener(); }
    default VintageListAdapter getAdapter() { return getListAdapter(); }
    View.OnClickListener getImageClickListener(ImageView profileImage);
    default BubblesTextureView.Scheme getScheme() { return getBubblesScheme(); }
    String getTitle();
    String getTitle3();
    /** Profile image drawable (the placeholder while a URI loads); 0 falls back to the icon. */
    default int getLayoutVariant() { return 0; }
    /** Icon drawable some bands give instead of a profile placeholder. */
    default int getSpacing() { return 0; }
    /**
     * Tries getLayoutVariant, then getSpacing, then the icon. Example: 0, 0 and icon R gives R,
     * while a nonzero variant wins over both.
     */
    default int getProfileImageRes() {
        int res = getLayoutVariant();
        if (res == 0) res = getSpacing();
        return res != 0 ? res : getIconResId();
    }
    default boolean isBadgeVisible() { return isRecommended(); }
    String getSubtitle();
    /** Background drawable of the band (e.g. a landscape picture); 0 gives the background color. */
    default int getMaxItems() { return 0; }
    /**
     * A nonzero getMaxItems is used as the background resource; otherwise getBackgroundColor's
     * value goes to setBackgroundResource in bind.
     */
    default int getBackgroundRes() { return getMaxItems() != 0 ? getMaxItems() : getBackgroundColor(); }
    default int getParticleCount() { return 0; }
    /**
     * The band's link URI doubles as its background image URI, so any link makes bind load a
     * background picture.
     */
    default Uri getBackgroundUri() { return getLinkUri(); }
    /** A second image link some bands give; used for the profile image when getImageUri has none. */
    default Uri getActionUri() { return null; }
    /**
     * Prefers getImageUri and falls back to getActionUri; both null leaves bind on the drawable
     * path.
     */
    default Uri getProfileImageUri() { return getImageUri() != null ? getImageUri() : getActionUri(); }
    default String getFooterText() { return null; }
  }

  /**
   * Each view is found once at construction; findViewById gives null for any id the inflated
   * layout lacks.
   */
  public static final class BandViewHolder extends RecyclerView.ViewHolder {
    public final BubblesTextureView bubblesView;
    public final ParticlesTextureView particlesView;
    public final ImageView backgroundImage;
    public final Group backgroundGroup;
    public final ImageView profileImage;
    public final ImageView premiumBadge;
    public final StardustTextureView stardustView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descriptionView;
    public final ChipGroup chipGroup;
    public final Chip levelChip1;
    public final Chip levelChip2;
    public final Chip levelChip3;
    public final Chip levelChip4;
    public final RecyclerView recyclerView;
    public final ImageView bubbleMask;
    public final TextView footerView;
    public final TextView additionalFooterView;
    /** The mask over the bubbles, kept at the bubbles' bottom margin. */
    public final ImageView bottomAlignedView;
    /** The same view as recyclerView. */
    public final RecyclerView recycler;

    /** The same view as recyclerView, under the name the fixed bands use. */
    public final RecyclerView container;

    public BandViewHolder(View view) {
      super(view);
      bubblesView = view.findViewById(R.id.bubbles);
      particlesView = view.findViewById(R.id.particles);
      backgroundImage = view.findViewById(R.id.background_image);
      backgroundGroup = view.findViewById(R.id.background_image_group);
      profileImage = view.findViewById(R.id.user_profile_image);
      premiumBadge = view.findViewById(R.id.premium_badge);
      stardustView = view.findViewById(R.id.stardust);
      titleView = view.findViewById(R.id.title);
      subtitleView = view.findViewById(R.id.subtitle);
      descriptionView = view.findViewById(R.id.description);
      chipGroup = view.findViewById(R.id.chip_group);
      levelChip1 = view.findViewById(R.id.level1);
      levelChip2 = view.findViewById(R.id.level2);
      levelChip3 = view.findViewById(R.id.level3);
      levelChip4 = view.findViewById(R.id.level4);
      recyclerView = view.findViewById(R.id.recycler_view);
      bubbleMask = view.findViewById(R.id.bubble_mask);
      footerView = view.findViewById(R.id.footer);
      additionalFooterView = view.findViewById(R.id.additional_footer);
      // The aliases refer to the same view objects, so a change through either name affects the
      // same view.
      bottomAlignedView = bubbleMask;
      recycler = recyclerView;
      container = recyclerView;
    }
  }
}
