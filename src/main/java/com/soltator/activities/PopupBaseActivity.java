/*
 * Base for popup-style screens whose toolbar shows a close icon as the home button. Subclasses
 * call setupToolbar with their root layout and toolbar, which installs the toolbar as the action
 * bar and attaches click listeners to both views. Pressing home goes through
 * supportFinishAfterTransition, which first calls the subclass hook onBeforeFinish and then
 * finishes.
 */
package com.soltator.activities;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public abstract class PopupBaseActivity extends BaseActivity {
    public final void setupToolbar(ConstraintLayout layout, Toolbar toolbar) {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this);
        }
        layout.setOnClickListener(new com.facebook.internal.q_2(this, 7));
        toolbar.setOnClickListener(new com.facebook.login.e_2(this, 8));
    }

    /**
     * Called just before any finish that goes through supportFinishAfterTransition, including the
     * home button path.
     */
    public abstract void onBeforeFinish();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void supportFinishAfterTransition() {
        onBeforeFinish();
        super.supportFinishAfterTransition();
    }
}
