/*
 * Shows the final screen of the taste-profile questionnaire. The "taste profile" argument picks
 * one of two layouts. In the profile case it loads the current user's large wine image into the
 * avatar with Picasso transformations. Otherwise it hides the avatar group and shows a different
 * completion message. The search group is visible only while region signals are active, and the
 * host becomes the listener only if it implements Listener.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.soltator.helpers.SignalTypeManager;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Request;

import app.clicks.ClickDispatcher2;
import app.clicks.SwitchClickListener;

import app.defaults.UserHelper;

public class TasteProfileQuestionnaireCompleteFragment extends Fragment {

    public interface Listener {
        void onSearchSoltator();
    }

    public static final int DEFAULT_INT_VALUE = 0;

    /**
     * Set only when the host context implements Listener; otherwise it stays null, so any caller
     * has to check it first.
     */
    public Listener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_complete, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both a missing arguments bundle and a missing key resolve to true, so the profile branch
        // is the default.
        boolean tasteProfile = getArguments() != null ? getArguments().getBoolean("taste profile", true) : true;

        ImageView userImage = view.findViewById(R.id.user_profile_image);
        Group profileImageGroup = view.findViewById(R.id.profile_image_group);
        TextView completeTv = view.findViewById(R.id.message);
        Group searchSoltatorGroup = view.findViewById(R.id.search_soltator_group);
        // Read from the shared SignalTypeManager singleton once per view creation. Later changes
        // to the flag do not update the visibility.
        boolean isRegionsAvailable = SignalTypeManager.getInstance().regionSignalsActive;
        searchSoltatorGroup.setVisibility(isRegionsAvailable ? View.VISIBLE : View.GONE);
        if (tasteProfile) {
            // Each step of the chain is null-checked, and loadCurrentUser is called again for
            // every step. If any link is null, no image is requested, but the click listener below
            // is still attached.
            if (UserHelper.loadCurrentUser() != null &&
                    UserHelper.loadCurrentUser().getWineImage() != null &&
                    UserHelper.loadCurrentUser().getWineImage().getVariation_large() != null) {
                Uri profileImageUri = UserHelper.loadCurrentUser().getWineImage().getVariation_large();
                // Both transformations go on the same request data: the profile one before
                // request.centerCrop() and the bordered one after it. Keep that order.
                RequestCreator request = Picasso.get().load(profileImageUri);
                // requestData is only another reference to the same RequestCreator, so transforms
                // added through either name land on one request.
                com.squareup.picasso.RequestCreator requestData = request;
                requestData.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                requestData.transform(PicassoHelper.borderedProfileImageTransformation);
                // A null callback means a failed or successful load is not reported back here.
                request.into(userImage, null);
            }
            userImage.setOnClickListener(new SwitchClickListener(this, 4));
        } else {
            // INVISIBLE keeps the group's space in the layout, so the message keeps its position,
            // unlike GONE.
            profileImageGroup.setVisibility(View.INVISIBLE);
            completeTv.setText(R.string.taste_profile_complete_message_no_profile);
        }

        // Attached in both branches, even when the search group was set to GONE above.
        view.findViewById(R.id.search_soltator).setOnClickListener(new ClickDispatcher2(this, 5));
    }
}
