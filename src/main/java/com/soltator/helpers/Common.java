package com.soltator.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.RedirectLinkActivity;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Small app-wide helpers: keyboard, dates, friend rows, navigation and rank badges. */
public final class Common {
    /** Read permissions asked for when a user connects Facebook. */
    public static final String[] FACEBOOK_READ_PERMISSIONS = {"public_profile", "email", "user_friends"};

    /** The app's short date, e.g. "Mar 4, 2024". */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());

    private static final double METRES_PER_MILE = 1609.344;

    private Common() {
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** The row kept for a followed (or following) user of userId. */
    public static OtherFollowers toOtherFollowers(UserBackend user, long userId, FollowersType type) {
        UserRelationship relationship = user.relationship;
        boolean follows = relationship != null && relationship.getIs_followed_by_me();
        return new OtherFollowers(null, userId, user.getId(), user.getAlias(), imageUrl(user), follows,
                requestStatus(relationship), type, user.getIs_premium());
    }

    /** The friend row kept for a user found for userId (from Facebook or a search). */
    public static UsersFbFriends createUsersFbFriends(UserBackend user, long userId, boolean newFriend) {
        UserRelationship relationship = user.relationship;
        int followers = user.statistics != null ? user.statistics.getFollowers_count() : 0;
        int followings = user.statistics != null ? user.statistics.getFollowings_count() : 0;
        int ratings = user.statistics != null ? user.statistics.getRatings_count() : 0;
        String background = user.background_image != null ? ImageUrlHelper.getImageUrl(user.background_image.getLocation()) : null;
        return new UsersFbFriends(null, userId, user.getId(), null, user.getAlias(), imageUrl(user), true,
                relationship != null && relationship.getIs_followed_by_me(), requestStatus(relationship),
                followers, followings, user.getVisibility(), ratings, null, newFriend, null, null,
                user.getBio(), user.getIs_featured(), background, user.getIs_premium());
    }

    private static String imageUrl(UserBackend user) {
        return user.image != null ? ImageUrlHelper.getImageUrl(user.image.getLocation()) : null;
    }

    private static RequestStatusType requestStatus(UserRelationship relationship) {
        if (relationship == null) {
            return RequestStatusType.none;
        }
        if (relationship.getIgnored_my_follow_request()) {
            return RequestStatusType.ignored;
        }
        return relationship.getFollow_requested() ? RequestStatusType.pending : RequestStatusType.none;
    }

    /** Opens an app link on the screen it names; newTask starts it above a cleared stack. */
    public static void openUri(Activity activity, Uri uri, boolean newTask) {
        if (uri == null) {
            openMainScreen(activity);
            return;
        }
        Intent intent = new Intent(activity, RedirectLinkActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    /** Starts the home screen afresh, above a cleared stack. */
    public static void openMainScreen(Activity activity) {
        HomeLauncherIntentBuilder builder = new HomeLauncherIntentBuilder(activity);
        builder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(builder.build());
    }

    /** Up arrow when the rank improved (a lower number), down when it fell, none when equal. */
    public static void setRankChangeIcon(ImageView view, int rank, int previousRank) {
        if (previousRank <= 0 || rank == previousRank) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setImageResource(rank < previousRank ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        view.setVisibility(View.VISIBLE);
    }

    /** The ordinal suffix of a place: "st", "nd", "rd" or "th" in English, "." elsewhere. */
    public static String getPlacementSuffix(int place, Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (!"en".equals(locale.getLanguage())) {
            return ".";
        }
        int lastTwo = place % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return "th";
        }
        switch (place % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /** "1.2 mi · Main Street" (or km outside the US); the street alone when the distance is 0. */
    public static void showDistanceAndAddress(TextView view, long distanceMetres, String street, boolean miles) {
        String distance = null;
        if (distanceMetres > 0) {
            double value = miles ? distanceMetres / METRES_PER_MILE : distanceMetres / 1000.0;
            distance = String.format(Locale.getDefault(), "%.1f %s", value, miles ? "mi" : "km");
        }
        boolean hasStreet = street != null && !street.isEmpty();
        if (distance != null && hasStreet) {
            view.setText(distance + " · " + street);
        } else if (distance != null) {
            view.setText(distance);
        } else {
            view.setText(hasStreet ? street : "");
        }
    }
}
