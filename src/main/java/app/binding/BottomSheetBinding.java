/*
 * Binds the bottom_sheet layout: inflate loads it, bind finds each required view by id in a fixed
 * order and stops at the first missing one, and the private constructor stores the views in final
 * fields. Callers then reach the views through these fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.camera.presentation.views.Stardust3D;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the bottom_sheet layout.
 */
public final class BottomSheetBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  /**
   * Two separate Stardust3D views, each looked up under its own id.
   */
  @NonNull
  public final Stardust3D stardustView;

  @NonNull
  public final Stardust3D starDustWineImage;

  @NonNull
  public final ShapeableImageView wineImage;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ProgressBar secondaryIndicator;

  @NonNull
  public final TextView analysingMessage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Groups are ConstraintLayout helpers; setting a Group's visibility sets it on every view the
   * group references.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Group guideGroup;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout primaryButtonContainer;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private BottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintRoot,
      @NonNull Stardust3D stardustView,
      @NonNull Stardust3D starDustWineImage,
      @NonNull ShapeableImageView wineImage,
      @NonNull ImageView resultIcon,
      @NonNull FrameLayout progressContainer,
      @NonNull ProgressBar secondaryIndicator,
      @NonNull TextView analysingMessage,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull Group contentGroup,
      @NonNull Group guideGroup,
      @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout buttonContainer,
      @NonNull FrameLayout primaryButtonContainer,
      @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.stardustView = stardustView;
    this.starDustWineImage = starDustWineImage;
    this.wineImage = wineImage;
    this.resultIcon = resultIcon;
    this.progressContainer = progressContainer;
    this.secondaryIndicator = secondaryIndicator;
    this.analysingMessage = analysingMessage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentGroup = contentGroup;
    this.guideGroup = guideGroup;
    this.footerLayout = footerLayout;
    this.buttonContainer = buttonContainer;
    this.primaryButtonContainer = primaryButtonContainer;
    this.cancelButton = cancelButton;
  }

  /**
   * Returns the same LinearLayout that bind received as rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached and then added by hand; attachToParent true needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing an id fails here too.
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw below.
    missingId: {
      // Lookups run in this order; if two ids are missing, only the first is reported, e.g.
      // constraint_root rather than cancel_button.
      id = R.id.constraint_root;
      ConstraintLayout constraintRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }
      id = R.id.stardust_view;
      // Each cast assumes the view under the id has the declared type; a different type throws
      // ClassCastException rather than the NullPointerException below.
      Stardust3D stardustView = (Stardust3D) ViewBindings.findChildViewById(rootView, id);
      if (stardustView == null) {
        break missingId;
      }
      id = R.id.star_dust_wine_image;
      Stardust3D starDustWineImage = (Stardust3D) ViewBindings.findChildViewById(rootView, id);
      if (starDustWineImage == null) {
        break missingId;
      }
      id = R.id.wine_image;
      ShapeableImageView wineImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineImage == null) {
        break missingId;
      }
      id = R.id.result_icon;
      ImageView resultIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }
      id = R.id.progress_container;
      FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      id = R.id.secondary_indicator;
      ProgressBar secondaryIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (secondaryIndicator == null) {
        break missingId;
      }
      id = R.id.analysing_message;
      TextView analysingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (analysingMessage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.content_group;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }
      id = R.id.guide_group;
      Group guideGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (guideGroup == null) {
        break missingId;
      }
      id = R.id.footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = R.id.primary_button_container;
      FrameLayout primaryButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonContainer == null) {
        break missingId;
      }
      // cancel_button is the last required view, so its absence is reported only when every
      // earlier id was found.
      id = R.id.cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups found a view.
      return new BottomSheetBinding((LinearLayout) rootView, constraintRoot, stardustView, starDustWineImage, wineImage, resultIcon, progressContainer, secondaryIndicator, analysingMessage, titleText, subtitleText, contentGroup, guideGroup, footerLayout, buttonContainer, primaryButtonContainer, cancelButton);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows which
    // id of which package is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
