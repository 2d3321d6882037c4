package com.soltator.activities;

import android.os.Bundle;

import com.soltator.helpers.EmailSubscribeHelper;

import soltator.web.app.R;

/**
 * Landing page of the offers deep link: the e-mail sign-up for deals. Once subscribed, the button
 * turns into a close button that finishes the page.
 */
public class DealsSubscribeLandingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_offers_subscribe);
        EmailSubscribeHelper subscribeHelper = new EmailSubscribeHelper("Deals landing page", getString(R.string.close), null, this);
        EmailSubscribeHelper.SubscribeViewHolder holder = new EmailSubscribeHelper.SubscribeViewHolder(findViewById(android.R.id.content));
        subscribeHelper.setupInput(holder.getConfirmation(), holder.getSubscribeBtn(), holder.getEmailField());
    }
}
