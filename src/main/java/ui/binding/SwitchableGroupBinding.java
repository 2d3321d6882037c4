/*
 * Holds a root and four child views in argument order, with the caller choosing variant. getRoot
 * casts the root to a constraint layout for variant 0 and to a coordinator layout for any other
 * value, so variant must match the root that was passed in.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableGroupBinding implements ViewBinding {

    public final int variant;
    public final ViewGroup rootView;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;


    /**
     * Children are stored in argument order as firstView through fourthView, with no check on
     * their types.
     */
    public SwitchableGroupBinding(ViewGroup rootView, View priceViewLayout, View  cardInfoField, View deliveryField,
                                  View remoteDeliveryInstructions, int variant){

        this.variant = variant;
        this.rootView = rootView;
        this.firstView = priceViewLayout;
        this.secondView = cardInfoField;
        this.thirdView = deliveryField;
        this.fourthView = remoteDeliveryInstructions;
    }



    @Override
    @NonNull
    public final View getRoot() {
        switch(variant){
            case 0:
                // With variant 0, rootView must be a ConstraintLayout or this cast throws
                // ClassCastException.
                return (ConstraintLayout)rootView;
            default:
                return (CoordinatorLayout)rootView;
        }
    }
}
