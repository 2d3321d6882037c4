package overlays;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.databasemanager.othermodels.Challenge;

import java.util.List;

/**
 * Shown over a page once a scan completed adventure challenges: a bar with the first challenge's
 * congratulation text (its description when it has none). It shows itself when built.
 */
public final class ItemsOverlay {
    public final Activity activity;
    public final List<?> items;

    public ItemsOverlay(Activity activity, ViewGroup rootView, CoordinatorLayout coordinatorLayout, List<?> items) {
        this.activity = activity;
        this.items = items;
        if (items.isEmpty() || !(items.get(0) instanceof Challenge)) {
            return;
        }
        final Challenge challenge = (Challenge) items.get(0);
        final String text = !TextUtils.isEmpty(challenge.congratulateText) ? challenge.congratulateText : challenge.description;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final View anchor = coordinatorLayout != null ? coordinatorLayout : rootView;
        Snackbar.make(anchor, text, Snackbar.LENGTH_LONG).show();
    }
}
