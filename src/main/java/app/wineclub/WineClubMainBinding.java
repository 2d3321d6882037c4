/*
 * Binds the activity_wine_club_main layout's four id views (loading group, description, shipment
 * date and shipment status) to final fields of a ViewBinding. The inflate overloads inflate the
 * layout, add it to a parent when asked, and hand the root to bind. bind looks each id up in a
 * fixed order and stops at the first one that is not found, throwing with that id's resource name.
 * A protected constructor lets a subclass build the binding from a root through plain findViewById
 * lookups instead of going through bind.
 */
package app.wineclub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the activity_wine_club_main layout.
 */
public class WineClubMainBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View loadingGroup;

  @NonNull
  public final View description;

  @NonNull
  public final View shipmentDate;

  @NonNull
  public final View shipmentStatus;

  /**
   * For bindings of the same layout that hold more of its views: the views here are looked up
   * in rootView.
   */
  protected WineClubMainBinding(@NonNull View rootView) {
    // Each view is found with findViewById under rootView and passed on to the private
    // constructor, which stores the views as given.
    this(rootView, rootView.findViewById(R.id.loading_group), rootView.findViewById(R.id.description),
        rootView.findViewById(R.id.shipment_date), rootView.findViewById(R.id.shipment_status));
  }

  /**
   * Only bind and the protected constructor call this, and it assigns the views without further
   * lookups.
   */
  private WineClubMainBinding(@NonNull View rootView, @NonNull View loadingGroup,
      @NonNull View description, @NonNull View shipmentDate, @NonNull View shipmentStatus) {
    this.rootView = rootView;
    this.loadingGroup = loadingGroup;
    this.description = description;
    this.shipmentDate = shipmentDate;
    this.shipmentStatus = shipmentStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WineClubMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineClubMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater give the root layout params
    // from parent without adding it, and the root itself, not the parent, is what comes back for
    // bind.
    View root = inflater.inflate(R.layout.activity_wine_club_main, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static WineClubMainBinding bind(@NonNull View rootView) {
    // id holds the id being tried, so when a lookup fails and control breaks out of the labelled
    // block, it still names the missing view.
    int id;
    // Each null lookup breaks out of this block, and only when all four views are found does the
    // return inside it run.
    missingId: {
      id = R.id.loading_group;
      View loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.shipment_date;
      View shipmentDate = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDate == null) {
        break missingId;
      }

      id = R.id.shipment_status;
      View shipmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (shipmentStatus == null) {
        break missingId;
      }

      return new WineClubMainBinding(rootView, loadingGroup, description, shipmentDate, shipmentStatus);
    }
    // This is reached only after a break; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
