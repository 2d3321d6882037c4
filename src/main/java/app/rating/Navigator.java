/*
 * Static helpers that build Intents and start screens: the label scanner, a label scan's detail
 * screen, user profiles, the decimal review screen and a system share chooser. Callers pass the
 * launching activity. When an optional request code is given, the screen is started for a result
 * instead. Label scans also get a shared-element transition when two views are available. No state
 * is kept between calls except the value startScanner writes into SharedCache.
 */
package app.rating;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.profile.UserProfileActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.callbacks2.Refreshable;

import app.dispatch3.DeferredActionRunnable;

import app.images.SharedCache;

import app.useranalysis.ViewMode;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.util.Pair;

import soltator.web.app.R;

public final class Navigator{

    /**
     * The scanner opens in SINGLE mode only when camera permission is already granted. Otherwise
     * nothing happens, because no permission request is made here.
     */
    public static void openCameraScanner(FragmentActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanner(activity, ViewMode.SINGLE);
        }
    }

    public static void startScanner(FragmentActivity activity, ViewMode viewMode) {
        // "Retake" is reset to "false" in the shared cache on every scanner launch, before the
        // activity starts.
        SharedCache.cache.put("Retake", "false");
        Intent intent = new Intent();
        intent.setClass(activity, SmartCameraScannerActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing scanner instance in the task and removes
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("arg_mode", viewMode);
        activity.startActivity(intent);
    }

    /**
     * Picks the target screen from the scan's match and upload status and adds the scan's local
     * id. It also adds the user vintage's local id when one is given. It then launches with or
     * without a transition, and for a result when requestCode is non-null.
     */
    public static void openLabelScan(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, @Nullable View sharedView, @Nullable Integer requestCode) {
        androidx.core.app.ActivityOptionsCompat options;
        ArrayList<Pair<View, String>> sharedElements = new ArrayList<>();
        // A null scan or activity logs a warning and returns before any lookup or launch.
        if (labelScan == null || activity == null) {
            Log.w("a", "Bail out");
            return;
        }
        Intent intent;
        // The floating action button, if present in the current layout, joins the transition under
        // the name "FAB".
        if (activity.findViewById(R.id.fab) != null) {
            sharedElements.add(new Pair<>(activity.findViewById(R.id.fab), "FAB"));
        }
        if (sharedView != null) {
            sharedElements.add(new Pair<>(sharedView, "SHARED_ELEMENT"));
        }
        // A scan with no match status, or one whose upload failed, opens NonVintageLabelActivity.
        if (labelScan.getMatch_status() == null) {
            intent = new Intent(activity, NonVintageLabelActivity.class);
        } else if (UploadStatus.Failed.equals(labelScan.getUpload_status())) {
            intent = new Intent(activity, NonVintageLabelActivity.class);
        } else if (MatchStatus.Matched.equals(labelScan.getMatch_status())) {
            // A matched scan is reported through FirebaseCrashlytics and does not navigate.
            FirebaseCrashlytics.getInstance().recordException(new Throwable("should open vintage activity"));
            return;
        } else {
            // Reached only when the match status is set and is not Matched, so the ternary picks
            // NonVintageLabelActivity.
            intent = new Intent(activity, MatchStatus.Matched.equals(labelScan.getMatch_status()) ? VintageDetailsActivity.class : NonVintageLabelActivity.class);
        }
        // A transition is built only with both the FAB and sharedView present. For example, a FAB
        // with a null sharedView gives size 1, so options is null and a plain start is used.
        if (sharedElements.size() > 1) {
            options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements.toArray(new Pair[sharedElements.size()]));
        } else {
            options = null;
        }
        intent.putExtra("local_label_id", labelScan.getLocal_id());
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        // Four launch paths follow. The "arg_has_shared_element" extra is set only on the two
        // paths that pass transition options.
        if (requestCode == null) {
            if (options != null) {
                intent.putExtra("arg_has_shared_element", true);
                ContextCompat.startActivity(activity, intent, options.toBundle());
                return;
            }
            activity.startActivity(intent);
        } else if (options != null) {
            intent.putExtra("arg_has_shared_element", true);
            androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode.intValue(), options.toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode.intValue());
        }
    }

    /**
     * Delegates with no request code and isPrivate false, so a plain startActivity is used.
     */
    public static void openUserProfile(FragmentActivity activity, long userId) {
        openUserProfileWithResult(activity, userId, null, false);
    }

    /**
     * The user id and privacy flag always go into the Intent. requestCode only chooses between
     * startActivity and startActivityForResult.
     */
    public static void openUserProfileWithResult(FragmentActivity activity, long userId, @Nullable Integer requestCode, boolean isPrivate) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("arg_user_id", userId);
        intent.putExtra("ARG_USER_PRIVATE", isPrivate);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode.intValue());
        }
    }

    /**
     * Delegates with no label ids and forcedNewRating false.
     */
    public static void openDecimalReview(FragmentActivity activity, @Nullable UserVintage userVintage, Vintage vintage, Float rating) {
        openDecimalReviewWithOptions(activity, userVintage, vintage, rating, null, null, false);
    }

    /**
     * Fills the review Intent from whichever optional values are non-null, and always starts it
     * for a result. It then refreshes the activity or schedules a deferred action on its root
     * view.
     */
    public static void openDecimalReviewWithOptions(FragmentActivity fragmentActivity, @Nullable UserVintage localEntity, Vintage vintage, Float rating, @Nullable Long localLabelId, @Nullable Long labelId, boolean forcedNewRating) {
        Intent intent = new Intent(fragmentActivity, DecimalReviewActivity.class);
        boolean hasLocalReview = false;
        // A user vintage with a stored local review marks this as an edit, which affects the
        // request code below.
        if (localEntity != null) {
            if (localEntity.getLocal_review() != null) {
                hasLocalReview = true;
            }
            intent.putExtra("LOCAL_USER_VINTAGE_ID", localEntity.getLocal_id());
            intent.putExtra("local_label_id", localEntity.getLocal_label_id());
        }
        // An explicit localLabelId is written after the entity's label id under the same key, so
        // it replaces that value.
        if (localLabelId != null) {
            intent.putExtra("local_label_id", localLabelId);
        }
        if (labelId != null) {
            intent.putExtra("LABEL_ID", labelId);
        }
        if (vintage != null) {
            intent.putExtra("VINTAGE_ID", vintage.getId());
        }
        if (rating != null) {
            intent.putExtra("rating", rating);
        }
        intent.putExtra("forced_new_rating", forcedNewRating);
        // Request code 3001 means a new rating and 3002 editing an existing one. For example, an
        // entity with a local review and forcedNewRating false gives 3002. The same entity with
        // forcedNewRating true gives 3001.
        fragmentActivity.startActivityForResult(intent, (!hasLocalReview || forcedNewRating) ? 3001 : 3002);
        // A Refreshable activity is refreshed at once and the deferred runnable is skipped.
        if (fragmentActivity instanceof Refreshable) {
            ((Refreshable) fragmentActivity).refresh();
            return;
        }
        View rootView = (ViewGroup) fragmentActivity.findViewById(android.R.id.content).getRootView();
        // Other activities get a DeferredActionRunnable posted on the root view to run after 50
        // ms.
        rootView.postDelayed(new DeferredActionRunnable(15, fragmentActivity, rootView), 50);
    }

    /**
     * Sends the app's share text as text/plain through a system chooser with no title. A missing
     * handler is logged instead of crashing.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_content));
        intent.setType("text/plain");
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException unused) {
            Log.e("a", "ActivityNotFoundException");
        }
    }
}
