/*
 * Binds the top row shown for a scan that is not a wine. It wires a retake button and a button
 * that either removes the wine from the user's wines or adds it. Retake appears only when the
 * camera permission is granted and a user vintage exists. A tap links the scan to that user
 * vintage, saves it and reopens the camera scanner for it. The second button opens a confirmation
 * dialog under the shared tag "notificationDialog", replacing any dialog already shown under that
 * tag.
 */
package app.review;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.winedetails.NonVintageLabelActivity;

import androidx.core.content.ContextCompat;
import app.views.ViewInflater;

import soltator.web.app.R;

public final class NotAWineViewHolder extends BaseBinderWithSource {

    public final View retakeButton;
    public final View removeButton;
    public final TextView removeText;

    /**
     * This activity is used for the camera permission checks and for starting the scanner for a
     * result.
     */
    public final AppCompatActivity activity;

    public NotAWineViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(ViewInflater.inflate(parent, R.layout.notawine_top, parent, false), activity);
        this.activity = activity;
        retakeButton = itemView.findViewById(R.id.retake);
        removeButton = itemView.findViewById(R.id.remove_from_my_wines);
        removeText = (TextView) itemView.findViewById(R.id.remove_text);
    }

    @Override
    public void bind(LabelScan scan, final UserVintage userVintage) {
        super.bind(scan, userVintage);

        // Permission is checked here to decide visibility and checked again on tap, because it can
        // be revoked while the row is on screen.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (userVintage != null) {
                retakeButton.setVisibility(View.VISIBLE);
                retakeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED) {
                            // The scan is linked and saved before the scanner starts, so the
                            // stored scan carries the link when the scanner receives its local id.
                            labelScan.setUserVintage(userVintage);
                            labelScan.update();

                            Intent intent = new Intent();
                            intent.setClass(activity, SmartCameraScannerActivity.class);
                            // SINGLE_TOP together with CLEAR_TOP brings an existing scanner
                            // instance on the task to the front instead of stacking a new one. The
                            // result comes back under request code 3333.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("local_label_id", labelScan.getLocal_id());
                            activity.startActivityForResult(intent, 3333);
                        }
                    }
                });

            } else {
                retakeButton.setVisibility(View.GONE);
            }
        } else {
            retakeButton.setVisibility(View.GONE);
        }

        if (userVintage != null) {
            removeText.setText(R.string.remove_from_my_wines);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // This branch requires the row's context to be a NonVintageLabelActivity; any
                    // other host makes this cast throw ClassCastException.
                    NonVintageLabelActivity activity1 = (NonVintageLabelActivity) itemView.getContext();
                    FragmentManager fragmentManager = activity1.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Any dialog already under this tag is removed in the same transaction, so
                    // only one confirmation shows. addToBackStack lets Back dismiss the new
                    // dialog.
                    Fragment prev = activity1.getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    // The first argument, 3, tells the fragment which question this is; the add
                    // branch below passes 0 instead.
                    QuestionDialogFragment notificationDialog =
                            QuestionDialogFragment.newInstance(3,
                                    activity1.getString(R.string.remove_from_my_wines_confirm_text),
                                    activity1.getString(R.string.remove),
                                    activity1.getString(R.string.cancel));
                    notificationDialog.show(ft, "notificationDialog");
                }
            });
        } else {
            // Without a user vintage the same button offers adding the wine, and its text changes
            // to match.
            removeText.setText(R.string.add_to_my_wines);
            // The button gets no click handler when there is no scan at all. It also gets none
            // when the scan has neither a server id nor a vintage id and its match status is
            // anything but None, including null. For example, an unsynced scan in InProgress gets
            // no handler, while the same scan with status None keeps one.
            if (labelScan == null || (labelScan.getId() == null && labelScan.getVintage_id() == null &&
                    !MatchStatus.None.equals(labelScan.getMatch_status()))) {
                removeButton.setOnClickListener(null);
            } else {
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This branch only casts to FragmentActivity, so it works in any fragment
                        // host.
                        FragmentManager mFragmentManager = ((FragmentActivity) itemView.getContext()).getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction ft = mFragmentManager.beginTransaction();
                        Fragment prev = ((FragmentActivity)
                                itemView.getContext()).getSupportFragmentManager().findFragmentByTag("notificationDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        QuestionDialogFragment notificationDialog =
                                QuestionDialogFragment.newInstance(0,
                                        itemView.getResources().getString(R.string.add_from_my_wines_confirm_text),
                                        itemView.getResources().getString(R.string.add_wine_text),
                                        itemView.getResources().getString(R.string.cancel));
                        notificationDialog.show(ft, "notificationDialog");
                    }
                });
            }
        }
    }
}
