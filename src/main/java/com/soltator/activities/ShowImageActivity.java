/*
 * Shows one image full screen as the target of a shared-element enter transition, loading it with
 * Picasso from the "image_url" extra. The enter transition is postponed in onCreate and started
 * again from both Picasso callbacks, so the zoom runs once the image has either loaded or failed.
 * When the "cached" extra is false the result is kept out of Picasso's memory cache. When
 * "local_image" is true, a failed load falls back to decoding the same string as a file path.
 */
package com.soltator.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.material.textfield.j_2;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;
import com.soltator.views.helpers.BitmapFromFile;

import app.transform.RoundedTransformation;
import app.transform.RoundedTransformationOptions;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;

import androidx.core.view.ViewCompat;

public class ShowImageActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image);
        // Lets the layout extend behind the status bar with stable insets, so the image can use
        // the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final ImageView imageView = findViewById(R.id.imageview);
        // This name has to match the one given to the thumbnail on the launching screen, or the
        // shared-element zoom has no view to pair with.
        ViewCompat.setTransitionName(findViewById(R.id.imageview), "EXTRA_IMAGE");
        // Holds the enter transition until the image is in place; both callbacks below start it
        // again, so neither outcome leaves it waiting.
        supportPostponeEnterTransition();
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.thumbnail_overshoot_zoom);
        getWindow().setSharedElementEnterTransition(transition);
        final String imageUrl = getIntent().getStringExtra("image_url");
        // Defaults to true, so a caller that omits the extra gets normal memory caching.
        boolean cached = getIntent().getBooleanExtra("cached", true);
        final boolean localImage =getIntent().getBooleanExtra("local_image",false);

        ImageExtra model = (ImageExtra) getIntent().getSerializableExtra("model");

        RoundedTransformationOptions transformOptions = new RoundedTransformationOptions();
        // A 10 dp corner radius with oval off gives a rounded rectangle, not a circle.
        transformOptions.cornerRadiusDp(10.0F);
        transformOptions.oval = false;
        RoundedTransformation mTransformation = new RoundedTransformation(transformOptions);

        RequestCreator mRequestCreator = Picasso.get().load(imageUrl);

        // NO_STORE still loads the image but does not keep it in the memory cache.
        if (cached == false) {
            mRequestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
        }

        mRequestCreator.transform(mTransformation);
        // fit plus centerInside scales the image down to the view's bounds, keeps its aspect ratio
        // and leaves the whole picture visible.
        mRequestCreator.fit();
        mRequestCreator.centerInside();

        mRequestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                supportStartPostponedEnterTransition();
            }

            @Override
            public void onError(Exception e) {
                // For a local image, Picasso failing on the string is retried as a direct file
                // decode; a null bitmap leaves the view empty.
                if(localImage){
                    Bitmap bitmap = BitmapFromFile.getBitmapFromPath(imageUrl);
                    if(bitmap !=null){
                        imageView.setImageBitmap(bitmap);
                    }
                }
                supportStartPostponedEnterTransition();
            }
        });

        findViewById(R.id.imageview).setOnClickListener(new j_2(this, 6));

        ((ToggleButton)findViewById(R.id.wish_list)).setVisibility(View.GONE);
        ((FancyPriceView)findViewById(R.id.checkout)).setVisibility(View.GONE);
    }

    public static final class ImageExtra implements Serializable {
    }
}
