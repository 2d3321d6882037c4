/*
 * A takeover screen presenting a survey. onCreateView reads both banners, then requires a
 * banner-location message and a non-null answer list, finishing the activity if either is missing.
 * Otherwise it binds the message's image, the buttons, the title and the text, and lists the
 * answers through SurveyAdapter with a CallbackRouter tied to this fragment. After an action, the
 * default options are hidden and the close button is shown.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.e_2;
import com.soltator.helpers.TakeoverHelper;
import com.soltator.helpers.TextBinder;
import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import java.util.List;

import app.dispatch3.CallbackRouter;

import app.feed2.SurveyAdapter;

import soltator.web.app.R;

public class SurveyFragment extends BaseFragment {
    public TakeoverBanner takeoverBanner;
    public Banner serverBanner;
    public ImageView topImage;
    public TextView headerMessage;
    public TextView messageText;
    public Group defaultOptionsGroup;
    public TextView closeButton;

    @Override
    public final String getActionLabel() {
        return "Answer survey";
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.SURVEY;
    }

    @Override
    public final void showActionResult() {
        AnimationUtils.hideView(this.defaultOptionsGroup);
        AnimationUtils.showView(this.closeButton);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle onCreateBundle) {
        View view = layoutInflater.inflate(R.layout.fragment_survey, viewGroup, false);
        this.takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        this.serverBanner = (Banner) getArguments().getSerializable("server_banner");
        this.topImage = view.findViewById(R.id.top_image);
        this.headerMessage = view.findViewById(R.id.header_message);
        this.messageText = view.findViewById(R.id.message);
        RecyclerView recyclerView = view.findViewById(R.id.survey_recycler_view);
        this.defaultOptionsGroup = view.findViewById(R.id.default_options);
        this.closeButton = view.findViewById(R.id.close);

        // The null third argument is the same as in the other takeover screens.
        TakeoverMessage takeoverMessage = TakeoverHelper.findMatchingMessage(this.takeoverBanner, MessageLocation.banner, null);
        // The inflated view is still returned while the activity finishes, so callers always
        // receive a view.
        if (takeoverMessage == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // The top image comes from the message here, not from the takeover banner.
        if (takeoverMessage.top_image_url != null)
            bindImage(this.topImage, takeoverMessage.top_image_url);


        // Buttons are bound only after the message check, so an early exit leaves them unwired.
        bindButtons(view, this.takeoverBanner, this.serverBanner);


        // Empty title or message text keeps whatever the layout shows.
        if (!TextUtils.isEmpty(takeoverMessage.title_message)) {
            String title_message = takeoverMessage.title_message;
            TextBinder.setText(this.headerMessage, title_message);
        }
        if (!TextUtils.isEmpty(takeoverMessage.message)) {
            String message = takeoverMessage.message;
            TextBinder.setText(this.messageText, message);
        }
        List<AnswerOption> answers = this.takeoverBanner.answer_options;
        // Checked after the texts are bound. A null list finishes the activity, while an empty
        // list is accepted and simply shows no options.
        if (answers == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        recyclerView.setAdapter(new SurveyAdapter(answers, new CallbackRouter(this)));
        // The close button uses a listener created with code 25 and this fragment.
        this.closeButton.setOnClickListener(new e_2(this, 25));
        return view;
    }
}
