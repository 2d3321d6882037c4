/*
 * Binds the plus_info_bottom_sheet layout, a ConstraintLayout containing a call-to-action button,
 * a banner image, a drag handle, a logo and title and message texts, to typed fields. Both inflate
 * overloads build the views and funnel into bind. bind finds the six children in a fixed order and
 * either returns a fully populated binding or throws a NullPointerException naming the first
 * missing id. Ids such as btn_cta, iv_drag and tv_title also appear in other bottom-sheet
 * bindings. Because each search is limited to this root's descendants, those shared names do not
 * collide.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlusInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageView freeBottleBanner;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView plusLogo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private PlusInfoBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCta,
      @NonNull ImageView freeBottleBanner, @NonNull ImageView ivDrag,
      @NonNull ImageView plusLogo, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.freeBottleBanner = freeBottleBanner;
    this.ivDrag = ivDrag;
    this.plusLogo = plusLogo;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated root as the returned view while still letting the
    // parent supply layout params. Attachment, if requested, follows through addView and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.plus_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusInfoBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so leaving the block early leaves it at the view that
    // was not found. For example, with btn_cta and free_bottle_banner present but iv_drag absent,
    // the error names iv_drag and the later lookups are not attempted.
    missingId: {
      id = R.id.btn_cta;
      Button btnCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.free_bottle_banner;
      ImageView freeBottleBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (freeBottleBanner == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.plus_logo;
      ImageView plusLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plusLogo == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only once all six children have been found.
      return new PlusInfoBottomSheetBinding((ConstraintLayout) rootView, btnCta, freeBottleBanner,
          ivDrag, plusLogo, tvMessage, tvTitle);
    }
    // The message is built from the resource name of the failing id rather than its integer value,
    // so the absent view is identifiable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
