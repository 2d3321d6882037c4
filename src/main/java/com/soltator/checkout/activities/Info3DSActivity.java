/*
 * Shows a static 3DS information screen. onCreate checks that every view of the layout exists and
 * sets the layout as content. It installs the layout's toolbar as the action bar, with a close
 * icon as the up button. If a view is missing, it throws and names the first one not found.
 * onOptionsItemSelected treats that up button as a request to close the screen.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.R;
import com.soltator.views.ViewUtils;

/**
 * This Activity shows the 3DS info
 */
public class Info3DSActivity extends BaseActivity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent so each required view can be checked before
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.info_3ds_activity, null, false);

        // Every view of the layout is required; the first missing one is reported below
        int id = R.id.heading_secure_payments;
        if (ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.icon_3ds;
            if (ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    id = R.id.what_do_i_do;
                    if (ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.what_do_i_do_3ds_description;
                        if (ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.what_does_this_mean;
                            if (ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.what_does_this_mean_3ds_description;
                                if (ViewBindings.findChildViewById(view, id) != null) {
                                    // Content is set only after all seven lookups have succeeded.
                                    setContentView((ConstraintLayout) view);

                                    // The toolbar must become the support action bar before
                                    // getSupportActionBar can return it below.
                                    setSupportActionBar(toolbar);

                                    ActionBar actionBar = getSupportActionBar();

                                    // Action bar setup, including the typeface, is skipped if no
                                    // action bar is available.
                                    if (actionBar != null) {
                                        actionBar.setDisplayShowHomeEnabled(true);
                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                        // The up arrow is replaced by a close icon; pressing it is
                                        // handled in onOptionsItemSelected.
                                        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);

                                        ViewUtils.setActionBarTypeface(this);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; id names the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) button closes this screen with any exit transition instead of going to a
        // parent screen.
        if (android.R.id.home == id) {
            supportFinishAfterTransition();
            return true;
        }
        // Other menu items get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
