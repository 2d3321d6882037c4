/*
 * Holds the views of either a checkout card or a search screen under shared field names. bind
 * looks up each required child of the card layout by id and builds variant 0. The general
 * constructor takes its variant from the caller, and the coordinator constructor fixes variant 2.
 * getRoot returns the card root for variants 0 and 1 and the coordinator root otherwise. The
 * Object fields hold bindings or views whose type changes with the variant, so readers cast
 * according to variant.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.checkout.R;
import com.soltator.search.SoltatorSearchView;
import com.soltator.views.databinding.OfflineScreenBinding;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import viewbindings.LoadingBinding;
import viewbindings.RelativeConstraintBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutBinding implements ViewBinding {

    /**
     * 0 or 1 for a card root, where the caller passes the value, and 2 for the coordinator root;
     * getRoot sends every other value to the coordinator cast.
     */
    public final int variant;
    public final ViewGroup rootView;
    public final View appBar;
    public final Object searchBarBinding;
    public final Object offlineBinding;
    public final Object searchResultsBinding;
    public final Object results;
    public final View searchView;
    public final Object toolbar;
    public final View flipper;


    /**
     * Card-layout constructor with a caller-chosen variant. getRoot treats only 0 and 1 as card
     * roots, so those are the values that match the CardView root stored here.
     */
    public CheckoutBinding(CardView rootView, View authenticationInfoContainer , Object cardInfoField, ViewGroup deliveryField,
                           TextView termsToS, Object remoteDeliveryInstructions, View termsLinearLayout, Object editAddress, View secure3dsIcon, int variant){

        this.variant = variant;
        this.rootView = rootView;
        this.appBar = authenticationInfoContainer;
        this.searchBarBinding = cardInfoField;
        this.offlineBinding = deliveryField;
        this.searchResultsBinding = termsToS;
        this.results = remoteDeliveryInstructions;
        this.searchView = termsLinearLayout;
        this.toolbar = editAddress;
        this.flipper = secure3dsIcon;
    }


    /**
     * Both branches make the same cast, so the result does not depend on variant; on a variant 2
     * object the root is a CoordinatorLayout and the cast throws ClassCastException.
     */
    @NonNull
    public final CardView asCardView(){
        switch(variant){
            case 0:
                return (CardView)rootView;
            default:
                return (CardView)rootView;
        }
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Variants 0 and 1 go through asCardView; every other value is cast to CoordinatorLayout.
        switch(variant){
            case 0:
                return this.asCardView();
            case 1:
                return this.asCardView();
            default:
                return (CoordinatorLayout)rootView;
        }
    }

    /**
     * Search-screen constructor with variant fixed at 2. The recycler view goes into results and
     * the RelativeConstraintBinding goes into searchResultsBinding, the reverse of what the field
     * names suggest.
     */
    public CheckoutBinding(CoordinatorLayout rootView, AppBarLayout appBarLyout, LoadingBinding loadingLayoutBinding, OfflineScreenBinding
            offlineScreenBinding, RecyclerView searchResultsRecyclerView, RelativeConstraintBinding searchResultsLayout, SoltatorSearchView soltatorSearchView, Toolbar toolbar, ViewFlipper searchFlipper){


        this.variant = 2;
        this.rootView = rootView;
        this.appBar = appBarLyout;
        this.searchBarBinding = loadingLayoutBinding;
        this.offlineBinding = offlineScreenBinding;
        this.results = searchResultsRecyclerView;
        this.searchResultsBinding = searchResultsLayout;
        this.searchView = soltatorSearchView;
        this.toolbar = toolbar;
        this.flipper = searchFlipper;
    }

    /**
     * Looks up the card layout's eight required children in a fixed order and builds a variant 0
     * binding only when all of them are found. For example, if card_info is absent, id still holds
     * R.id.card_info when the block is left, so the exception names that resource. rootView is
     * cast to CardView without a check.
     */
    @NonNull
    public static CheckoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by its id.
        int id;
        // A failed lookup breaks out of the labelled block with id still set to the id that
        // failed; only a complete set of views reaches the return.
        missingId: {
            id = R.id.authentication_info_3ds_container;
            ConstraintLayout authentication3dsInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (authentication3dsInfoContainer == null) {
                break missingId;
            }

            id = R.id.card_info;
            CustomTextInputFieldWithError cardInfo = (CustomTextInputFieldWithError) ViewBindings.findChildViewById(rootView, id);
            if (cardInfo == null) {
                break missingId;
            }

            id = R.id.delivery_address_info;
            CustomTextInputFieldWithError deliveryAddressInfo = (CustomTextInputFieldWithError) ViewBindings.findChildViewById(rootView, id);
            if (deliveryAddressInfo == null) {
                break missingId;
            }

            id = R.id.delivery_and_payment_heading;
            TextView deliveryAndPaymentHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deliveryAndPaymentHeading == null) {
                break missingId;
            }

            id = R.id.delivery_instructions;
            CustomTextInputFieldWithError deliveryInstructions = (CustomTextInputFieldWithError) ViewBindings.findChildViewById(rootView, id);
            if (deliveryInstructions == null) {
                break missingId;
            }

            id = R.id.edit_address;
            TextView editAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editAddress == null) {
                break missingId;
            }

            id = R.id.heading_secure_payments;
            TextView headingSecurePayments = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headingSecurePayments == null) {
                break missingId;
            }

            id = R.id.icon_3ds;
            ImageView icon3ds = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon3ds == null) {
                break missingId;
            }

            // The arguments are positional: editAddress lands in searchView, headingSecurePayments
            // in toolbar and icon3ds in flipper.
            return new CheckoutBinding((CardView) rootView, authentication3dsInfoContainer, cardInfo,
                    deliveryAddressInfo, deliveryAndPaymentHeading, deliveryInstructions, editAddress, headingSecurePayments,
                        icon3ds, 0);
        }
        // Converts the numeric id into its resource name, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, so callers that handle this case
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
