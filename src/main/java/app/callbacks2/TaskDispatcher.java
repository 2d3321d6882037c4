/*
 * Deferred task that does one of four UI actions, chosen by an integer type. The target object and
 * the integer position are read differently for each type. The target must be the class that the
 * type expects (HomeActivity3, LocationPermissionHelper, WineClubPreviewBaseActivity or
 * QuizActivity), or the cast in run throws ClassCastException.
 */
package app.callbacks2;

import android.graphics.Color;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import checkout.LocationPermissionHelper;
import com.soltator.activities.HomeActivity3;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderCallback;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.wine_adventure.activities.QuizActivity;

import java.util.List;

public final class TaskDispatcher implements Runnable {
    /**
     * Its meaning depends on type: a list position for 0, 2 and others, and a string resource id
     * for 1.
     */
    public final int position;
    public final int type;
    public final Object target;

    public TaskDispatcher(int i, int i2, Object obj) {
        this.type = i2;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final void run() {
        int i2 = this.position;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((HomeActivity3) obj).binding.recyclerView.smoothScrollToPosition(i2);
                return;
            case 1:
                // The helper's callback must be an AddressFinderCallback, because its activity
                // supplies the snackbar's view and its loading state.
                AddressFinderCallback addressFinderCallback = (AddressFinderCallback) ((LocationPermissionHelper) obj).callback;
                // This Snackbar.make overload takes the int as a string resource id for the
                // message.
                Snackbar snackbar = Snackbar.make(addressFinderCallback.activity.findViewById(android.R.id.content), i2, Snackbar.LENGTH_LONG);
                ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.RED);
                snackbar.show();
                int i4 = AddressFinderActivity.defaultInt;
                // Loading is turned off after the snackbar is shown.
                addressFinderCallback.activity.setLoading(false);
                return;
            case 2:
                WineClubPreviewBaseActivity wineClubPreviewBaseActivity = (WineClubPreviewBaseActivity) obj;
                List<WineClubPreviewBaseActivity.PreviewItem> list = WineClubPreviewBaseActivity.PREVIEW_ITEMS;
                wineClubPreviewBaseActivity.getClass();
                // Advance to the next item, wrapping around to the first
                int i5 = i2 + 1;
                // Wraps around; with 3 preview items, position 2 gives 3, which resets to 0, so
                // the first item is shown next.
                if (i5 >= WineClubPreviewBaseActivity.PREVIEW_ITEMS.size()) {
                    i5 = 0;
                }
                wineClubPreviewBaseActivity.showItem(i5);
                return;
            default:
                QuizActivity quizActivity = (QuizActivity) obj;
                // Scrolls without animation, unlike the smooth scroll for type 0, then redraws
                // every item and turns scrollEnabled off.
                quizActivity.recyclerView.scrollToPosition(i2);
                quizActivity.recyclerView.getAdapter().notifyDataSetChanged();
                quizActivity.scrollEnabled = false;
                return;
        }
    }
}
