/*
 * Holds the views of one of two card layouts behind one set of fields, and type records which
 * constructor ran. Type 0 has a RelativeLayout root, a LinearLayout divider and a Toolbar. Type 1
 * has a CardView root and stores its MaterialButton in divider and its RecyclerView in toolbar.
 * getRoot and the type-1 getters cast the shared fields back to their concrete classes, so a
 * caller must know the type before using them.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
  // Selects which layout variant this binding wraps.
  public final int type;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ViewGroup toolbar;

  public CardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout divider,
      @NonNull TextView titleText, @NonNull ImageView imageView,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull Toolbar toolbar) {
    // Fixed at 0 for this constructor, so getRoot casts the root to RelativeLayout.
    this.type = 0;
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (type) {
      case 0:
        return (RelativeLayout) rootView;
      default:
        return (CardView) rootView;
    }
  }

  public CardBinding(@NonNull CardView rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull MaterialButton divider, @NonNull RecyclerView toolbar,
      @NonNull ImageView imageView) {
    // Fixed at 1. The button and list go into the divider and toolbar fields, which are typed View
    // and ViewGroup so that both layouts fit.
    this.type = 1;
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.divider = divider;
    this.toolbar = toolbar;
    this.imageView = imageView;
  }

  // The region stories card (type 1) under its own view names.
  @NonNull
  public TextView getExtract() {
    return titleText;
  }

  @NonNull
  public TextView getPartnershipWith() {
    return detailText;
  }

  /**
   * Valid only on type 1. On a type-0 binding divider is a LinearLayout and this cast throws
   * ClassCastException; getRecyclerView fails the same way on the Toolbar.
   */
  @NonNull
  public MaterialButton getReadMore() {
    return (MaterialButton) divider;
  }

  @NonNull
  public RecyclerView getRecyclerView() {
    return (RecyclerView) toolbar;
  }

  @NonNull
  public ImageView getRegionBackgroundImage() {
    return imageView;
  }
}
