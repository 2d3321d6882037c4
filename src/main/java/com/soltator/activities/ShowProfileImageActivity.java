/*
 * Shows a profile picture inside a card that is the target of a shared-element enter transition. A
 * non-empty "local_image_path" extra is preferred over "image_url". The enter transition is
 * postponed and then started from the Picasso callbacks, or started at once when neither source is
 * given. Taps on the surrounding layout go back, while taps on the card itself are consumed and do
 * nothing.
 */
package com.soltator.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soltator.views.R;
import com.soltator.views.helpers.BitmapFromFile;

import app.transform.RoundedTransformation;
import app.transform.RoundedTransformationOptions;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.view.ViewCompat;

public class ShowProfileImageActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_profile_image);
        final ImageView imageView = findViewById(R.id.imageview);
        // The transition name goes on the card rather than the inner image, so the whole card is
        // what zooms in.
        ViewCompat.setTransitionName(findViewById(R.id.cardview), "EXTRA_IMAGE");
        supportPostponeEnterTransition();
        String imageUrl = getIntent().getStringExtra("image_url");
        final String localImagePath = getIntent().getStringExtra("local_image_path");
        RoundedTransformationOptions transformOptions = new RoundedTransformationOptions();
        transformOptions.cornerRadiusDp(10.0F);
        transformOptions.oval = false;
        RoundedTransformation mTransformation = new RoundedTransformation(transformOptions);

        // TextUtils.isEmpty treats null and "" alike, so an empty path falls through to the URL
        // branch.
        if (!TextUtils.isEmpty(localImagePath)) {

            RequestCreator mRequestCreator = Picasso.get().load(localImagePath);
            mRequestCreator.transform(mTransformation);
            mRequestCreator.fit();
            mRequestCreator.centerInside();

            mRequestCreator.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onError(Exception e) {
                    // If Picasso cannot load the path, the file is decoded directly; a null bitmap
                    // leaves the view empty.
                    Bitmap bitmap = BitmapFromFile.getBitmapFromPath(localImagePath);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    supportStartPostponedEnterTransition();
                }
            });

        } else if (imageUrl != null) {

            RequestCreator mRequestCreator = Picasso.get().load(imageUrl);
            mRequestCreator.fit();
            mRequestCreator.centerInside();
            mRequestCreator.transform(mTransformation);
            mRequestCreator.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onError(Exception e) {
                    // No fallback here; the transition still starts so the screen opens even
                    // without an image.
                    supportStartPostponedEnterTransition();
                }
            });
        } else {
            // With nothing to load, the transition is started at once instead of staying
            // postponed.
            supportStartPostponedEnterTransition();
        }

        // Because the card is clickable, taps inside it are taken by the card, and only taps
        // outside it reach the listener on R.id.main below.
        findViewById(R.id.cardview).setOnClickListener(new ProfileCardClickListener());
        findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back closes the screen and plays the shared-element return transition.
                onBackPressed();
            }
        });

    }
}
