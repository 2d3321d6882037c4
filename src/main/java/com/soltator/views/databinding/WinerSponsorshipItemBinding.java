/*
 * Binds the R.layout.winer_sponsorship_item layout, whose root must be a CardView, and exposes its
 * text views, read-more button, RecyclerView and image views as typed fields. inflate produces the
 * view and hands it to bind. bind looks up ten children by id in a fixed order and passes them to
 * the private constructor. The first lookup that returns null ends the search, and bind throws a
 * NullPointerException naming that id. A caller therefore gets either a binding with every field
 * set, or no binding at all.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.OvalImageView;
import com.soltator.views.R;

public final class WinerSponsorshipItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView extract;

  @NonNull
  public final TextView meetTheWinery;

  @NonNull
  public final TextView partnershipWith;

  @NonNull
  public final MaterialButton readMore;

  /**
   * The binding only holds this RecyclerView. Nothing here sets its adapter or layout manager, so
   * the code using the binding must configure it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sponsorshipCardImage;

  @NonNull
  public final ImageView wineryCountryImage;

  /**
   * wineryImage and wineryImageBackground both use OvalImageView from this package. The views
   * under winery_image and winery_image_background must be that class, or a subclass, for their
   * casts in bind to pass.
   */
  @NonNull
  public final OvalImageView wineryImage;

  @NonNull
  public final OvalImageView wineryImageBackground;

  @NonNull
  public final ConstraintLayout wineryImageContainer;

  private WinerSponsorshipItemBinding(@NonNull CardView rootView, @NonNull TextView extract,
      @NonNull TextView meetTheWinery, @NonNull TextView partnershipWith,
      @NonNull MaterialButton readMore, @NonNull RecyclerView recyclerView,
      @NonNull ImageView sponsorshipCardImage, @NonNull ImageView wineryCountryImage,
      @NonNull OvalImageView wineryImage, @NonNull OvalImageView wineryImageBackground,
      @NonNull ConstraintLayout wineryImageContainer) {
    this.rootView = rootView;
    this.extract = extract;
    this.meetTheWinery = meetTheWinery;
    this.partnershipWith = partnershipWith;
    this.readMore = readMore;
    this.recyclerView = recyclerView;
    this.sponsorshipCardImage = sponsorshipCardImage;
    this.wineryCountryImage = wineryCountryImage;
    this.wineryImage = wineryImage;
    this.wineryImageBackground = wineryImageBackground;
    this.wineryImageContainer = wineryImageContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WinerSponsorshipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinerSponsorshipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the card. Attaching, if
    // requested, happens in the next step through addView, and a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.winer_sponsorship_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinerSponsorshipItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // If read_more is absent, extract, meet_the_winery and partnership_with are found first. id
    // still holds R.id.read_more at the break, so the message names read_more rather than any
    // later id that may also be missing.
    missingId: {
      id = R.id.extract;
      TextView extract = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (extract == null) {
        break missingId;
      }

      id = R.id.meet_the_winery;
      TextView meetTheWinery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (meetTheWinery == null) {
        break missingId;
      }

      id = R.id.partnership_with;
      TextView partnershipWith = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnershipWith == null) {
        break missingId;
      }

      id = R.id.read_more;
      MaterialButton readMore = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sponsorship_card_image;
      ImageView sponsorshipCardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sponsorshipCardImage == null) {
        break missingId;
      }

      id = R.id.winery_country_image;
      ImageView wineryCountryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineryCountryImage == null) {
        break missingId;
      }

      id = R.id.winery_image;
      OvalImageView wineryImage = (OvalImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineryImage == null) {
        break missingId;
      }

      id = R.id.winery_image_background;
      OvalImageView wineryImageBackground = (OvalImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineryImageBackground == null) {
        break missingId;
      }

      id = R.id.winery_image_container;
      ConstraintLayout wineryImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wineryImageContainer == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The rootView cast is the last check and
      // fails with ClassCastException if the layout root is not a CardView.
      return new WinerSponsorshipItemBinding((CardView) rootView, extract, meetTheWinery,
          partnershipWith, readMore, recyclerView, sponsorshipCardImage, wineryCountryImage,
          wineryImage, wineryImageBackground, wineryImageContainer);
    }
    // getResourceName converts the saved int back to its package:id/entry name for the message. It
    // runs only on the failure path, after a break has left the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
