/*
 * Shared base for takeover banner screens. It loads a blurred image, wires the signup and skip
 * buttons, and handles a signup action. That action marks the banner, queues post-takeover work,
 * lets the subclass show its result, then records an analytics event. Subclasses supply the type,
 * action label and result display through three abstract hooks, and may override the marking to
 * attach extra data.
 */
package com.soltator.fragments.takeover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.helpers.TakeoverHelper;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.soltator.views.PicassoHelper;

import java.io.Serializable;

import app.analytics.AnalyticsTracker;

import app.feed2.ClickListener;

import soltator.web.app.R;

import imaging.BlurCallback;

public abstract class BaseFragment extends Fragment {
    public final void bindImage(ImageView imageView, Image image) {
        // The low-resolution image is passed before the high-resolution one, and the blur callback
        // is bound to this fragment.
        PicassoHelper.loadBlurredImage(image.low_res, image.hi_res, imageView, new BlurCallback(this));
    }

    public void markBannerClicked(Banner banner) {
        banner.action = BannerAction.click;
    }

    public final void bindButtons(View view, TakeoverBanner takeoverBanner, final Banner serverBanner) {
        TextView signupButton = view.findViewById(R.id.signup);
        TextView skipButton = view.findViewById(R.id.skip);

        // The signup button is optional in the layout, but the skip button is used without a
        // check, so every layout passed here needs R.id.skip.
        if (signupButton != null) {
            signupButton.setText(takeoverBanner.action_button_text);
            signupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBannerAction(serverBanner);
                }
            });
        }
        skipButton.setText(takeoverBanner.skip_button_text);
        skipButton.setOnClickListener(new ClickListener(5, this, serverBanner));

    }

    public void onBannerAction(final Banner banner) {
        // With a null banner nothing is marked or queued, but the result display and the analytics
        // event still run.
        if (banner != null) {
            markBannerClicked(banner);
            TakeoverHelper.enqueuePostTakeoverWork(banner);
        }
        showActionResult();
        // Properties alternate key and value: type name, then action label.
        Serializable[] eventProperties = {"Type", getBannerType().toString(), "Action type", getActionLabel()};
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.TAKEOVER_BANNER_ACTION, eventProperties);
    }

    public abstract String getActionLabel();

    public abstract BannerType getBannerType();

    public abstract void showActionResult();

}
