package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the wine_card layout.
 */
public final class WineCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView wineName;

  @NonNull
  public final TextView wineryName;

  @NonNull
  public final View vintageCard;

  private WineCardBinding(@NonNull View rootView, @NonNull TextView wineName,
      @NonNull TextView wineryName, @NonNull View vintageCard) {
    this.rootView = rootView;
    this.wineName = wineName;
    this.wineryName = wineryName;
    this.vintageCard = vintageCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WineCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wine_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static WineCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wine_name;
      TextView wineName = (TextView) b_2.i(id, rootView);
      if (wineName == null) {
        break missingId;
      }

      id = R.id.winery_name;
      TextView wineryName = (TextView) b_2.i(id, rootView);
      if (wineryName == null) {
        break missingId;
      }

      id = R.id.vintage_card;
      View vintageCard = b_2.i(id, rootView);
      if (vintageCard == null) {
        break missingId;
      }

      return new WineCardBinding(rootView, wineName, wineryName, vintageCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
