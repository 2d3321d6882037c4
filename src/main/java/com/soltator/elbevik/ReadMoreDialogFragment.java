/*
 * Shows a read-more dialog with a title, body text, an optional date and an optional author row,
 * all taken from the fragment's arguments. The author row is filled from one of three sources,
 * checked in order: alias and image passed by the deals caller, a user fetched from the API by
 * "user_id", or a serialized author. Whichever branch runs also sets userId. Tapping the author
 * row later sends userId to the profile screen.
 */
package com.soltator.elbevik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.locale.LocaleManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.PicassoHelper;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requires arguments to be set before the dialog is created, since every value is read through
 * getArguments() without a null check.
 */
public class ReadMoreDialogFragment extends DialogFragment {
    /**
     * Boxed so it can stay null when no author branch assigns it. The profile intent reads it only
     * at click time.
     */
    public Long userId;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflate the view of the fragment
        View view = View.inflate(getContext(), R.layout.fragment_read_more, null);
        final String title = getArguments().getString("title");
        final String text = getArguments().getString("text");
        final Date date = (Date) getArguments().getSerializable("date");
        final UserBackend author = (UserBackend) getArguments().getSerializable("author");
        final String shopName = getArguments().getString("country");
        // A missing "user_id" key becomes 0, and the API branch treats 0 as "no user", so no
        // request is sent.
        final long restaurantUserId = getArguments().containsKey("user_id")? getArguments().getLong("user_id"): 0;
        final boolean isFromDealsBinder = getArguments().containsKey("is_from_deals_binder")? getArguments().getBoolean("is_from_deals_binder"): false;

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        TextView dateTextView = (TextView) view.findViewById(R.id.date);
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        final TextView authorNameTextView = (TextView) view.findViewById(R.id.author_name);
        final ImageView authorImageView = (ImageView) view.findViewById(R.id.author_image);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.description);
        final ViewGroup authorGroup = (ViewGroup) view.findViewById(R.id.author_group);

        // The deals flag wins over any author or "country" argument. With "user_id" absent, userId
        // is set to 0 here rather than null.
        if (isFromDealsBinder){
            authorGroup.setVisibility(View.VISIBLE);
            authorImageView.setVisibility(View.VISIBLE);
            authorNameTextView.setText(getArguments().getString("user_alias"));
            userId = restaurantUserId;

            String userImageUrl = getArguments().getString("user_image");
            // An empty or missing URL skips the load and leaves the image view without a picture.
            if (!TextUtils.isEmpty(userImageUrl)) {
                RequestCreator requestCreator = Picasso.get().load(userImageUrl);
                requestCreator.placeholder(R.drawable.thumbnail_placeholder);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
                requestCreator.into(authorImageView, null);
            }

        } else if (author == null && shopName != null) {
            if (restaurantUserId != 0) {
                authorGroup.setVisibility(View.VISIBLE);
                authorImageView.setVisibility(View.VISIBLE);
                // This is asynchronous. Name, image and userId appear only after a successful
                // non-empty response. On failure the row is hidden again, and userId stays null.
                ApiClient.getService().getUserInfo(restaurantUserId, false, false).enqueue(new Callback<UserBackend>() {
                    @Override
                    public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                        // A non-2xx status still arrives here rather than in onFailure. The row
                        // then stays visible with the layout's default name and image.
                        if (response.isSuccessful()) {
                            UserBackend user = response.body();
                            if (user != null) {
                                // Each link of the image chain is checked, so an author without a
                                // small square variation still gets a name but no picture.
                                if (user.image != null && user.image.variations != null && user.image.variations.small_square != null){
                                    RequestCreator requestCreator = Picasso.get().load(user.image.variations.small_square);
                                    requestCreator.placeholder(R.drawable.thumbnail_placeholder);
                                    requestCreator.fit();
                                    requestCreator.centerCrop();
                                    requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
                                    requestCreator.into(authorImageView, null);
                                }
                                authorNameTextView.setText(user.getAlias());
                                Long fetchedUserId = user.getId();
                                userId = fetchedUserId;

                            }
                        }
                    }
                    @Override
                    public final void onFailure(Call<UserBackend> call, Throwable throwable) {
                        // Runs for network or conversion errors. The image view stays visible, but
                        // its parent group is gone.
                        authorGroup.setVisibility(View.GONE);
                    }
                });

            }
        } else if(author != null) {
            authorGroup.setVisibility(View.VISIBLE);

            // check if the author has image
            if (author.image != null && author.image.variations != null && author.image.variations.small_square != null){
                authorImageView.setVisibility(View.VISIBLE);
                RequestCreator requestCreator = Picasso.get().load(author.image.variations.small_square);
                requestCreator.placeholder(R.drawable.thumbnail_placeholder);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
                requestCreator.into(authorImageView, null);
            }
            // bind the author's name
            authorNameTextView.setText(author.getAlias());
            userId = author.getId();
        }


        // The listener is attached in every case. A click before the API response arrives, or with
        // no author at all, sends a null userId.
        authorGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final Intent intent = new Intent();
                intent.setClassName(getActivity().getPackageName(), "com.soltator.profile.UserProfileActivity");
                // A Long matches the Serializable overload of putExtra, so a null userId is passed
                // through as a null extra instead of failing on unboxing.
                intent.putExtra("arg_user_id", userId);
                getActivity().startActivity(intent);
            }
        });

        // The date row is only shown for a non-null date. It is formatted with the app locale from
        // LocaleManager, not the system default.
        if (date != null) {
            dateTextView.setVisibility(View.VISIBLE);
            dateTextView.setText(com.soltator.views.TextUtils.getTime(date, LocaleManager.getInstance().getLocale(), dateTextView.getContext()));
        }
        titleTextView.setText(title);
        descriptionTextView.setText(text);

        // The dialog has no buttons of its own. The close icon's dismiss() is the only in-layout
        // way out.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                .setView(view);

        return alertDialogBuilder.create();
    }
}
