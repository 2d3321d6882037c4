/*
 * Keeps the developer test screen's inputs, buttons and labels in typed final fields that only the
 * constructor fills. Four inputs can also be reached under a second field name, and activityId
 * through a getter as well. Each extra name points to the same view object as its partner, so text
 * set through one name is read back through the other.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_secret_test, the developer test screen. SecretTestActivity looks each one up
 * by id and passes them here in this order.
 */
public final class ActivitySecretTestBinding implements ViewBinding {
  /**
   * Filled from the constructor's root parameter; getRoot returns it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button acomment;
  @NonNull
  public final EditText activityId;

  /**
   * Returns the activityId field itself, which is also the object held in activityIdInput, so all
   * three names reach one EditText.
   */
  @NonNull
  public EditText getActivityIdInput() {
    return activityId;
  }
  @NonNull
  public final Button boxContent;
  @NonNull
  public final TextView brandModel;
  @NonNull
  public final EditText cartId;
  /**
   * center is typed only as View, so any view type can fill it, but only View methods can be
   * called on it without a cast.
   */
  @NonNull
  public final View center;
  @NonNull
  public final Button club;
  @NonNull
  public final TextView daysSinceLastOrder;
  @NonNull
  public final Button followRequest;
  @NonNull
  public final Button friendJoined;
  @NonNull
  public final Button goProfile;
  @NonNull
  public final Button firstUserComment;
  @NonNull
  public final Button launchCart;
  @NonNull
  public final Button like;
  @NonNull
  public final Button manualMatching;
  @NonNull
  public final EditText merchantId;
  @NonNull
  public final Button notifications;
  @NonNull
  public final Button openRegion;
  @NonNull
  public final EditText receiverUserId;
  @NonNull
  public final EditText regionId;
  @NonNull
  public final TextView remoteConfig;
  @NonNull
  public final Button secondUserComment;
  @NonNull
  public final Button secondUserLike;
  @NonNull
  public final Button shoppingCartsOverview;
  @NonNull
  public final Button showDetails;
  @NonNull
  public final Button sisuRemind;
  @NonNull
  public final Button streamActivity;
  @NonNull
  public final Button testPushNotification;
  @NonNull
  public final Button toplists;
  @NonNull
  public final EditText userId;
  @NonNull
  public final EditText vintageId;
  @NonNull
  public final Button thirdUserComment;
  @NonNull
  public final Button thirdUserLike;
  @NonNull
  public final EditText wineId;
  @NonNull
  public final Button fourthUserComment;
  @NonNull
  public final EditText year;

  /** The same field as cartId, under the name the click listeners use. */
  @NonNull
  public final EditText shoppingCartIdInput;
  /** The same field as userId, under the name the click listeners use. */
  @NonNull
  public final EditText userIdInput;
  /** The same field as merchantId, under the name the click listeners use. */
  @NonNull
  public final EditText merchantIdInput;
  /** The same field as activityId, under the name the click listeners use. */
  @NonNull
  public final EditText activityIdInput;

  /**
   * The 36 views after the root are matched to their fields only by position. Many neighbours
   * share a type, such as the Button and EditText runs, so a caller who swaps two of them still
   * compiles and binds the wrong widgets.
   */
  public ActivitySecretTestBinding(@NonNull ScrollView root,
      @NonNull Button acomment,
      @NonNull EditText activityId,
      @NonNull Button boxContent,
      @NonNull TextView brandModel,
      @NonNull EditText cartId,
      @NonNull View center,
      @NonNull Button club,
      @NonNull TextView daysSinceLastOrder,
      @NonNull Button followRequest,
      @NonNull Button friendJoined,
      @NonNull Button goProfile,
      @NonNull Button firstUserComment,
      @NonNull Button launchCart,
      @NonNull Button like,
      @NonNull Button manualMatching,
      @NonNull EditText merchantId,
      @NonNull Button notifications,
      @NonNull Button openRegion,
      @NonNull EditText receiverUserId,
      @NonNull EditText regionId,
      @NonNull TextView remoteConfig,
      @NonNull Button secondUserComment,
      @NonNull Button secondUserLike,
      @NonNull Button shoppingCartsOverview,
      @NonNull Button showDetails,
      @NonNull Button sisuRemind,
      @NonNull Button streamActivity,
      @NonNull Button testPushNotification,
      @NonNull Button toplists,
      @NonNull EditText userId,
      @NonNull EditText vintageId,
      @NonNull Button thirdUserComment,
      @NonNull Button thirdUserLike,
      @NonNull EditText wineId,
      @NonNull Button fourthUserComment,
      @NonNull EditText year) {
    this.rootView = root;
    this.acomment = acomment;
    this.activityId = activityId;
    this.boxContent = boxContent;
    this.brandModel = brandModel;
    this.cartId = cartId;
    this.center = center;
    this.club = club;
    this.daysSinceLastOrder = daysSinceLastOrder;
    this.followRequest = followRequest;
    this.friendJoined = friendJoined;
    this.goProfile = goProfile;
    this.firstUserComment = firstUserComment;
    this.launchCart = launchCart;
    this.like = like;
    this.manualMatching = manualMatching;
    this.merchantId = merchantId;
    this.notifications = notifications;
    this.openRegion = openRegion;
    this.receiverUserId = receiverUserId;
    this.regionId = regionId;
    this.remoteConfig = remoteConfig;
    this.secondUserComment = secondUserComment;
    this.secondUserLike = secondUserLike;
    this.shoppingCartsOverview = shoppingCartsOverview;
    this.showDetails = showDetails;
    this.sisuRemind = sisuRemind;
    this.streamActivity = streamActivity;
    this.testPushNotification = testPushNotification;
    this.toplists = toplists;
    this.userId = userId;
    this.vintageId = vintageId;
    this.thirdUserComment = thirdUserComment;
    this.thirdUserLike = thirdUserLike;
    this.wineId = wineId;
    this.fourthUserComment = fourthUserComment;
    this.year = year;
    // These four fields are final and set only here, from the same parameters as their partners.
    // Each alias therefore stays bound to its partner's view. Changing one of these assignments
    // without its partner's would make the two names reach different views.
    this.shoppingCartIdInput = cartId;
    this.userIdInput = userId;
    this.merchantIdInput = merchantId;
    this.activityIdInput = activityId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
