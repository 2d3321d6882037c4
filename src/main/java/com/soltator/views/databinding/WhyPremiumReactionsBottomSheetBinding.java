/*
 * Binds the why_premium_reactions_bottom_sheet layout, whose root is a MaterialCardView, to four
 * typed child fields. inflate builds the tree and passes it to bind, which looks up btn_cta,
 * iv_drag, tv_message and tv_title in that order and throws a NullPointerException naming the
 * first one absent, so a returned binding always has all four set.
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

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WhyPremiumReactionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private WhyPremiumReactionsBottomSheetBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnCta, @NonNull ImageView ivDrag, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.ivDrag = ivDrag;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WhyPremiumReactionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhyPremiumReactionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the parent only shapes the root's layout params; the addView
    // below attaches it before bind runs, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.why_premium_reactions_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhyPremiumReactionsBottomSheetBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here with id holding the failing id; if tv_message and tv_title are
    // both absent, only tv_message is reported.
    missingId: {
      id = R.id.btn_cta;
      // btn_cta is cast to Button, so a view of another class with this id throws
      // ClassCastException instead of the missing-view error.
      Button btnCta = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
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

      // The root is cast to MaterialCardView only after all four children are found, so a root of
      // another class fails here with ClassCastException.
      return new WhyPremiumReactionsBottomSheetBinding((MaterialCardView) rootView, btnCta, ivDrag,
          tvMessage, tvTitle);
    }
    // getResourceName gives the id's full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
