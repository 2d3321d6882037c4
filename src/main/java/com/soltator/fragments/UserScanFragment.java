package com.soltator.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/**
 * Page of the image viewer that shows the user's own label photo, with buttons that close the
 * viewer asking the caller to open the user's review or to rate the wine now.
 */
public class UserScanFragment extends Fragment {

  /** Position of this page type among the viewer's pages. */
  public static final int FRAGMENT_ID = 1;

  public UserScanFragment() {
    super(R.layout.fragment_user_scan);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    view.findViewById(R.id.see_review).setOnClickListener(new com.facebook.login.widget.d_2(this, 18));
    view.findViewById(R.id.rate_it_now).setOnClickListener(new com.google.android.material.textfield.j_2(this, 19));

    // The argument key is spelled with a capital L by the pager that creates this page.
    Uri imageUri = getArguments() != null ? getArguments().getParcelable("user_labeL_uri") : null;
    if (imageUri == null) {
      return;
    }
    ImageView imageView = view.findViewById(R.id.user_label_image);
    RequestCreator requestCreator = Picasso.get().load(imageUri);
    requestCreator.noFade();
    requestCreator.placeholder(R.drawable.bottle_placeholder);
    requestCreator.error(R.drawable.bottle_placeholder);
    requestCreator.fit();
    requestCreator.centerInside();
    requestCreator.into(imageView, null);
  }
}
