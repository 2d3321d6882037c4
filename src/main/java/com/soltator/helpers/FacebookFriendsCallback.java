/*
 * Runs a remove-or-move-to-wishlist dialog for one vintage, in cart mode when cartListener is set
 * and in wishlist mode otherwise. A click sets both dialog buttons to one shared listener and
 * checks the user's local UserVintage rows to decide whether the wishlist button is shown, then
 * shows the dialog. In the button listener, moving to the wishlist stamps or creates the local row
 * and queues AddToWishlistWorker. Cart mode then deletes the cart item through the API; wishlist
 * mode reports the removal to wishlistListener instead.
 */
package com.soltator.helpers;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import queries.QueryConditions;
import database.DatabaseHelper;
import app.events.WineIdHolder;
import app.network.NetworkUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.R;
import com.soltator.workers.AddToWishlistWorker;

import java.util.Date;
import java.util.List;

public final class FacebookFriendsCallback implements View.OnClickListener {
    public final CartBackend cart;
    public final CartItemBackend cartItem;
    public final long vintageId;
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * When non-null, the dialog acts on a cart item over the network; when null, wishlistListener
     * must be set, because it is called instead.
     */
    public final CartItemDialogHelper.CartCallback cartListener;
    public final FragmentActivity activity;
    public final CartItemDialogHelper.WishlistListener wishlistListener;

    public FacebookFriendsCallback(CartItemDialogHelper.CartCallback cartListener2, long vintageId2, FragmentActivity activity2, CartBackend cart2, CartItemBackend cartItem2, CartItemDialogHelper.WishlistListener wishlistListener2, androidx.appcompat.app.AlertDialog dialog2) {
        this.cartListener = cartListener2;
        this.vintageId = vintageId2;
        this.activity = activity2;
        this.cart = cart2;
        this.cartItem = cartItem2;
        this.wishlistListener = wishlistListener2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        // Buttons are told apart by which: -1 is the positive (remove) button and -2 is the
        // negative (move to wishlist) button.
        DialogInterface.OnClickListener ok_listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Wishlist mode works offline, but cart mode needs the network for the delete call
                // and otherwise only shows a snackbar.
                if (NetworkUtils.isNetworkAvailable() || FacebookFriendsCallback.this.cartListener == null) {
                    // Only remove keeps should_refresh true; move to wishlist and any other button
                    // pass false to DeleteCallback.
                    boolean should_refresh = true;
                    if (which != -2) {
                        if (which != -1) {
                            should_refresh = false;
                        }
                    } else {
                        // Finds this user's rows for the vintage; all of them get the same
                        // wishlisted_at stamp, and the first is the one handed to the worker.
                        org.greenrobot.greendao.query.QueryBuilder qb = DatabaseHelper.getUserVintageDao2().queryBuilder();
                        org.greenrobot.greendao.query.WhereCondition userCondition = QueryConditions.forUser(UserVintageDao.Properties.User_id);
                        org.greenrobot.greendao.query.WhereCondition[] vintageConditions = {UserVintageDao.Properties.Vintage_id.eq(Long.valueOf(FacebookFriendsCallback.this.vintageId))};
                        qb.where(userCondition, vintageConditions);
                        List<UserVintage> user_vintages = qb.list();
                        UserVintage user_vintage = null;
                        if (!user_vintages.isEmpty()) {
                            for (UserVintage item : user_vintages) {
                                item.setWishlisted_at(new Date());
                                item.update();
                            }
                            user_vintage = user_vintages.get(0);
                        }
                        // No row existed, so one is created for the vintage, stamped and announced
                        // on the event bus by its local id.
                        if (user_vintage == null) {
                            user_vintage = VintageSyncHelper.createForVintage(FacebookFriendsCallback.this.vintageId);
                            user_vintage.setWishlisted_at(new Date());
                            user_vintage.update();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new WineIdHolder(user_vintage.getLocal_id()));
                        }
                        // The local stamp is written first; the worker is only queued here, for
                        // the found or newly created row.
                        AddToWishlistWorker.enqueueWishlist(FacebookFriendsCallback.this.activity, user_vintage);
                        should_refresh = false;
                    }
                    if (FacebookFriendsCallback.this.cartListener != null) {
                        // The listener hears of the removal before the delete request is sent; the
                        // outcome goes to DeleteCallback along with the refresh flag.
                        FacebookFriendsCallback.this.cartListener.onCartItemRemoving();
                        ApiClient.getInstance();
                        ApiClient.getService().deleteCartItem(FacebookFriendsCallback.this.cart.id, FacebookFriendsCallback.this.cartItem.id).enqueue(new CartItemDialogHelper.DeleteCallback(FacebookFriendsCallback.this.activity, FacebookFriendsCallback.this.cartListener, should_refresh));
                    } else {
                        FacebookFriendsCallback.this.wishlistListener.onItemRemoved(Long.valueOf(FacebookFriendsCallback.this.vintageId));
                    }
                    // Dismissal happens in both modes but not after the no-internet snackbar, so
                    // the dialog stays open and the user can retry.
                    dialog.dismiss();
                } else {
                    CoreApplication.showNoInternetSnackbar(FacebookFriendsCallback.this.activity);
                }
            }
        };
        // Both buttons are reassigned on every click and share ok_listener, so their labels and
        // behaviour always match the current state.
        this.dialog.setButton(-1, this.activity.getString(R.string.remove), ok_listener);
        this.dialog.setButton(-2, this.activity.getString(R.string.move_to_wishlist), ok_listener);
        // The same user-and-vintage query as in the listener decides whether the wishlist button
        // is offered.
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition userCondition = QueryConditions.forUser(UserVintageDao.Properties.User_id);
        org.greenrobot.greendao.query.WhereCondition[] vintageConditions = {UserVintageDao.Properties.Vintage_id.eq(Long.valueOf(this.vintageId))};
        queryBuilder.where(userCondition, vintageConditions);
        List<UserVintage> result = queryBuilder.list();
        // The wishlist button is visible when no row exists or the first row is already
        // wishlisted. It is gone only when a row exists without wishlisted_at.
        final int wishlist_visibility = (result == null || result.isEmpty() || result.get(0).getWishlisted_at() != null) ? View.VISIBLE : View.GONE;
        // A dialog that is already showing is left alone. Otherwise the visibility is applied in
        // the show listener, once the dialog's buttons exist.
        if (!this.dialog.isShowing()) {
            this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialog) {
                    FacebookFriendsCallback.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(wishlist_visibility);
                }
            });
            this.dialog.show();
        }
    }
}
