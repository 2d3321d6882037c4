/*
 * Builds a test screen whose layout must contain a fixed set of views, fills some of them with
 * device, last-order, saved-preference and remote config values, and attaches listeners, most of
 * which receive this activity and a small integer. onCreate checks every child view, wraps them in
 * ActivitySecretTestBinding, sets the content view and only then attaches listeners, so binding is
 * assigned before any listener exists. The two send helpers build a Bundle of string extras and
 * pass it to sendNotification. That method splits out the message as the body and hands the body
 * plus the remaining extras to a TaskRunner on a new thread.
 */
package com.soltator.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.RemoteConfigHelper;

import viewbindings.ActivitySecretTestBinding;

import app.callbacks2.InjectableActivity;
import app.callbacks2.SecretTestClickListener;
import app.callbacks2.SecretTestActionListener;
import app.callbacks2.SecretTestEditorListener;
import app.callbacks2.SecretTestClickListener2;
import app.callbacks2.SecretTestClickListener3;
import app.callbacks2.SecretTestClickListener4;
import app.callbacks2.SecretTestClickListener5;
import app.callbacks2.SecretTestClickListener8;
import app.callbacks2.SecretTestClickListener9;
import app.callbacks2.SecretTestClickListener10;
import app.callbacks2.SecretTestClickListener6;
import app.callbacks2.SecretTestClickListener7;
import app.ui.actions.EditorActionHandler;
import app.dispatch2.TaskRunner;
import app.market.OrderHistoryHelper;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import soltator.web.app.R;

public class SecretTestActivity extends InjectableActivity {

    /**
     * Assigned once in onCreate after every required view is found; it stays null if the lookup
     * fails and the exception is thrown.
     */
    public ActivitySecretTestBinding binding;

    /**
     * Starts at 0 and is replaced in onCreate by Random.nextInt(Integer.MAX_VALUE), so after
     * creation it lies between 0 and Integer.MAX_VALUE - 1 and is drawn afresh on each onCreate.
     */
    public int requestCode = 0;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Every value is stored as a string because sendNotification reads entries with getString; a
     * userId of 42 is stored as "42". The activity id and category are fixed, and "id" is "1" here
     * against "2" for likes.
     */
    public final void sendCommentNotification(long userId, String message) {
        Bundle commentBundle = new Bundle();
        commentBundle.putString("mp_message", message);
        commentBundle.putString("user_id", String.valueOf(userId));
        commentBundle.putString("activity", NotificationActivityType.COMMENT.toString());
        commentBundle.putString("activity_id", String.valueOf(141798205L));
        commentBundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        commentBundle.putString("id", "1");
        sendNotification(commentBundle);
    }

    /**
     * Same keys as sendCommentNotification; only the activity type and the "id" value "2" differ,
     * so both routes share sendNotification.
     */
    public final void sendLikeNotification(long userId, String message) {
        Bundle likeBundle = new Bundle();
        likeBundle.putString("mp_message", message);
        likeBundle.putString("user_id", String.valueOf(userId));
        likeBundle.putString("activity", NotificationActivityType.LIKE.toString());
        likeBundle.putString("activity_id", String.valueOf(141798205L));
        likeBundle.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        likeBundle.putString("id", "2");
        sendNotification(likeBundle);
    }

    /**
     * Returns at once, while TaskRunner does the work on a separate thread. If the bundle has no
     * "mp_message" key the body stays "Secret Test Message"; a null message from the helpers above
     * makes the body null. Bundle.getString yields null for a value that is not a String, so such
     * extras reach the data map as null.
     */
    public final void sendNotification(Bundle notificationBundle) {
        Map<String, String> data = new HashMap<>();
        String body = "Secret Test Message";
        String value;

        // The message text becomes the body; every other entry goes into the data map.
        for (String key : notificationBundle.keySet()) {
            value = notificationBundle.getString(key);
            if ("mp_message".equals(key)) {
                body = value;
            } else {
                data.put(key, value);
            }
        }

        // A new thread is started on every call and no reference to it is kept, so several sends
        // can run at once and none can be cancelled or joined from here.
        new Thread(new TaskRunner(4, this, body, data)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and without attaching, so this same root can be cast and passed
        // to setContentView further down.
        View rootView = layoutInflater.inflate(R.layout.activity_secret_test, null, false);
        // Holds the id being looked up at each step, so when a break leaves the block it still
        // names the view that was missing.
        int id;
        // Every view below is required; the first one missing ends in the exception after this block.
        missingView:
        {
            // Lookups run in alphabetical order of the resource names, so when several views are
            // absent the first one in this order is the one reported.
            id = R.id.acomment;
            Button acomment = (Button) ViewBindings.findChildViewById(rootView, id);
            if (acomment == null) {
                break missingView;
            }
            id = R.id.activity_id;
            EditText activityId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (activityId == null) {
                break missingView;
            }
            id = R.id.box_content;
            Button boxContent = (Button) ViewBindings.findChildViewById(rootView, id);
            if (boxContent == null) {
                break missingView;
            }
            id = R.id.brand_model;
            TextView brandModel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (brandModel == null) {
                break missingView;
            }
            id = R.id.cart_id;
            EditText cartId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (cartId == null) {
                break missingView;
            }
            // This id comes from a library's R class rather than the app's own, but the view must
            // still be a child of rootView.
            id = com.facebook.R.id.center;
            View center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingView;
            }
            id = R.id.club;
            Button club = (Button) ViewBindings.findChildViewById(rootView, id);
            if (club == null) {
                break missingView;
            }
            id = R.id.days_since_last_order;
            TextView daysSinceLastOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (daysSinceLastOrder == null) {
                break missingView;
            }
            id = R.id.dummy;
            // This view only has to exist; it is not kept or passed to the binding, and it is
            // fetched again with findViewById once the content view is set.
            if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingView;
            }
            id = R.id.follow_request;
            Button followRequest = (Button) ViewBindings.findChildViewById(rootView, id);
            if (followRequest == null) {
                break missingView;
            }
            id = R.id.friend_joined;
            Button friendJoined = (Button) ViewBindings.findChildViewById(rootView, id);
            if (friendJoined == null) {
                break missingView;
            }
            id = R.id.go_profile;
            Button goProfile = (Button) ViewBindings.findChildViewById(rootView, id);
            if (goProfile == null) {
                break missingView;
            }
            id = R.id.jay_comment;
            Button firstUserComment = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstUserComment == null) {
                break missingView;
            }
            id = R.id.launch_cart;
            Button launchCart = (Button) ViewBindings.findChildViewById(rootView, id);
            if (launchCart == null) {
                break missingView;
            }
            id = R.id.like;
            Button like = (Button) ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingView;
            }
            id = R.id.manual_matching;
            Button manualMatching = (Button) ViewBindings.findChildViewById(rootView, id);
            if (manualMatching == null) {
                break missingView;
            }
            id = R.id.merchant_id;
            EditText merchantId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (merchantId == null) {
                break missingView;
            }
            id = R.id.notifications;
            Button notifications = (Button) ViewBindings.findChildViewById(rootView, id);
            if (notifications == null) {
                break missingView;
            }
            id = R.id.open_region;
            Button openRegion = (Button) ViewBindings.findChildViewById(rootView, id);
            if (openRegion == null) {
                break missingView;
            }
            id = R.id.profile;
            // Checked for presence only; this layout, like the other LinearLayouts checked below,
            // is not passed to the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingView;
            }
            id = R.id.receiver_user_id;
            EditText receiverUserId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (receiverUserId == null) {
                break missingView;
            }
            id = R.id.region;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingView;
            }
            id = R.id.region_id;
            EditText regionId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (regionId == null) {
                break missingView;
            }
            id = R.id.remote_config;
            TextView remoteConfig = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (remoteConfig == null) {
                break missingView;
            }
            id = R.id.scott_comment;
            Button secondUserComment = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondUserComment == null) {
                break missingView;
            }
            id = R.id.scott_liked;
            Button secondUserLike = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondUserLike == null) {
                break missingView;
            }
            id = R.id.shopping_cart;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingView;
            }
            id = R.id.shopping_carts_overview;
            Button shoppingCartsOverview = (Button) ViewBindings.findChildViewById(rootView, id);
            if (shoppingCartsOverview == null) {
                break missingView;
            }
            id = R.id.show_details;
            Button showDetails = (Button) ViewBindings.findChildViewById(rootView, id);
            if (showDetails == null) {
                break missingView;
            }
            id = R.id.sisu_remind;
            Button sisuRemind = (Button) ViewBindings.findChildViewById(rootView, id);
            if (sisuRemind == null) {
                break missingView;
            }
            id = R.id.stream_activity;
            Button streamActivity = (Button) ViewBindings.findChildViewById(rootView, id);
            if (streamActivity == null) {
                break missingView;
            }
            id = R.id.test_push_notification;
            Button testPushNotification = (Button) ViewBindings.findChildViewById(rootView, id);
            if (testPushNotification == null) {
                break missingView;
            }
            id = R.id.toplists;
            Button toplists = (Button) ViewBindings.findChildViewById(rootView, id);
            if (toplists == null) {
                break missingView;
            }
            id = R.id.user_id;
            EditText userId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (userId == null) {
                break missingView;
            }
            id = R.id.vintage_id;
            EditText vintageId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (vintageId == null) {
                break missingView;
            }
            id = R.id.vintage_wine_year;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingView;
            }
            id = R.id.vita_comment;
            Button thirdUserComment = (Button) ViewBindings.findChildViewById(rootView, id);
            if (thirdUserComment == null) {
                break missingView;
            }
            id = R.id.vita_liked;
            Button thirdUserLike = (Button) ViewBindings.findChildViewById(rootView, id);
            if (thirdUserLike == null) {
                break missingView;
            }
            id = R.id.wine_id;
            EditText wineId = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (wineId == null) {
                break missingView;
            }
            id = R.id.yaryna_comment;
            Button fourthUserComment = (Button) ViewBindings.findChildViewById(rootView, id);
            if (fourthUserComment == null) {
                break missingView;
            }
            id = R.id.year;
            EditText year = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingView;
            }

            // The layout root must be a ScrollView, otherwise this cast throws ClassCastException
            // before the binding is built.
            ScrollView root = (ScrollView) rootView;
            // Arguments are positional, so their order must match the binding constructor; the
            // views that are checked only for presence are left out.
            binding = new ActivitySecretTestBinding(root, acomment, activityId, boxContent, brandModel, cartId, center, club,
                    daysSinceLastOrder, followRequest, friendJoined, goProfile, firstUserComment, launchCart, like,
                    manualMatching, merchantId, notifications, openRegion, receiverUserId, regionId, remoteConfig,
                    secondUserComment, secondUserLike, shoppingCartsOverview, showDetails, sisuRemind,
                    streamActivity, testPushNotification, toplists, userId, vintageId, thirdUserComment,
                    thirdUserLike, wineId, fourthUserComment, year);
            // Set before findViewById is used below, since that lookup searches the activity's
            // content view.
            setContentView(root);

            // Yields text such as "brand: X model: Y", built from the Build fields.
            binding.brandModel.setText(MessageFormat.format("brand: {0} model: {1}", Build.BRAND, Build.MODEL));
            // -1 is read back when no order time has been stored. MessageFormat formats numbers
            // with the locale's grouping, so in an English locale 1234567 appears as "1,234,567".
            long lastOrderCreatedAtInMillis = CoreApplication.instance.getWineListPreferences().getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1L);
            binding.daysSinceLastOrder.setText(MessageFormat.format("lastOrderCreatedAtInMillis: {0} daysSinceLastOrder: {1}", lastOrderCreatedAtInMillis, OrderHistoryHelper.daysSinceLastOrder(CoreApplication.instance.getWineListPreferences())));
            binding.club.setOnClickListener(new SecretTestClickListener(this, 0));
            binding.boxContent.setOnClickListener(new SecretTestClickListener7(this, 0));
            // Found through the content view rather than the binding, because the binding holds no
            // field for this view.
            findViewById(R.id.dummy).setOnClickListener(new SecretTestClickListener8(this, 1));
            // These two editor listeners react to the keyboard action on the id fields, apart from
            // the button clicks.
            binding.activityId.setOnEditorActionListener(new EditorActionHandler(this, 1));
            binding.merchantId.setOnEditorActionListener(new SecretTestEditorListener(this));

            // Prefills the fields from preferenceStore; a missing key gives null, which leaves the
            // field empty.
            binding.vintageId.setText(preferenceStore.getString("_vintage_id", null));
            binding.wineId.setText(preferenceStore.getString("_wine_id", null));
            binding.year.setText(preferenceStore.getString("_year", null));

            // Only a positive stored id is shown, so the default 0 leaves the field unchanged;
            // 12345 would be written as "12,345" in an English locale because of MessageFormat's
            // grouping.
            long savedActivityId = preferenceStore.getLong("activity_id", 0L);
            if (savedActivityId > 0) {
                binding.activityId.setText(MessageFormat.format("{0}", savedActivityId));
            }

            // Several listener classes are reused with 0 and with 1, so one class serves two
            // buttons; for example SecretTestClickListener9 is on thirdUserLike with 1 and on
            // showDetails with 0.
            binding.thirdUserLike.setOnClickListener(new SecretTestClickListener9(this, 1));
            binding.secondUserLike.setOnClickListener(new SecretTestClickListener10(this, 1));
            binding.fourthUserComment.setOnClickListener(new SecretTestClickListener6(this, 1));
            binding.firstUserComment.setOnClickListener(new SecretTestClickListener7(this, 1));
            binding.secondUserComment.setOnClickListener(new SecretTestActionListener(this, 1));
            binding.thirdUserComment.setOnClickListener(new SecretTestClickListener2(this, 0));
            binding.acomment.setOnClickListener(new SecretTestClickListener3(this, 0));
            binding.like.setOnClickListener(new SecretTestClickListener4(this, 0));
            binding.notifications.setOnClickListener(new SecretTestClickListener5(this, 0));
            binding.sisuRemind.setOnClickListener(new SecretTestClickListener8(this, 0));
            binding.goProfile.setOnClickListener(new com.google.android.material.textfield.c_2(this, 9));
            binding.openRegion.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, 11));
            binding.showDetails.setOnClickListener(new SecretTestClickListener9(this, 0));
            binding.streamActivity.setOnClickListener(new SecretTestClickListener10(this, 0));
            binding.manualMatching.setOnClickListener(new SecretTestClickListener6(this, 0));
            binding.followRequest.setOnClickListener(new SecretTestActionListener(this, 0));
            binding.friendJoined.setOnClickListener(new SecretTestClickListener(this, 1));
            binding.toplists.setOnClickListener(new SecretTestClickListener2(this, 1));
            binding.launchCart.setOnClickListener(new SecretTestClickListener3(this, 1));
            binding.shoppingCartsOverview.setOnClickListener(new SecretTestClickListener4(this, 1));

            // 100 is only the starting capacity; the builder grows as lines are appended.
            StringBuilder stringBuilder = new StringBuilder(100);
            stringBuilder.append("Firebase Remote Config\n");
            // Appends one line per ConfigKey in declaration order, in the form "KEY -> value",
            // with the value read by name from RemoteConfigHelper.
            for (ConfigKey key : ConfigKey.values()) {
                stringBuilder.append(key.toString()).append(" -> ").append(RemoteConfigHelper.getInstance().getStringValue(key.toString())).append("\n");
            }
            binding.remoteConfig.setText(stringBuilder.toString());

            // Prefilled with the current user id; MessageFormat applies number grouping here too.
            binding.receiverUserId.setText(MessageFormat.format("{0}", CoreApplication.getCurrentUserId()));

            // Drawn before the test push button gets its listener, so requestCode already holds
            // its new value by the time that button can be clicked.
            requestCode = new Random().nextInt(Integer.MAX_VALUE);
            binding.testPushNotification.setOnClickListener(new SecretTestClickListener5(this, 1));
            // Leaves onCreate here, so the missing-view exception below is reached only through a
            // break.
            return;
        }
        // getResourceName returns the full "package:type/entry" name of the id left by the last
        // lookup, that is, the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from onCreate, so the activity does not finish creating when its layout lacks any
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
