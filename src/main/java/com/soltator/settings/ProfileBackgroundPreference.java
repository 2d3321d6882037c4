/*
 * Preference row for a profile background image, with an action button and a delete button. The
 * owner sets imageUrl, titleRes and the two click listeners before the row is bound. Binding then
 * shows or hides the image and restyles the action to match.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

public class ProfileBackgroundPreference extends Preference {
    public TextView actionView;
    public ImageView backgroundImageView;
    public ImageView deleteBackgroundView;
    /**
     * Read only at bind time, so a change shows only after the row is bound again.
     */
    public String imageUrl;
    /**
     * Either listener may be null, which leaves its view with no click listener.
     */
    public View.OnClickListener onActionClick;
    public View.OnClickListener onDeleteClick;
    /**
     * String resource for the action text. It has to be set before bind, because setText uses it
     * as a resource id.
     */
    public int titleRes;

    public ProfileBackgroundPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        backgroundImageView = (ImageView) preferenceViewHolder.findViewById(R.id.background_image_view);
        actionView = (TextView) preferenceViewHolder.findViewById(R.id.action);
        deleteBackgroundView = (ImageView) preferenceViewHolder.findViewById(R.id.delete_background_image_view);
        // Null and empty both count as no image. The image and delete views are GONE, and the
        // action uses the light style with ruby text.
        if (TextUtils.isEmpty(imageUrl)) {
            deleteBackgroundView.setVisibility(View.GONE);
            backgroundImageView.setVisibility(View.GONE);
            actionView.setBackgroundResource(R.drawable.fancy_price_button_shape);
            actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery_20pt, 0, 0, 0);
            actionView.setTextColor(ContextCompat.getColor(preferenceViewHolder.itemView.getContext(), R.color.ruby_bold));
        } else {
            // The action switches to the white-icon style shown over the image.
            deleteBackgroundView.setVisibility(View.VISIBLE);
            backgroundImageView.setVisibility(View.VISIBLE);
            // fit with centerCrop fills the bounds of the view and crops the overflow, so the
            // image is not letterboxed.
            RequestCreator fetchDeferred = Picasso.get().load(imageUrl);
            fetchDeferred.fit();
            fetchDeferred.centerCrop();
            fetchDeferred.into(backgroundImageView, null);
            actionView.setBackgroundResource(R.drawable.change_background_shape);
            actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery_white_20pt, 0, 0, 0);
            actionView.setTextColor(ContextCompat.getColor(preferenceViewHolder.itemView.getContext(), R.color.glass_bright));
        }
        // Text and listeners are applied in both cases, after the styling.
        actionView.setText(titleRes);
        actionView.setOnClickListener(onActionClick);
        deleteBackgroundView.setOnClickListener(onDeleteClick);
    }
}
