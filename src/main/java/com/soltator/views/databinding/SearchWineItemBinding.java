/*
 * Binds a wine search result row to its region, red label, unmatched message, image, wine name and
 * winery views. The root LinearLayout also fills the parent-layout field. bind casts the root
 * first, then looks up six child ids in order. It stops at the first missing id and throws a
 * NullPointerException that names its resource.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.views.EllipsizingTextView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchWineItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because bind passes the cast root for both arguments.
   */
  public final LinearLayout mywinelistItemParentLayout;

  public final TextView regionCountry;

  public final TextView txtRed;

  public final TextView unmatchedTextMessage;

  public final ImageView wineimage;

  public final EllipsizingTextView winenameTextView;

  public final TextView winerynameTextView;

  private SearchWineItemBinding(LinearLayout rootView,
      LinearLayout mywinelistItemParentLayout, TextView regionCountry, TextView txtRed,
      TextView unmatchedTextMessage, ImageView wineimage, EllipsizingTextView winenameTextView,
      TextView winerynameTextView) {
    this.rootView = rootView;
    this.mywinelistItemParentLayout = mywinelistItemParentLayout;
    this.regionCountry = regionCountry;
    this.txtRed = txtRed;
    this.unmatchedTextMessage = unmatchedTextMessage;
    this.wineimage = wineimage;
    this.winenameTextView = winenameTextView;
    this.winerynameTextView = winerynameTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchWineItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchWineItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so parent's layout params still apply. addView then attaches the root
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_wine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchWineItemBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout mywinelistItemParentLayout = (LinearLayout) rootView;

      id = R.id.region_country;
      TextView regionCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regionCountry == null) {
        break missingId;
      }

      id = R.id.txt_red;
      TextView txtRed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRed == null) {
        break missingId;
      }

      id = R.id.unmatchedTextMessage;
      TextView unmatchedTextMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unmatchedTextMessage == null) {
        break missingId;
      }

      id = R.id.wineimage;
      ImageView wineimage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineimage == null) {
        break missingId;
      }

      id = R.id.winename_textView;
      // winename_textView must be an EllipsizingTextView. A view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      EllipsizingTextView winenameTextView = (EllipsizingTextView) ViewBindings.findChildViewById(rootView, id);
      if (winenameTextView == null) {
        break missingId;
      }

      id = R.id.wineryname_textView;
      TextView winerynameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (winerynameTextView == null) {
        break missingId;
      }

      return new SearchWineItemBinding(mywinelistItemParentLayout, mywinelistItemParentLayout,
          regionCountry, txtRed, unmatchedTextMessage, wineimage, winenameTextView,
          winerynameTextView);
    }
    // Suppose region_country and txt_red are present but unmatchedTextMessage is absent. id still
    // equals R.id.unmatchedTextMessage, so the message ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
