/*
 * Packs a fragment and an integer action code into a Runnable so the action can be posted and
 * carried out later; because the fragment may be detached by then, each branch does nothing when
 * the fragment, its context or its activity is null.
 */
package app.camera;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment;
import com.soltator.camera.presentation.ui.fragments.TutorialFragment;

public final class CameraFragmentAction implements Runnable {
    public final int actionType;
    public final Fragment fragment;

    public CameraFragmentAction(Fragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    // Action 0 opens the wine list scanner info screen, any other one finishes the activity
    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        switch (actionType) {
            case 0:
                int i2 = ScanningBottomSheetFragment.zero;
                if (fragment != null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        Intent intent = new Intent();
                        // The target activity is named by a class string inside this app's own
                        // package, so the intent resolves only if that class is declared there.
                        intent.setClassName(context.getPackageName(), "com.soltator.activities.AboutWineListScannerActivity");
                        context.startActivity(intent);
                    }
                }
                return;
            default:
                int i3 = TutorialFragment.zeroIndex;
                if (fragment != null) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Finishing after transition lets a running shared-element exit transition
                        // play before the activity closes.
                        activity.supportFinishAfterTransition();
                    }
                }
                return;
        }
    }
}
