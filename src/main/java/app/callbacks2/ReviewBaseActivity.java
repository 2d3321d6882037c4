package app.callbacks2;

import android.os.Bundle;

import app.callbacks5.NavigationCallbacks;

import com.soltator.activities.BaseActivity;
import com.soltator.fragments.DecimalReviewFragment;

/**
 * The decimal review screen: it hosts DecimalReviewFragment, whose VintageViewModel reads the
 * vintage, label and rating from this screen's intent extras. The review and rating fragments
 * require their host to be NavigationCallbacks.
 */
public abstract class ReviewBaseActivity extends BaseActivity implements NavigationCallbacks {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DecimalReviewFragment())
                    .commit();
        }
    }

    // NavigationCallbacks names the lifecycle hooks as public methods.

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** The menu actions depend on the rating, so they are rebuilt. */
    @Override
    public void notifyRatingChanged() {
        invalidateOptionsMenu();
    }
}
