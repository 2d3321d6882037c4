/*
 * Loads the bottle shot from the "bottle_shot_image" Uri argument into its ImageView with Picasso,
 * fitted and centred inside the view. The bottle placeholder is shown while loading and on error;
 * without arguments or a Uri, the view stays as inflated.
 */
package com.soltator.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/** Fragment that displays the bottle shot image. */
public class PerfectBottleFragment extends VintageBaseFragment {

  /** Position of this page type among the image viewer's pages. */
  public static final int FRAGMENT_ID = 0;

  public PerfectBottleFragment() {
    // The layout id goes to the base constructor, so this class has no onCreateView of its own.
    super(R.layout.fragment_perfect_bottle);
  }

  /** {@inheritDoc} */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getArguments() == null) {
      return;
    }

    Uri imageUri = getArguments().getParcelable("bottle_shot_image");
    if (imageUri == null) {
      return;
    }

    ImageView imageView = view.findViewById(R.id.perfect_bottle);
    RequestCreator requestCreator = Picasso.get().load(imageUri);
    requestCreator.noFade();
    requestCreator.placeholder(R.drawable.bottle_placeholder);
    requestCreator.error(R.drawable.bottle_placeholder);
    // fit() waits until the ImageView has been measured and scales to its bounds; centerInside
    // then keeps the whole image visible inside them.
    requestCreator.fit();
    requestCreator.centerInside();
    requestCreator.into(imageView, null);

  }

}
