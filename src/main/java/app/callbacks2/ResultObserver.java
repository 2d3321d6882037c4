/*
 * Routes LiveData updates to one of many screens. Each instance pairs a target object with a type
 * number, and onChanged switches on that number to cast the target to the matching activity or
 * fragment and the value to the payload that screen expects. The cases cover a cart badge count,
 * returning a deleted review id, user lists, checkout address and order results, load states,
 * market campaigns, notification settings and review sharing. A target or value of the wrong class
 * throws ClassCastException in the chosen case. Any type without its own case, such as 12, falls
 * to the default branch that rebuilds notification preferences.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Data;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.checkout.activities.BillingAddressActivity2;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivityImpl;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.Result;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.helpers.WineSharingUtils;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostReviewOnTwitterWorker;

import app.callbacks4.FacebookShareCallback;
import app.callbacks4.ReviewShareFragment;
import app.defaults.UserHelper;
import app.feed2.ReviewAdapter;
import app.fragments.MarketFragment;
import app.paging.LoadState;
import app.settings.DeviceNotificationChangeListener;
import app.settings.EmailNotificationChangeListener;
import app.settings.SettingsFragment;
import app.viewmodels.VintageViewModel;
import checkout.GooglePayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import soltator.web.app.R;

public final class ResultObserver implements Observer {
    /**
     * The object the handler acts on; it must be an instance of the class that the case for type
     * casts it to, for example a CheckoutActivity for type 7.
     */
    public final Object target;
    public final int type; // Selects which handler in onChanged runs

    /**
     * Both fields are final, so an observer's pairing of screen and handler is fixed for its
     * lifetime; a different purpose needs a new instance.
     */
    public ResultObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                // Type 0 saves the cart count on the activity, then shows the toolbar badge with
                // the number only when it is positive: 3 shows "3", while 0 or a negative count
                // hides the badge.
                BaseWineListActivity baseWineListActivity = (BaseWineListActivity) target;
                Integer num = (Integer) obj;
                baseWineListActivity.badgeCount = num;
                if (num.intValue() <= 0) {
                    baseWineListActivity.binding.toolbar.badgeText.setVisibility(View.GONE);
                    return;
                } else {
                    baseWineListActivity.binding.toolbar.badgeText.setText(String.valueOf(num));
                    baseWineListActivity.binding.toolbar.badgeText.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                // Type 1: a null id means no review was deleted and the screen stays open.
                // Otherwise the id goes back to the caller under "deleted_review_id" with
                // RESULT_OK, and the activity finishes through its shared-element exit transition.
                ReviewDetailsActivity reviewDetailsActivity = (ReviewDetailsActivity) target;
                Long deletedReviewId = (Long) obj;
                if (deletedReviewId != null) {
                    Intent intent = new Intent();
                    intent.putExtra("deleted_review_id", deletedReviewId);
                    reviewDetailsActivity.setResult(Activity.RESULT_OK, intent);
                    reviewDetailsActivity.supportFinishAfterTransition();
                    return;
                }
                return;

            case 2:
                // Type 2: any error, whatever its kind, leads to showUsers(null).
                FollowersActivity followersActivity = (FollowersActivity) target;
                Throwable error = (Throwable) obj;
                error.getMessage();
                followersActivity.showUsers(null);
                return;

            case 3:
                // Hands the new paged list to the adapter's differ
                RecommendedFeaturedUsersActivity recommendedFeaturedUsersActivity = (RecommendedFeaturedUsersActivity) target;
                recommendedFeaturedUsersActivity.adapter.submitList((androidx.paging.PagedList) obj);
                return;

            case 4:
                ((WineryDetailsActivity) target).winery = (Winery) obj;
                return;

            case 5:
                // Type 5 clears the loading state before inspecting the result, so loading ends
                // for success and failure alike.
                BillingAddressActivity2 billingAddressActivity2 = (BillingAddressActivity2) target;
                Result result = (Result) obj;
                billingAddressActivity2.setLoading(false);
                if (result instanceof Result.Success) {
                    // On success the value is the list of validation errors. It is sent as JSON to
                    // ConfirmAddressActivity; none (null) means the address is accepted and saved.
                    List list = (List) ((Result.Success) result).getBody();
                    if (list == null) {
                        billingAddressActivity2.saveBillingAddress("Billing info");
                        return;
                    }
                    CartBackend cartBackend = billingAddressActivity2.cart;
                    // The cart id is optional: without a cart, the ARG_SHOPPING_CART_ID extra is
                    // left out rather than sent as null.
                    Long cartId = cartBackend != null ? cartBackend.id : null;
                    String displayAddress = billingAddressActivity2.addressForm.getDisplayAddress();
                    Intent intent2 = new Intent(billingAddressActivity2, ConfirmAddressActivity.class);
                    intent2.putExtra("ARG_VALIDATE_FIELD_ERROR_LIST", new Gson().toJson(list));
                    intent2.putExtra("ARG_DISPLAY_ADDRESS", displayAddress);
                    if (cartId != null) {
                        intent2.putExtra("ARG_SHOPPING_CART_ID", cartId);
                    }
                    // ARG_IS_SHIPPING false and ARG_LAUNCHED_FROM "Billing info" mark the request
                    // as a billing check, matching the label passed to saveBillingAddress when no
                    // errors come back.
                    intent2.putExtra("ARG_IS_SHIPPING", false);
                    intent2.putExtra("ARG_LAUNCHED_FROM", "Billing info");
                    billingAddressActivity2.confirmAddressLauncher.launch(intent2, null);
                } else {
                    // Any result that is not Success is cast to Failure, so this branch assumes
                    // Failure is the only other kind; its message is shown as is.
                    MessageHelper.showMessage(billingAddressActivity2, ((Result.Failure) result).getMessage());
                }
                return;

            case 6:
                // Type 6 reads nextStep and continueToNextStep before any work, and hides the
                // loading container for every outcome.
                DeliveryAddressActivityImpl deliveryAddressActivityImpl = (DeliveryAddressActivityImpl) target;
                Result result3 = (Result) obj;
                String nextStep = deliveryAddressActivityImpl.nextStep;
                boolean continueToNextStep = deliveryAddressActivityImpl.continueToNextStep;
                deliveryAddressActivityImpl.binding.loadingContainer.setVisibility(View.GONE);
                if (result3 instanceof Result.Success) {
                    CartBackend cartBackend = (CartBackend) ((Result.Success) result3).getBody();
                    // A successful update refreshes the cart counter from the returned cart. The
                    // activity moves to nextStep only when continueToNextStep was set; otherwise
                    // it stays on the address form.
                    CartCounter.update(cartBackend);
                    if (continueToNextStep) {
                        deliveryAddressActivityImpl.goToNextStep(nextStep);
                    }
                } else if (result3 instanceof Result.ServerError) {
                    Result.ServerError serverError = (Result.ServerError) result3;
                    // Server errors show their message, or the generic cart_update_failed text
                    // when the message is empty. Two error codes also mark a form field:
                    // no_shipping_country puts the message on "country" and no_shipping_state puts
                    // it on "state".
                    String errorCode = serverError.getErrorCodeText();
                    String message = serverError.getError();
                    if (message != null) {
                        if (!TextUtils.isEmpty(message)) {
                            MessageHelper.showMessage(deliveryAddressActivityImpl, message);
                        } else {
                            MessageHelper.showMessage(deliveryAddressActivityImpl, deliveryAddressActivityImpl.getString(com.soltator.checkout.R.string.cart_update_failed));
                        }
                        if ("no_shipping_country".equals(errorCode)) {
                            deliveryAddressActivityImpl.addressForm.showFieldError("country", message);
                        } else if ("no_shipping_state".equals(errorCode)) {
                            deliveryAddressActivityImpl.addressForm.showFieldError("state", message);
                        }
                    } else {
                        // A null message shows only the generic text and marks no field, even for
                        // the two shipping error codes.
                        MessageHelper.showMessage(deliveryAddressActivityImpl, deliveryAddressActivityImpl.getString(com.soltator.checkout.R.string.cart_update_failed));
                    }
                } else {
                    // Results that are neither Success nor ServerError fall back to the generic
                    // cart_update_failed text.
                    MessageHelper.showMessage(deliveryAddressActivityImpl, deliveryAddressActivityImpl.getString(com.soltator.checkout.R.string.cart_update_failed));
                }
                return;

            case 7:
                // Type 7 hides progress first. On success the returned order is kept in
                // purchaseOrder before any branch reads its status or id.
                CheckoutActivity checkoutActivity = (CheckoutActivity) target;
                Result result4 = (Result) obj;
                checkoutActivity.hideProgress();
                if (result4 instanceof Result.Success) {
                    checkoutActivity.purchaseOrder = (PurchaseOrderFull) ((Result.Success) result4).getBody();
                    GooglePayHelper.trackPlaceOrder(checkoutActivity.checkoutCart, checkoutActivity.checkoutTotals);
                    // An order in Awaiting_Payment_Auth starts authorization and then sets
                    // paymentAuthPending; any other status opens the order confirmation with the
                    // order id directly.
                    if (Status.Awaiting_Payment_Auth.equals(checkoutActivity.purchaseOrder.status)) {
                        checkoutActivity.startPaymentAuthorization(checkoutActivity.purchaseOrder);
                        checkoutActivity.paymentAuthPending.set(true);
                    } else {
                        checkoutActivity.openOrderConfirmation(checkoutActivity.purchaseOrder.id);
                    }
                } else if (result4 instanceof Result.Failure) {
                    String errorMessage = ((Result.Failure) result4).getMessage();
                    // On Failure the place-order button is reset with false and null, and a null
                    // message falls back to the oops_error string, so an error text is always
                    // shown. Results of other kinds only hide progress.
                    checkoutActivity.updatePlaceOrderButton(false, null);
                    if (errorMessage == null) {
                        errorMessage = checkoutActivity.getString(com.soltator.checkout.R.string.oops_error);
                    }
                    checkoutActivity.showErrorMessage(errorMessage);
                }
                return;

            case 8:
                // Type 8 acts only on a FAILED load state: the progress bar fades out and the
                // bottle count reverts to previousBottleCount if one was recorded. A null previous
                // count leaves the current count unchanged.
                QuantityPickerBottomSheetDialogFragment2 quantityPickerFragment = (QuantityPickerBottomSheetDialogFragment2) target;
                LoadState loadState = (LoadState) obj;
                if (LoadState.FAILED.equals(loadState)) {
                    quantityPickerFragment.binding.progressBar.animate().alpha(0.0f);
                    Integer previousQuantity = quantityPickerFragment.previousBottleCount;
                    if (previousQuantity != null) {
                        quantityPickerFragment.bottleCount = previousQuantity;
                    }
                }
                return;

            case 10:
                // Type 10 passes the campaigns to the adapter as pending one at a time, in list
                // order; an empty list adds nothing.
                MarketFragment marketFragment = (MarketFragment) target;
                List<MerchandizingCampaign> campaigns = (List) obj;
                for (MerchandizingCampaign merchandizingCampaign : campaigns) {
                    marketFragment.adapter.addPendingCampaign(merchandizingCampaign);
                }
                return;

            case 11:
                // Type 11 shows progress only for RUNNING; other states are ignored, and nothing
                // here hides the progress again.
                OrderHistoryParent orderHistoryParent = (OrderHistoryActivity) target;
                LoadState loadState2 = (LoadState) obj;
                if (LoadState.RUNNING.equals(loadState2)) {
                    orderHistoryParent.showProgress();
                }
                return;

            default:
                // Rebuilds the notification settings from the loaded notification types
                SettingsFragment settingsFragment = (SettingsFragment) target;
                List<Notification> notifications = (List) obj;
                // The rebuild is skipped when the fragment has no activity or its activity is
                // finishing. It is also skipped when the key does not resolve to a
                // PreferenceCategory, so nothing is removed in those cases.
                if (settingsFragment.getActivity() != null && !settingsFragment.getActivity().isFinishing()) {
                    Preference notificationsPreference = settingsFragment.findPreference("pref_key_notifications");
                    if (notificationsPreference instanceof PreferenceCategory) {
                        PreferenceCategory preferenceCategory = (PreferenceCategory) notificationsPreference;
                        // Removes every child preference.
                        preferenceCategory.removeAll();
                        // removeAll has the list adapter drop its pending sync and post it
                        // again, so the changes appear in a single refresh.

                        if (notifications != null && !notifications.isEmpty()) {
                            // A null or empty list leaves the category empty after removeAll. The
                            // map keys group ids to their screens in first-seen order, so each
                            // group gets one nested screen even when many notifications share it.
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            for (Notification notification : notifications) {
                                // Notifications without a group are skipped entirely and get no
                                // category or switches.
                                if (notification.getGroup() != null) {
                                    int groupId = notification.getGroup().getId();
                                    if (!linkedHashMap.containsKey(groupId)) {
                                        // The first notification of a group creates the group's
                                        // screen, keyed by the group id, and adds it to the
                                        // category. It also puts a header preference with the
                                        // group's name and description at the top of that screen.
                                        PreferenceScreen preferenceScreen = new PreferenceScreen(settingsFragment.getPreferenceScreen().getContext(), null);
                                        preferenceScreen.setKey("pref_key_prefix_notification_group_id_" + groupId);
                                        preferenceScreen.setLayoutResource(R.layout.my_custom_preference_material);
                                        preferenceScreen.setTitle(notification.getGroup().getName());
                                        linkedHashMap.put(groupId, preferenceScreen);
                                        preferenceCategory.addPreference(preferenceScreen);
                                        Preference preference = new Preference(settingsFragment.getPreferenceScreen().getContext());
                                        preference.setLayoutResource(R.layout.preference_notification_group_header);
                                        preference.setTitle(notification.getGroup().getName());
                                        preference.setSummary(notification.getGroup().getDescription());
                                        preferenceScreen.addPreference(preference);
                                    }

                                    // Each notification adds a category under its group's screen,
                                    // and the category key extends the group key: group 4 and type
                                    // 7 give
                                    // "pref_key_prefix_notification_group_id_4_pref_key_prefix_notification_type_id_7".
                                    PreferenceCategory typeCategory = new PreferenceCategory(settingsFragment.getPreferenceScreen().getContext(), null);
                                    typeCategory.setKey(((PreferenceScreen) linkedHashMap.get(groupId)).getKey() + "_pref_key_prefix_notification_type_id_" + notification.getTypeId());
                                    typeCategory.setLayoutResource(R.layout.preference_notification_header);
                                    typeCategory.setTitle(notification.getDescription());
                                    ((PreferenceScreen) linkedHashMap.get(groupId)).addPreference(typeCategory);

                                    // The push switch appears only when the notification allows
                                    // it. Its key appends "_push_notification" to the category
                                    // key, which keeps switch keys unique per group and type.
                                    if (notification.displayDeviceNotificationCheckbox()) {
                                        SwitchPreferenceCompat pushSwitch = new SwitchPreferenceCompat(settingsFragment.getPreferenceScreen().getContext(), null);
                                        pushSwitch.setKey(typeCategory.getKey() + "_push_notification");
                                        pushSwitch.setLayoutResource(R.layout.preference_notification_item);
                                        pushSwitch.setSummary(pushSwitch.getContext().getString(R.string.push_notification));
                                        String pushKey = pushSwitch.getKey();
                                        settingsFragment.notificationSettings.contains(pushKey);
                                        CoreApplication.instance.getWineListPreferences().getBoolean(pushSwitch.getKey(), false);
                                        // The stored value is overwritten with the server's
                                        // isDeliverDevice before it is read back, so the switch
                                        // starts in the server's state. The change listener holds
                                        // the notification for later toggles.
                                        settingsFragment.notificationSettings.edit().putBoolean(pushSwitch.getKey(), notification.isDeliverDevice()).apply();
                                        pushSwitch.setChecked(settingsFragment.notificationSettings.getBoolean(pushSwitch.getKey(), notification.isDeliverDevice()));
                                        pushSwitch.setOnPreferenceChangeListener(new DeviceNotificationChangeListener(notification));
                                        typeCategory.addPreference(pushSwitch);
                                    }
                                    // The email switch follows the same steps as the push switch,
                                    // keyed with "_email_notification" and seeded from
                                    // isDeliverEmail.
                                    if (notification.displayEmailNotificationCheckbox()) {
                                        SwitchPreferenceCompat emailSwitch = new SwitchPreferenceCompat(settingsFragment.getPreferenceScreen().getContext(), null);
                                        emailSwitch.setKey(typeCategory.getKey() + "_email_notification");
                                        emailSwitch.setLayoutResource(R.layout.preference_notification_item);
                                        emailSwitch.setSummary(emailSwitch.getContext().getString(R.string.email_notification));
                                        String emailKey = emailSwitch.getKey();
                                        settingsFragment.notificationSettings.contains(emailKey);
                                        CoreApplication.instance.getWineListPreferences().getBoolean(emailSwitch.getKey(), false);
                                        settingsFragment.notificationSettings.edit().putBoolean(emailSwitch.getKey(), notification.isDeliverEmail()).apply();
                                        emailSwitch.setChecked(settingsFragment.notificationSettings.getBoolean(emailSwitch.getKey(), notification.isDeliverEmail()));
                                        emailSwitch.setOnPreferenceChangeListener(new EmailNotificationChangeListener(notification));
                                        typeCategory.addPreference(emailSwitch);
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;

            case 9:
                // Type 9 runs only for a non-null DoneListener. It returns without calling the
                // listener when the user vintage or its local review is missing.
                ReviewShareFragment reviewShareFragment = (ReviewShareFragment) target;
                VintageViewModel.DoneListener doneListener = (VintageViewModel.DoneListener) obj;
                if (doneListener != null) {
                    UserVintage value = reviewShareFragment.viewModel.userVintageLiveData.getValue();
                    if (value == null || value.getLocal_review() == null) {
                        return;
                    }
                    Review local_review = value.getLocal_review();
                    // Each platform's selection is saved to shared preferences under its own key,
                    // so the next share starts with the same choices.
                    SharedPreferences.Editor edit = CoreApplication.instance.getWineListPreferences().edit();
                    ReviewAdapter.SocialPlatform socialPlatform = ReviewAdapter.SocialPlatform.FACEBOOK;
                    edit.putBoolean("fb_sharing_button", reviewShareFragment.isPlatformSet(socialPlatform)).apply();
                    SharedPreferences.Editor edit2 = CoreApplication.instance.getWineListPreferences().edit();
                    ReviewAdapter.SocialPlatform socialPlatform2 = ReviewAdapter.SocialPlatform.INSTAGRAM;
                    edit2.putBoolean("instagram_sharing_button", reviewShareFragment.isPlatformSet(socialPlatform2)).apply();
                    SharedPreferences.Editor edit3 = CoreApplication.instance.getWineListPreferences().edit();
                    ReviewAdapter.SocialPlatform socialPlatform3 = ReviewAdapter.SocialPlatform.TWITTER;
                    edit3.putBoolean("twitter_sharing_button", reviewShareFragment.isPlatformSet(socialPlatform3)).apply();

                    // When socialPlatform3 is selected, the review's local id goes into
                    // WorkManager Data under "local_review_id". That data is handed to
                    // ConnectedWorker.enqueueAppend with the worker class and the "queue_review"
                    // name.
                    if (reviewShareFragment.isPlatformSet(socialPlatform3)) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("local_review_id", local_review.getLocal_id().longValue());
                        Data reviewData = new Data(hashMap);
                        Data.toByteArrayInternalV1(reviewData);
                        ConnectedWorker.enqueueAppend(reviewData, PostReviewOnTwitterWorker.class, "queue_review");
                    }

                    if (reviewShareFragment.isPlatformSet(socialPlatform)) {
                        String string = CoreApplication.instance.getWineListPreferences().getString("user_seo", "");
                        // The link points to the user's review page only when a saved user_seo
                        // exists, a current user is loaded, and that user's visibility is none.
                        // Otherwise it points to the wine page for the review's vintage id.
                        String shareUrl = !TextUtils.isEmpty(string) && UserHelper.loadCurrentUser() != null
                                && UserVisibility.none.equals(UserHelper.loadCurrentUser().getVisibility())
                                ? "https://www.winereviews.example/users/" + string + "/reviews/" + local_review.getId()
                                : "https://www.winereviews.example/wines/" + local_review.getVintageId();
                        // The listener is stored on the fragment and wrapped in the share
                        // callback, so in this branch onDone is not called here directly.
                        reviewShareFragment.shareListener = doneListener;
                        ShareLinkContent build = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).setQuote(local_review.getNote()).build();
                        FacebookDialogBase shareDialog = new ShareDialog(reviewShareFragment);
                        // The CallbackManager is created on the first share and reused on later
                        // shares.
                        if (reviewShareFragment.callbackManager == null) {
                            reviewShareFragment.callbackManager = CallbackManager.Factory.create();
                        }
                        shareDialog.registerCallback(reviewShareFragment.callbackManager, new FacebookShareCallback(doneListener));
                        shareDialog.show(build);
                    } else {
                        // Without the first platform, onDone is called right away, before
                        // socialPlatform2's intent below is started.
                        doneListener.onDone();
                    }

                    // When socialPlatform2 is selected and a user vintage is present, the share
                    // text and the fragment's photo file go out in an ACTION_SEND intent to the
                    // package set below.
                    if (reviewShareFragment.isPlatformSet(socialPlatform2) && reviewShareFragment.viewModel.userVintageLiveData.getValue() != null) {
                        String countryOf = VintageSyncHelper.countryOf(reviewShareFragment.viewModel.userVintageLiveData.getValue());
                        Vintage local_vintage = reviewShareFragment.viewModel.userVintageLiveData.getValue().getLocal_vintage();
                        // Winery and place names become null when the vintage or place is missing,
                        // and are passed on to the text builder as null.
                        Winery local_winery = local_vintage != null ? local_vintage.getLocal_wine().getLocal_winery() : null;
                        Place place = reviewShareFragment.viewModel.userVintageLiveData.getValue().getPlace();

                        String buildTastingNoteShareText;
                        // Both branches build the text with the same arguments and differ only in
                        // the note: an empty note is passed as "" and any other note as written.
                        if (TextUtils.isEmpty(local_review.getNote())) {
                            Context applicationContext = FacebookSdk.getApplicationContext();
                            MatchStatus matchStatus = MatchStatus.Matched;
                            String buildWineTitle = ReviewShareFragment.buildWineTitle(reviewShareFragment.viewModel.userVintageLiveData.getValue(), local_vintage);
                            String name = local_winery != null ? local_winery.getName() : null;
                            float rating = local_review.getRating();
                            String name2 = place != null ? place.getName() : null;
                            buildTastingNoteShareText = WineSharingUtils.buildTastingNoteShareText(applicationContext, matchStatus, buildWineTitle, name, rating, name2, countryOf, "");
                        } else {
                            Context applicationContext2 = FacebookSdk.getApplicationContext();
                            MatchStatus matchStatus2 = MatchStatus.Matched;
                            String buildWineTitle2 = ReviewShareFragment.buildWineTitle(reviewShareFragment.viewModel.userVintageLiveData.getValue(), local_vintage);
                            String name3 = local_winery != null ? local_winery.getName() : null;
                            float rating2 = local_review.getRating();
                            String name4 = place != null ? place.getName() : null;
                            String note = local_review.getNote();
                            buildTastingNoteShareText = WineSharingUtils.buildTastingNoteShareText(applicationContext2, matchStatus2, buildWineTitle2, name3, rating2, name4, countryOf, note);
                        }

                        Intent intent3 = new Intent(Intent.ACTION_SEND);
                        intent3.setType("image/*");
                        intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent3.setPackage("com.instagram.android");
                        intent3.putExtra(Intent.EXTRA_TEXT, buildTastingNoteShareText);
                        // The image goes out as a FileProvider content URI under the
                        // "soltator.web.app.files" authority. The read grant above lets the
                        // receiving app open it.
                        intent3.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(reviewShareFragment.requireContext(), "soltator.web.app.files", reviewShareFragment.photoFile));
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // Request code 388 identifies this share when a result comes back to
                            // the fragment. If no activity can handle the intent, an error toast
                            // is shown instead.
                            reviewShareFragment.startActivityForResult(intent3, 388);
                            return;
                        } catch (ActivityNotFoundException unused) {
                            CoreApplication.showToast(R.string.error);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
