package androidx.appcompat.widget;

import android.app.Activity;

import app.callbacks4.SearchAllSoltatorFragment2;
import app.feed2.WineListAdapter2;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.ProfileHostFragment;
import com.soltator.models.OneVintage;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import database.DatabaseHelper;

/**
 * Task runnable of the app (not an appcompat class); {@code kind} picks the task and
 * {@code target} must be of the type that branch casts to.
 */
public final class x0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // Runs on a background executor once the article's items are set: the wines that
                // are already stored locally are filled in from the database, so their rows do not
                // wait for the network load.
                EditorialArticleActivity activity = (EditorialArticleActivity) target;
                boolean changed = false;
                for (OneVintage item : activity.helpfulReviewTracker.oneVintages) {
                    if (item.vintage == null) {
                        Vintage vintage = DatabaseHelper.getVintageDao2().load(item.vintageId);
                        if (vintage != null) {
                            item.vintage = vintage;
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    activity.runOnUiThread(() -> activity.articleAdapter.notifyDataSetChanged());
                }
                break;
            }
            case 19:
                // Posted once the short animation is over: the rows are bound again.
                ((WineListAdapter2) target).notifyDataSetChanged();
                break;
            case 21:
                // Runs on a background executor; the result is posted to the UI thread.
                ((ProfileHostFragment) target).updateOnboardingProgress();
                break;
            case 22:
                // Posted by SwitchRunnable before a search runs: the list shows its loading row.
                ((SearchAllSoltatorFragment2) target).adapter.loadingDelegate.setLoading(true);
                break;
            case 25:
                // Posted after the chapter page has come in (at once in full-screen mode).
                ((SelneNiaChapterFragment) target).refreshUi();
                break;
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
