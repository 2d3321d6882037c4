/*
 * Shows a refer-a-friend screen that switches between an email step, where the user enters an
 * address, and a share step, where the referral link can be copied. onCreate first checks that
 * every required view exists and builds the FormInputBinding. If the feature flag is off it sends
 * the user elsewhere; otherwise it wires the toolbar, message list and listeners, then calls init.
 * init either asks the server for a referral through restInterface, with ReferralCallback handling
 * the reply, or goes straight to the email step. emailStepShown records which step is visible, so
 * onBackPressed can step back to sharing instead of closing; referral must be set before
 * copyReferralLink runs.
 */
package com.soltator.elbevik.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.datepicker.p_2;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.jsonModels.Referral;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.analytics.AnalyticsTracker;
import app.clicks.AppBarOffsetListener2;
import app.clicks.ReferralCallback;
import app.ui.binding.FormInputBinding;
import app.listeners4.MultiActionClickListener;
import app.defaults.UserHelper;

import adapters.ReferralCodeAdapter;

public class ReferralCodeActivity2 extends BaseActivity {


    public static final int NO_ID = 0;

    /**
     * Holds the views looked up in onCreate and stays null until every view check passes, so any
     * method that uses it must run after onCreate has reached that point.
     */
    public FormInputBinding binding;

    /**
     * Progress container shown while the referral request is in flight; showShareStep hides it
     * again.
     */
    public View progressView;

    /**
     * init calls createReferral on this, so it must be non-null by the time init runs.
     */
    public SoltatorGoRestInterface restInterface;

    /**
     * True while the email step is visible: set by showEmailEntryStep, cleared by showShareStep
     * and read by onBackPressed.
     */
    public boolean emailStepShown;

    /**
     * copyReferralLink reads claim_link from this, so it must be assigned before that method is
     * called.
     */
    public Referral referral;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent, and the root is later cast to CoordinatorLayout
        // and passed to setContentView only once all checks pass.
        View root = getLayoutInflater().inflate(R.layout.activity_referral_code, null, false);

        // Every required view is looked up; the first one missing ends in the exception below
        int missingId;
        // Each step stores the ID before looking it up, so a null lookup that breaks out of this
        // block leaves missingId naming exactly the absent view. Some views are checked only for
        // presence and are not kept.
        bind:
        {
            missingId = R.id.action;
            Button button = (Button) ViewBindings.findChildViewById(root, missingId);
            if (button == null) {
                break bind;
            }
            missingId = R.id.app_bar;
            if ((AppBarLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.bottom_barrier;
            if ((Barrier) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.change_email;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.change_email_group;
            Group changeEmailGroup = (Group) ViewBindings.findChildViewById(root, missingId);
            if (changeEmailGroup == null) {
                break bind;
            }
            missingId = R.id.collapsing_toolbar;
            if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            // The root itself must be a CoordinatorLayout, or this cast throws a
            // ClassCastException before the remaining views are checked.
            CoordinatorLayout layout = (CoordinatorLayout) root;
            missingId = R.id.copy_link;
            TextView copyLink = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (copyLink == null) {
                break bind;
            }
            missingId = R.id.coupon_email;
            TextView couponEmail = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (couponEmail == null) {
                break bind;
            }
            missingId = R.id.email_group;
            Group emailGroup = (Group) ViewBindings.findChildViewById(root, missingId);
            if (emailGroup == null) {
                break bind;
            }
            missingId = R.id.messages_recycler_view;
            if ((RecyclerView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.new_email;
            CustomTextInputFieldWithError newEmail = (CustomTextInputFieldWithError) ViewBindings.findChildViewById(root, missingId);
            if (newEmail == null) {
                break bind;
            }
            missingId = R.id.new_email_info;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.referral_link;
            CustomTextInputFieldWithError referralLink = (CustomTextInputFieldWithError) ViewBindings.findChildViewById(root, missingId);
            if (referralLink == null) {
                break bind;
            }
            missingId = R.id.title;
            if ((TextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.toolbar;
            if ((Toolbar) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }

            // This point is reached only when all fifteen lookups above found their view.
            binding = new FormInputBinding(layout, button, changeEmailGroup, couponEmail, copyLink, emailGroup, newEmail, referralLink);
            setContentView(layout);

            // With the feature off, the screen hands over to the activity from
            // ActivityFactory.createEvent and finishes. Returning here skips init, so no referral
            // request is sent.
            if (!CoreApplication.instance.isFeatureEnabled()) {
                startActivity(ActivityFactory.createEvent(1, this));
                supportFinishAfterTransition();
                return;
            }

            ImageView image = findViewById(R.id.refer_a_friend_image);
            TextView changeEmail = findViewById(R.id.change_email);
            progressView = findViewById(R.id.progressBarContainer);
            Toolbar toolbar = findViewById(R.id.toolbar);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar);

            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_light_24dp);
                ViewUtils.setActionBarTypeface(this);
            }

            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener2(image, 0));

            RecyclerView recyclerView = findViewById(R.id.messages_recycler_view);
            // The first two strings in the array are format templates: the friend percentage from
            // remote config fills messages[0] and the advocate percentage fills messages[1]. The
            // array needs at least two entries, or the indexing throws. For example, a template
            // "%d%% off" with a value of 10 gives "10% off".
            String[] messages = getResources().getStringArray(R.array.refer_a_friend_messages);
            messages[0] = String.format(messages[0], RemoteConfigHelper.getInstance().getLong(ConfigKey.referral_percent_friend));
            messages[1] = String.format(messages[1], RemoteConfigHelper.getInstance().getLong(ConfigKey.referral_percent_advocate));
            recyclerView.setAdapter(new ReferralCodeAdapter(this, messages));

            binding.passwordInput.setGravity(Gravity.CENTER);
            binding.passwordInput.setKeyListener(null);
            binding.passwordInput.setOnClickListener(new p_2(this, 24));
            binding.titleText.setOnClickListener(new com.google.android.material.textfield.c_2(this, 25));
            changeEmail.setOnClickListener(new MultiActionClickListener(this, 4));
            binding.button.setOnClickListener(new com.google.android.material.textfield.j_2(this, 23));
            // Any earlier error on the email field is cleared as soon as its text starts to
            // change, before the edit is applied.
            binding.emailInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    binding.emailInput.removeErrorMessages();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // init runs only after the binding, progressView and listeners are in place, because
            // it shows progressView or switches to the email step.
            init();
            return;
        }
        // Reached only through a break above. getResourceName turns the stored ID into a
        // package:type/entry name, so a missing R.id.copy_link is reported with the entry
        // copy_link.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * If the account has a personal email, or an email was stored from an earlier entry, the
     * referral is requested straight away. Otherwise the user is sent to the email step. The
     * stored value is passed to createReferral as is, so it is null when only the personal email
     * exists.
     */
    public final void init() {
        String referralEnteredEmail =  preferences.getString("referral entered email", null);
        if (UserHelper.hasPersonalEmail() || !TextUtils.isEmpty(referralEnteredEmail)) {
            progressView.setVisibility(View.VISIBLE);
            // ReferralCallback gets this activity and the email that was sent, so it can act on
            // the reply.
            restInterface.createReferral(referralEnteredEmail).enqueue(new ReferralCallback(this, referralEnteredEmail));
        } else {
            showEmailEntryStep();
        }
    }

    /**
     * Copies the claim link as plain text labelled shareLink. The snackbar appears only when the
     * clipboard service exists, but the title change and the analytics event happen either way.
     */
    public final void copyReferralLink() {
        String link = referral.claim_link;
        int text = R.string.link_copied;

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("shareLink", link);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            CoreApplication.showSnackbar(this, getString(text));
        }

        binding.titleText.setText(text);

        Analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", "Referral program", "Action", "Link copied");
    }

    /**
     * Sets emailStepShown so that a back press during this step is routed by onBackPressed. The
     * visibility of emailGroup and changeEmailGroup here is the reverse of showShareStep.
     */
    public final void showEmailEntryStep() {
        emailStepShown = true;
        binding.button.setText(R.string.continue_button);
        binding.emailGroup.setVisibility(View.GONE);
        binding.changeEmailGroup.setVisibility(View.VISIBLE);
        binding.emailInput.requestFocus();

    }

    /**
     * Reverses showEmailEntryStep and also hides progressView, so it ends the loading state
     * started by init as well.
     */
    public final void showShareStep() {
        binding.titleText.setText(R.string.copy_link);
        binding.button.setText(R.string.refer_a_friend_share_action);
        binding.emailGroup.setVisibility(View.VISIBLE);
        binding.changeEmailGroup.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        emailStepShown = false;
    }

    @Override
    public final void onBackPressed() {
        // Back from the email step returns to sharing only for users with a personal email. From
        // the share step, or without a personal email, the default back handling runs.
        if (emailStepShown && UserHelper.hasPersonalEmail()) {
            showShareStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button, shown with the close icon, finishes the screen with its exit
        // transition; other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
