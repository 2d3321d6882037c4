/*
 * Builds a full-size list with a centred progress spinner over it, then asks the server for the
 * vintages a user rated in one style. AllUserWineStyleVintagesCallback gets the response together
 * with this activity, the user id and an empty list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.ArrayList;

import app.callbacks2.AllUserWineStyleVintagesCallback;
import app.callbacks2.InjectableFragmentActivity2;

/**
 * A user's ("user_id") ratings of the wines of one style ("style_id"), from the server.
 */
public class AllUserWineStyleVintagesActivity extends InjectableFragmentActivity2 {

    /** How the rows are listed: the rows of this list never move, so their ids stay stable. */
    public static final class ListConfig {
        private final boolean stableIds;

        ListConfig(boolean stableIds) {
            this.stableIds = stableIds;
        }

        public boolean isEnabled() {
            return stableIds;
        }
    }

    public final ListConfig config = new ListConfig(true);
    public RecyclerView vintagesList;
    public ProgressBar loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title comes from "style_name", and a missing extra gives a null title.
            getSupportActionBar().setTitle(getIntent().getStringExtra("style_name"));
        }
        FrameLayout root = new FrameLayout(this);
        vintagesList = new RecyclerView(this);
        vintagesList.setLayoutManager(new LinearLayoutManager(this));
        root.addView(vintagesList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(this);
        // Gravity.CENTER in the FrameLayout params centres the spinner over the list, and nothing
        // in this class hides it.
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        // Without "user_id", the signed-in user's own ratings are requested.
        long userId = getIntent().getLongExtra("user_id", CoreApplication.getCurrentUserId());
        // Without "style_id", the request goes out with style 0.
        long styleId = getIntent().getLongExtra("style_id", 0L);
        // enqueue sends the request asynchronously, so onCreate returns before any data arrives.
        api.getUserWineStyleVintages(userId, styleId)
                .enqueue(new AllUserWineStyleVintagesCallback(this, userId, new ArrayList()));
    }
}
