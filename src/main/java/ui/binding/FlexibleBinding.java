/*
 * Shares one set of generic fields across the root layouts of several screens, with variant
 * telling them apart. The friends constructor sets 0, the constraint-layout constructor sets 1,
 * and the general constructor takes any value from the caller. getRoot casts the root to a
 * RelativeLayout for 0 and to a FrameLayout for 2; every other value goes through
 * asConstraintLayout. The notifications getters read the same fields under other names, and the
 * Object fields hold different types in each variant.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.views.SuperCardImage;

import androidx.viewbinding.ViewBinding;

public final class FlexibleBinding implements ViewBinding {

    /**
     * Chooses the cast in getRoot: 0 for RelativeLayout, 2 for FrameLayout, anything else for
     * ConstraintLayout.
     */
    public final int variant;
    public final ViewGroup rootView;
    public final Object content;
    public final Object image;
    public final Object list;
    public final View container;
    public final Object footer;
    public final Object header;
    // Variant 1 only (the chapter screen): its list, and the space below it that is stretched to
    // fill the room under the first item.
    public Object recyclerView;
    /**
     * Neither field is final, and only the constraint-layout constructor assigns them, so both
     * stay null on objects built by the other two constructors.
     */
    public Object bottomSpace;

    /**
     * The caller supplies variant, so the rootView passed in must match the cast getRoot makes for
     * that value.
     */
    public FlexibleBinding(ViewGroup rootView,
                           Object content,
                           Object header,
                           Object list,
                           Object image,
                           View container,
                           View footer,
                           int variant){
        this.variant = variant;
        this.rootView = rootView;
        this.content = content;
        this.header = header;
        this.list = list;
        this.image = image;
        this.container = container;
        this.footer = footer;
    }

    /**
     * Friends-screen constructor with variant fixed at 0. The empty-state binding goes into
     * footer, the promo layout into content and the promo list into image.
     */
    public FlexibleBinding(RelativeLayout rootView,
                           AppBarLayout friendsToolbar,
                           RecyclerView friendsList,
                           LinearLayout viewAllFriendsLayout,
                           FriendsTabBinding emptyFriendsLayout,
                           RelativeLayout promoLayout,
                           RecyclerView promoList){
        this.variant = 0;
        this.rootView = rootView;
        this.header = friendsToolbar;
        this.list = friendsList;
        this.container = viewAllFriendsLayout;
        this.footer = emptyFriendsLayout;
        this.content = promoLayout;
        this.image = promoList;

    }


    /**
     * Every branch makes the same cast, so the result does not depend on variant; a RelativeLayout
     * or FrameLayout root throws ClassCastException here.
     */
    public final ConstraintLayout asConstraintLayout(){
        switch(variant){
            case 1:
                return (ConstraintLayout)rootView;
            case 3:
                return (ConstraintLayout)rootView;
            case 4:
                return (ConstraintLayout)rootView;
            default:
                return (ConstraintLayout)rootView;
        }
    }
    // Variant 2 (the notifications screen): its views under the names that screen reads them by.
    public final ViewGroup getRootLayout() { return rootView; }

    /**
     * getNotifications and getNotificationsList both return list, so either one gives the same
     * object.
     */
    public final Object getNotifications() { return list; }

    public final Object getNotificationsList() { return list; }

    public final View getSwipeRefreshLayout() { return container; }

    /**
     * Returns whatever image holds, so the caller casts it to the progress view's type.
     */
    public final Object getProgress() { return image; }

    @Override
    @NonNull
    public final View getRoot() {
        // Variants 1, 3, 4 and any unknown value all resolve through asConstraintLayout.
        switch(variant){
            case 0:
                return (RelativeLayout)rootView;
            case 1:
                return this.asConstraintLayout();
            case 2:
                return (FrameLayout)rootView;
            case 3:
                return this.asConstraintLayout();
            case 4:
                return this.asConstraintLayout();
            default:
                return this.asConstraintLayout();
        }
    }

    /**
     * Constraint-layout constructor with variant fixed at 1. The ImageView goes into header, the
     * SuperCardImage into image, and the list is stored in both list and recyclerView.
     */
    public FlexibleBinding(ConstraintLayout rootView,
                           View content,
                           ImageView image,
                           SuperCardImage container,
                           RecyclerView viewVariantsList,
                           ConstraintLayout pendingLayout,
                           View pendingLayoutCover){

        this.variant = 1;
        this.rootView = rootView;
        this.content = content;
        this.header = image;
        this.image = container;
        this.list = viewVariantsList;
        this.container = pendingLayout;
        this.footer = pendingLayoutCover;
        this.recyclerView = viewVariantsList;
        // Looked up once on the root when this constructor runs; findViewById returns null if no
        // descendant has that id, and then bottomSpace stays null.
        this.bottomSpace = rootView.findViewById(soltator.web.app.R.id.bottom_space);

    }
}
