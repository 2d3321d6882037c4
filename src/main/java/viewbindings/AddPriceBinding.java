/*
 * Keeps the add-price layout's views in typed final fields, set only through the public
 * constructor. The creator must find every view and pass them in parameter order. The root is a
 * ScrollView, which getRoot returns.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the add_price layout.
 */
public final class AddPriceBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button delete;

  /**
   * The eight dividers are all plain View and are passed next to each other in the constructor, so
   * only their position in the argument list tells them apart; a swapped pair would still compile.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final EditText edtPrice;

  /**
   * llForBoughtAt, llForQuantity and rlForExpiration are all typed RelativeLayout; callers get
   * that type whatever the prefix suggests.
   */
  @NonNull
  public final RelativeLayout llForBoughtAt;

  @NonNull
  public final RelativeLayout llForQuantity;

  @NonNull
  public final RelativeLayout rlForExpiration;

  /**
   * A SwitchCompat is a CompoundButton, so its on or off state is read with isChecked and watched
   * with setOnCheckedChangeListener.
   */
  @NonNull
  public final SwitchCompat tgbtnTimeLimitedOffer;

  @NonNull
  public final TextView txtBottles;

  @NonNull
  public final TextView txtBoughtAt;

  @NonNull
  public final TextView txtCurrency;

  @NonNull
  public final TextView txtExpiration;

  @NonNull
  public final TextView txtQuantity;

  @NonNull
  public final TextView txtSelectPlace;

  public AddPriceBinding(@NonNull ScrollView rootView, @NonNull Button delete, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull View divider8, @NonNull EditText edtPrice, @NonNull RelativeLayout llForBoughtAt,
      @NonNull RelativeLayout llForQuantity, @NonNull RelativeLayout rlForExpiration,
      @NonNull SwitchCompat tgbtnTimeLimitedOffer, @NonNull TextView txtBottles,
      @NonNull TextView txtBoughtAt, @NonNull TextView txtCurrency, @NonNull TextView txtExpiration,
      @NonNull TextView txtQuantity, @NonNull TextView txtSelectPlace) {
    this.rootView = rootView;
    this.delete = delete;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.edtPrice = edtPrice;
    this.llForBoughtAt = llForBoughtAt;
    this.llForQuantity = llForQuantity;
    this.rlForExpiration = rlForExpiration;
    this.tgbtnTimeLimitedOffer = tgbtnTimeLimitedOffer;
    this.txtBottles = txtBottles;
    this.txtBoughtAt = txtBoughtAt;
    this.txtCurrency = txtCurrency;
    this.txtExpiration = txtExpiration;
    this.txtQuantity = txtQuantity;
    this.txtSelectPlace = txtSelectPlace;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
