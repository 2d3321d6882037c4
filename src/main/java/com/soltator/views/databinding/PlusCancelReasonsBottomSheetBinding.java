/*
 * Binds the plus_cancel_reasons_bottom_sheet layout, rooted in a NestedScrollView, to typed
 * fields. The fields cover buttons, icons, two header frames, a radio group of reasons, a text
 * input, a progress bar and several text views. inflate creates the tree and hands the root to
 * bind. bind resolves all seventeen children in alphabetical id order and throws at the first one
 * absent, naming it. A binding therefore exists only when every view is present, and its final
 * fields never change after construction.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlusCancelReasonsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText etOtherReasons;

  @NonNull
  public final FrameLayout header;

  /**
   * Each field ending in End (headerEnd, ivIconEnd, tvSubMessageEnd, tvTitleEnd) is a distinct
   * view found by its own id. The binding holds both it and its counterpart at once.
   */
  @NonNull
  public final FrameLayout headerEnd;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconEnd;

  @NonNull
  public final TextView keepMembership;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup rgReasons;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvSubMessage;

  @NonNull
  public final TextView tvSubMessageEnd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleEnd;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument arrives
   * null. Several neighbouring parameters share a type, such as the ImageViews and TextViews, so a
   * swapped argument in bind would still compile and silently bind the wrong view.
   */
  private PlusCancelReasonsBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView backButton, @NonNull Button btnCta, @NonNull ImageView closeButton,
      @NonNull EditText etOtherReasons, @NonNull FrameLayout header,
      @NonNull FrameLayout headerEnd, @NonNull ImageView ivDrag, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconEnd, @NonNull TextView keepMembership,
      @NonNull ProgressBar progressBar, @NonNull RadioGroup rgReasons, @NonNull TextView tvOther,
      @NonNull TextView tvSubMessage, @NonNull TextView tvSubMessageEnd,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleEnd) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnCta = btnCta;
    this.closeButton = closeButton;
    this.etOtherReasons = etOtherReasons;
    this.header = header;
    this.headerEnd = headerEnd;
    this.ivDrag = ivDrag;
    this.ivIcon = ivIcon;
    this.ivIconEnd = ivIconEnd;
    this.keepMembership = keepMembership;
    this.progressBar = progressBar;
    this.rgReasons = rgReasons;
    this.tvOther = tvOther;
    this.tvSubMessage = tvSubMessage;
    this.tvSubMessageEnd = tvSubMessageEnd;
    this.tvTitle = tvTitle;
    this.tvTitleEnd = tvTitleEnd;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusCancelReasonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusCancelReasonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without attaching, so its root keeps the parent's
    // layout params and becomes the view bind receives. When attachToParent is true, the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.plus_cancel_reasons_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusCancelReasonsBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable always holds the lookup in progress, so a break reports exactly that view.
    // If the first sixteen lookups succeed and tv_title_end is absent, id is left at
    // R.id.tv_title_end and the exception names it.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      Button btnCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.et_other_reasons;
      // The view must be an EditText. If the layout declares a plain TextView under this id, the
      // cast throws ClassCastException.
      EditText etOtherReasons = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etOtherReasons == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_end;
      FrameLayout headerEnd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerEnd == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_end;
      ImageView ivIconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconEnd == null) {
        break missingId;
      }

      id = R.id.keep_membership;
      TextView keepMembership = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keepMembership == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rg_reasons;
      RadioGroup rgReasons = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgReasons == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_sub_message;
      TextView tvSubMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubMessage == null) {
        break missingId;
      }

      id = R.id.tv_sub_message_end;
      TextView tvSubMessageEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubMessageEnd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_end;
      TextView tvTitleEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEnd == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, after all child lookups. A wrongly typed
      // root therefore surfaces as ClassCastException only when every child is present.
      return new PlusCancelReasonsBottomSheetBinding((NestedScrollView) rootView, backButton,
          btnCta, closeButton, etOtherReasons, header, headerEnd, ivDrag, ivIcon, ivIconEnd,
          keepMembership, progressBar, rgReasons, tvOther, tvSubMessage, tvSubMessageEnd, tvTitle,
          tvTitleEnd);
    }
    // getResourceName yields the id in package:type/entry form. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
