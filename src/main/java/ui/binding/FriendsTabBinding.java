/*
 * Holds the views of two layouts under shared fields. Variant 0 is a relative-layout user row with
 * an image, a rating and name and count texts. Variant 1 is a card with a price prompt, price
 * chips, a tab binding and a results list. getRoot casts the root according to variant. The same
 * field holds a different kind of view in each variant; header, for example, is a RelativeLayout
 * in 0 and a Barrier in 1.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.databinding.CustomTabFriendsBinding;

import androidx.viewbinding.ViewBinding;

public final class FriendsTabBinding implements ViewBinding {

    /**
     * Set to 0 by the relative-layout constructor and to 1 by the card constructor.
     */
    public final int variant;
    public final ViewGroup rootView;
    public final View image;
    public final View ratingRow;
    public final View ratingBar;
    public final View header;
    public final TextView nameText;
    public final TextView countText;
    /**
     * Typed Object because variant 0 stores a TextView here and variant 1 stores a
     * CustomTabFriendsBinding.
     */
    public final Object tabBinding;
    public final View list;


    public FriendsTabBinding(RelativeLayout rootView,
                                   @NonNull ImageView userImage,
                                   @NonNull LinearLayout ratingRow,
                                   @NonNull IndicatorRatingBar ratingBar,
                                   @NonNull final RelativeLayout container,
                                   @NonNull final TextView nameTextView,
                                   @NonNull final TextView countTextView,
                                   @NonNull TextView friendsTab,
                                   @NonNull TextView table){

        this.variant = 0;
        this.rootView = rootView;
        this.image = userImage;
        this.ratingRow = ratingRow;
        this.ratingBar = ratingBar;
        this.header = container;
        this.nameText = nameTextView;
        this.countText = countTextView;
        this.tabBinding = friendsTab;
        this.list = table;

    }

    @Override
    @NonNull
    public final View getRoot() {
        switch(variant){
            case 0:
                return (RelativeLayout)rootView;
            default:
                // Any variant other than 0 is cast to CardView.
                return (CardView)rootView;
        }
    }

    /**
     * Card constructor with variant fixed at 1. The chip group goes into image, and the two chips
     * go into ratingRow and ratingBar.
     */
    public FriendsTabBinding(  CardView rootView,
                                                 TextView winePricePrompt,
                                                 Barrier barrier,
                                                 ChipGroup pricesChipGroup,
                                                 Chip noPriceSpecifiedChip,
                                                 Chip measuredPriceChip,
                                                 CustomTabFriendsBinding tabManager,
                                                 TextView onlyOnSoltatorText,
                                                 RecyclerView resultsList){
        this.variant = 1;
        this.rootView = rootView;
        this.nameText = winePricePrompt;
        this.header = barrier;
        this.image = pricesChipGroup;
        this.ratingRow = noPriceSpecifiedChip;
        this.ratingBar = measuredPriceChip;
        this.tabBinding = tabManager;
        this.countText = onlyOnSoltatorText;
        this.list = resultsList;

    }
}
