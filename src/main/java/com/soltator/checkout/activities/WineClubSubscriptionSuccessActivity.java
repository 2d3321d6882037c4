/*
 * Shows the screen after a wine club subscription succeeds. onCreate inflates the layout and
 * checks for every required view, and each check records its id before it looks. A missing view
 * jumps out of the labelled block to a NullPointerException naming that id. If all views are
 * present, it binds them, reads the order data from the intent extras, fills in the welcome text,
 * the first-box costs and the delivery and payment section, and finally makes one last call with
 * the preference store and the WINE_CLUB_SUBSCRIBED key.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FancyPriceView;

import ui.binding.CoordinatorFrameBinding;
import bindings.DeliveryPaymentBinding;
import checkout.DeliveryPaymentSection;
import checkout.MixedCaseSummaryBinder;
import app.dispatch3.DispatchRunnable;
import app.model.search.AddressIntentData;

public class WineClubSubscriptionSuccessActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX;
    public MixedCaseWithCosts mixedCase;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_wine_club_subscription_success, null, false);
        // Every view of the layout must be present, else the missing id is reported
        int missingId;
        findViews:
        {
            missingId = R.id.activated_card_view;
            if ((MaterialCardView) ViewBindings.findChildViewById(view, missingId) == null) {
                // break jumps past the rest of the block straight to the outer throw at the end of
                // onCreate.
                break findViews;
            }
            missingId = R.id.blur_card_view;
            if ((CardView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.confetti_container;
            // Only the views used later, the confetti container, manage card, taste button,
            // welcome text and first box, are kept in locals; all the others are only checked.
            FrameLayout confettiContainer = (FrameLayout) ViewBindings.findChildViewById(view, missingId);
            if (confettiContainer == null) {
                break findViews;
            }
            missingId = R.id.container;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.content_delivery_payment_container;
            View deliveryPaymentContainer = ViewBindings.findChildViewById(view, missingId);
            if (deliveryPaymentContainer == null) {
                break findViews;
            }
            // Binding runs only once the container is known to exist; the same container is looked
            // up again later for the delivery and payment section.
            DeliveryPaymentBinding.bind(deliveryPaymentContainer);
            missingId = R.id.delivery_card_view;
            if ((MaterialCardView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.manage_card_view;
            MaterialCardView manageCardView = (MaterialCardView) ViewBindings.findChildViewById(view, missingId);
            if (manageCardView == null) {
                break findViews;
            }
            missingId = R.id.manage_desc;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.manage_title;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.matching;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.nested_scroll_view;
            if ((NestedScrollView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.sub_activated;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.thank_you_container;
            if ((MaterialCardView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.update_taste_profile;
            Button updateTasteProfile = (Button) ViewBindings.findChildViewById(view, missingId);
            if (updateTasteProfile == null) {
                break findViews;
            }
            missingId = R.id.welcome;
            TextView welcome = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (welcome == null) {
                break findViews;
            }
            missingId = R.id.your_first_box;
            // The first box is itself a container, and the nested block below checks its own
            // children against it rather than against the root view.
            View yourFirstBox = ViewBindings.findChildViewById(view, missingId);
            if (yourFirstBox == null) {
                break findViews;
            }
            // Kept separate from missingId so the inner throw can name a missing child of the
            // first box, such as R.id.tax.
            int missingBoxId;
            findBoxViews:
            {
                missingBoxId = R.id.mixed_case_content;
                if ((RecyclerView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.shipping;
                if ((TextView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.shipping_price;
                if ((FancyPriceView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.subject_to_availability;
                if ((TextView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.tax;
                if ((TextView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.tax_price;
                if ((FancyPriceView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.total;
                if ((TextView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.total_price;
                if ((FancyPriceView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.welcome_offer;
                if ((TextView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.welcome_offer_amount;
                if ((FancyPriceView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.welcome_offer_background;
                if (ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.welcome_offer_group;
                if ((Group) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                missingBoxId = R.id.your_first_box_title;
                if ((TextView) ViewBindings.findChildViewById(yourFirstBox, missingBoxId) == null) {
                    break findBoxViews;
                }
                // These casts assume the first box is a CardView and the root is a
                // CoordinatorLayout; a different layout would throw ClassCastException here.
                CardView firstBoxCard = (CardView) yourFirstBox;
                CoordinatorLayout root = (CoordinatorLayout) view;
                CoordinatorFrameBinding binding = new CoordinatorFrameBinding(root, confettiContainer, manageCardView,
                        updateTasteProfile, welcome);
                // Set only after every view has been checked, so a missing view fails before
                // anything is shown.
                setContentView(root);

                // Without the extra, the club id is 0, and that value still goes to both click
                // listeners and the delivery section.
                long wineClubId = getIntent().getLongExtra("wine_club_id", 0L);

                AddressFormat addressFormat = (AddressFormat) getIntent().getSerializableExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
                AddressIntentData addressIntentData = (AddressIntentData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                String currencyCode = getIntent().getStringExtra("CurrencyCode");

                // mixedCase is assigned only when the extra is present; otherwise it stays null
                // and the first-box summary is not bound.
                if (getIntent().hasExtra("mixed_case")) {
                    mixedCase = (MixedCaseWithCosts) getIntent().getSerializableExtra("mixed_case");
                }

                // Without ARG_SELECTED_OPTION, null is passed to the summary binder.
                WineClubOptions selectedWineClubOption = getIntent().hasExtra("ARG_SELECTED_OPTION") ? (WineClubOptions) getIntent().getSerializableExtra("ARG_SELECTED_OPTION") : null;

                // Posting to the confetti container runs the runnable after the current layout
                // pass, once the views have been measured.
                confettiContainer.post(new DispatchRunnable(14, this, binding));

                // A user whose profile was changed is welcomed by first name; if no name is
                // stored, the empty-string default is used. Everyone else gets the unregistered
                // text.
                if (preferenceStore.getBoolean("profile_modified", false)) {
                    String fistName = preferenceStore.getString("pref_key_first_name", "");
                    welcome.setText(getString(R.string.wine_club_sub_welcome, fistName));
                } else {
                    welcome.setText(R.string.wine_club_sub_welcome_unregistered);
                }

                manageCardView.setOnClickListener(new ProfileButtonClickListener(this, wineClubId));
                updateTasteProfile.setOnClickListener(new UpdateTasteProfileClickListener(this, wineClubId));

                // Read into a local so the null check and the bind use the same value.
                MixedCaseWithCosts costs = mixedCase;
                if (null != costs) {
                    MixedCaseSummaryBinder.bind(costs, findViewById(R.id.your_first_box), selectedWineClubOption);
                }

                String serverUrl = ApiClient.getCountryCode();
                Long clubId = wineClubId;
                View deliveryPaymentView = findViewById(R.id.content_delivery_payment_container);
                RemoteConfigHelper remoteConfig = this.remoteConfig;
                // The section is given the country code, currency, club id, address data and
                // remote config, with nulls for the two parameters not used here;
                // updateView(false) draws it at once.
                new DeliveryPaymentSection(this, serverUrl, currencyCode, null, clubId,
                        addressFormat, deliveryPaymentView,
                        addressIntentData, null, true, remoteConfig).updateView(false);

                // Runs last, so it happens only when every view was found and the screen is fully
                // set up.
                com.android.billingclient.api.h_2.d(preferenceStore, "WINE_CLUB_SUBSCRIBED", true);
                return;
            }
            // Reached only by a break from the inner block, because that block otherwise always
            // returns; getResourceName turns the id into its resource name for the message.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(yourFirstBox.getResources().getResourceName(missingBoxId)));
        }
        // Reached only by a break from the outer block, since the inner block always either
        // returns or throws.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
