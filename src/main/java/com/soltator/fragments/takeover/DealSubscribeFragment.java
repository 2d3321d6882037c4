/*
 * A takeover screen asking the user to subscribe to deals by e-mail. onCreateView reads the
 * takeover and server banners from the arguments, binds the views, fills the banner header, and
 * prefills the e-mail field. Signup checks the address before handing over to the base flow. The
 * banner marking attaches the entered address as payload, and the result screen shows a success or
 * confirm message depending on whether that address matches the account's. The typed address is
 * saved across recreation.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.helpers.TakeoverHelper;
import com.soltator.helpers.TextBinder;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;

import app.ui2.DispatchingClickListener;

import soltator.web.app.R;

public class DealSubscribeFragment extends BaseFragment {
    /**
     * This and the view fields below are assigned in onCreateView, so every override here relies
     * on it having run first.
     */
    public TakeoverBanner takeoverBanner;
    public EditText emailField;
    public TextView headerMessage;
    public TextView headerSuccess;
    public TextView headerConfirmation;
    public TextView errorMessage;
    public TextView signupButton;
    public TextView skipButton;
    public TextView closeButton;

    @Override
    public final String getActionLabel() {
        return "Sign up";
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.DEAL_SUBSCRIBE;
    }

    @Override
    public final void showActionResult() {
        String accountEmail = ApiClient.getUserEmail();
        String enteredEmail = this.emailField.getText().toString();
        // If the account e-mail is "a@x" and "a@x" was entered, the success message is used. A
        // missing account e-mail or any different text selects the confirm message.
        MessageLocation location = ((accountEmail == null) || (!accountEmail.equals(enteredEmail))) ? MessageLocation.confirm : MessageLocation.success;
        TakeoverMessage message = TakeoverHelper.findMatchingMessage(takeoverBanner, location, null);
        String header;
        if (message != null) {
            header = message.header;
        } else {
            header = null;
        }

        // An empty header leaves the original banner header visible and the success header hidden.
        if (!TextUtils.isEmpty(header)) {
            this.headerMessage.setVisibility(View.GONE);
            TextBinder.setText(this.headerSuccess, header);
            this.headerSuccess.setVisibility(View.VISIBLE);
        }
        // Same lookup as above; this time the message's text, not its header, fills the
        // confirmation line.
        TakeoverMessage primeMessage = TakeoverHelper.findMatchingMessage(takeoverBanner, location, null);
        String primeText = null;
        if (primeMessage != null)
            primeText = primeMessage.text;

        if (!TextUtils.isEmpty(primeText)) {
            TextBinder.setText(this.headerConfirmation, primeText);
            this.headerConfirmation.setVisibility(View.VISIBLE);
        }
        // The form and both buttons are replaced by the close button alone.
        this.emailField.setVisibility(View.GONE);
        this.signupButton.setVisibility(View.GONE);
        this.skipButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void markBannerClicked(Banner banner) {
        // Repeats the base marking rather than calling super, then adds a payload carrying the
        // entered address.
        banner.action = BannerAction.click;
        BannerPayload payload = new BannerPayload();
        payload.email = this.emailField.getText().toString();
        banner.payload = payload;
    }

    @Override
    public final void onBannerAction(Banner banner) {
        // Uses the platform e-mail pattern. On a mismatch only the error is shown, so nothing is
        // marked, queued or tracked.
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(this.emailField.getText().toString()).matches()) {
            super.onBannerAction(banner);
            AnimationUtils.hideView(this.errorMessage);
        } else {
            this.errorMessage.setText(R.string.error_email);
            AnimationUtils.showView(this.errorMessage);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_subscribe, container, false);
        // The arguments must hold "takeover_banner". It is dereferenced later without a check, so
        // a missing value throws.
        this.takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");
        ImageView topImage = view.findViewById(R.id.top_image);
        this.headerMessage = view.findViewById(R.id.header_message);
        this.headerSuccess = view.findViewById(R.id.header_success);
        this.headerConfirmation = view.findViewById(R.id.header_confirmation);
        this.errorMessage = view.findViewById(R.id.error_message);
        this.signupButton = view.findViewById(R.id.signup);
        this.skipButton = view.findViewById(R.id.skip);
        this.closeButton = view.findViewById(R.id.close);
        this.emailField = view.findViewById(R.id.email);
        String bannerText;
        bindButtons(view, this.takeoverBanner, serverBanner);
        if (this.takeoverBanner.top_image_url != null)
            bindImage(topImage, this.takeoverBanner.top_image_url);

        TakeoverMessage bannerMessage = TakeoverHelper.findMatchingMessage(this.takeoverBanner, MessageLocation.banner, null);
        if (bannerMessage != null)
            bannerText = bannerMessage.text;
        else
            bannerText = null;


        if (!TextUtils.isEmpty(bannerText))
            TextBinder.setText(this.headerMessage, bannerText);

        String email;
        // Reads the key written in onSaveInstanceState.
        if (savedInstanceState != null)
            email = savedInstanceState.getString("entered email");
        else
            email = null;

        // Prefill the account's e-mail unless one was entered before.
        if (TextUtils.isEmpty(email)) {
            // An empty saved value falls back to the account e-mail. A null account e-mail leaves
            // the field as it is.
            email = ApiClient.getUserEmail();
            if (email != null)
                this.emailField.setText(email);
        }


        // The close button dispatches through a listener created with code 23 and this fragment.
        this.closeButton.setOnClickListener(new DispatchingClickListener(this, 23));
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the raw field text, even if invalid, before the superclass saves its own state.
        outState.putString("entered email", this.emailField.getText().toString());
        super.onSaveInstanceState(outState);
    }
}
