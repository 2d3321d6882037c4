/*
 * Binds the order_summary_item layout, a LinearLayout row with description, quantity,
 * multiplication and price views, to typed fields. The price view is a FancyPriceView from this
 * module. inflate creates the row and passes its root to bind. bind resolves the four children in
 * order and throws a NullPointerException naming the first one absent, so callers get either every
 * field set or no binding at all.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderSummaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView multiplication;

  @NonNull
  public final FancyPriceView price;

  @NonNull
  public final TextView quantity;

  private OrderSummaryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView multiplication, @NonNull FancyPriceView price,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.description = description;
    this.multiplication = multiplication;
    this.price = price;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the row the parent's layout params
    // while returning the row itself, which is what bind needs as its root. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.order_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSummaryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.multiplication;
      TextView multiplication = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (multiplication == null) {
        break missingId;
      }

      id = R.id.price;
      // The cast requires the view with id price in this layout to be a FancyPriceView. Any other
      // type raises ClassCastException instead of the missing-view error.
      FancyPriceView price = (FancyPriceView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      return new OrderSummaryItemBinding((LinearLayout) rootView, description, multiplication,
          price, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
