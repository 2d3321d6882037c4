/*
 * Handles two kinds of click on the home vintage screen, chosen by the kind fixed at construction.
 * Kind 0 collapses the app bar and, after the medium animation time, hands a list position in the
 * price section to a TaskDispatcher. Any other kind hides the floating button, posts
 * ViewTaskRunnable after a short delay and queues an ad layout pass on the root view.
 */
package app.callbacks2;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.soltator.activities.HomeActivity3;

import app.dispatch3.ViewTaskRunnable;
import app.ui.AdLayoutRunnable;
import app.ui.ViewConstants;

/**
 * Click handler for {@link HomeActivity3}: kind 0 scrolls to the price section, any other kind hides the button and lays out the root view.
 */
public final class AppBarClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity3 owner;

    public AppBarClickListener(HomeActivity3 p_, int kind) {
        this.kind = kind;
        owner = p_;
    }

    @Override
    public final void onClick(View p_view) {
        switch (kind) {
            case 0: {
                HomeActivity3 self = owner;

                self.binding.appBarLayout.setExpanded(false);
                // A non-touch nested scroll is started so the collapsed app bar and the list move
                // as one during the scroll that follows.
                self.binding.recyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);

                // The index is one less than the position positionOf gives for the price binder's
                // count; if that position is 12, the dispatcher gets 11.
                int index = self.vintageDetailsAdapter.positionOf(self.vintageDetailsAdapter.priceBinder, self.vintageDetailsAdapter.priceBinder.getCount()) - 1;
                // The dispatch waits for the medium animation time so the app bar collapse can
                // finish first.
                self.handler.postDelayed(new TaskDispatcher(index, 0, self), self.getResources().getInteger(android.R.integer.config_mediumAnimTime));

                return;
            }
            default: {
                HomeActivity3 self = owner;

                self.binding.fab.hide();

                self.handler.postDelayed(new ViewTaskRunnable(self, 17), 201L);

                int initFlag = ViewConstants.INIT_FLAG;
                self.rootLayout.post(new AdLayoutRunnable(self, self.rootLayout, self.layoutHandler));
            }
        }
    }
}
