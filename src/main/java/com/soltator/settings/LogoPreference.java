/*
 * Editable text preference whose value is an image URL, shown as a profile picture with a delete
 * button. Binding grabs the two image views and wires the delete click. Every text change and
 * every bind calls updateImage to bring both views in line with the current value.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import com.facebook.R;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import app.clicks.ClickDispatcher2;

public class LogoPreference extends EditTextPreference {
    /**
     * Both views stay null until the first bind, so updateImage checks each one before use.
     */
    public ImageView deleteImageView;
    public ImageView profileImageView;

    public LogoPreference(Context context) {
        super(context);
    }

    public LogoPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LogoPreference(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public LogoPreference(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public final void setText(String str) {
        super.setText(str);
        // The views are refreshed right after the value changes, so a new URL shows without a
        // rebind.
        updateImage();
    }

    public final void updateImage() {
        ImageView imageView = deleteImageView;
        if (imageView != null) {
            // A null V hides the delete button. An empty V still shows
            // it but loads no image.
            imageView.setVisibility(getText() == null ? View.GONE : View.VISIBLE);
        }
        if (profileImageView != null && !TextUtils.isEmpty(getText())) {
            // Picasso loads the URL with the user placeholder while it waits, sizes the image to
            // fit the view, and passes it through the shared profile-image transformation.
            RequestCreator fetchDeferred = Picasso.get().load(getText());
            fetchDeferred.placeholder(PicassoHelper.getUserPlaceholderImage());
            fetchDeferred.fit();
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            fetchDeferred.transform(profileImageTransformation);
            fetchDeferred.into(profileImageView, null);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // Both ids are looked up on the bound row, and the delete click goes to ClickDispatcher2
        // with this preference.
        profileImageView = (ImageView) preferenceViewHolder.findViewById(R.id.icon);
        deleteImageView = (ImageView) preferenceViewHolder.findViewById(soltator.web.app.R.id.delete);
        deleteImageView.setOnClickListener(new ClickDispatcher2(this, 7));
        updateImage();
    }
}
