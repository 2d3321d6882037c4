/*
 * Holds the views of one of two inflated card layouts under a single set of shared fields, and
 * records in variant which layout it holds. The first constructor takes a material card root and
 * sets variant 0. The second takes a constraint layout root and sets variant 1. getRoot reads
 * variant to cast rootView back to the matching container, so the constructors and getRoot must
 * agree on the numbering. Each field holds a different kind of view in each layout, so callers
 * must check variant before reading one.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import viewbindings.ConstraintTextBinding;

import androidx.viewbinding.ViewBinding;

public final class CardButtonBinding implements ViewBinding {

    /**
     * Set to 0 by the MaterialCardView constructor and to 1 by the ConstraintLayout constructor;
     * getRoot picks its cast from this value.
     */
    public final int variant;
    public final ViewGroup rootView;
    /**
     * Typed Object because variant 0 stores a TextView here and variant 1 stores a
     * ConstraintTextBinding; callers cast according to variant.
     */
    public final Object binding;
    public final View divider;
    public final View spacer;
    public final TextView titleText;
    public final View container;
    public final Button actionButton;


    public CardButtonBinding(MaterialCardView remoteControlLayout , TextView remoteControlButtonBinding, ImageView spacerView, SwitchCompat spacerImageButton,
                             TextView titleButton, TextView buttonText, TextView applyFutureChangesSwitchText){

        this.variant = 0;
        this.rootView = remoteControlLayout;
        this.binding = remoteControlButtonBinding;
        this.container = spacerView;
        // A SwitchCompat fits the Button field because it descends from Button through
        // CompoundButton.
        this.actionButton = spacerImageButton;
        this.divider = titleButton;
        this.spacer = buttonText;
        this.titleText = applyFutureChangesSwitchText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Any value other than 0 takes the ConstraintLayout cast.
        switch(variant){
            case 0:
                return (MaterialCardView)rootView;
            default:
                return (ConstraintLayout)rootView;
        }
    }

    public CardButtonBinding(ConstraintLayout rootView , ConstraintTextBinding termsLinearLayout, ImageButton spacer, View spacerView, Button applyFutureChangesSwitch, LinearLayout text, Button checkoutSummaryEditAddressFooterButton){

        this.variant = 1;
        this.rootView = rootView;
        this.binding = termsLinearLayout;
        this.divider = spacer;
        this.spacer = spacerView;
        // A Button fits the TextView field because Button extends TextView.
        this.titleText = applyFutureChangesSwitch;
        this.container = text;
        this.actionButton = checkoutSummaryEditAddressFooterButton;
    }

}
