package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.databasemanager.othermodels.UserVisibility;

import java.io.Serializable;

import app.dispatch3.CallbackRouter;
import soltator.web.app.R;

/**
 * About the ranks: who can see the user's rank (extra "privacy", a {@link UserVisibility}) and a
 * feedback button that writes an email to the feedback address (through
 * {@link CallbackRouter#onClick}).
 *
 * <p>The views are built in code (no layout of this screen is in res/layout).
 */
public class InfoActivity extends BaseActivity {

    public UserVisibility privacy = UserVisibility.all;
    public TextView privacyText;
    public Button feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable p = getIntent().getSerializableExtra("privacy");
        if (p instanceof UserVisibility) {
            privacy = (UserVisibility) p;
        }
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * d)));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * d);
        content.setPadding(pad, pad, pad, pad);
        privacyText = new TextView(this);
        content.addView(privacyText);
        feedbackButton = new Button(this);
        feedbackButton.setText(R.string.feedback);
        feedbackButton.setOnClickListener(new CallbackRouter(this)::onClick);
        content.addView(feedbackButton);
        root.addView(content);
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.rank);
        }
        bindPrivacy();
    }

    /** Only a private profile hides the rank from others; the note says so. */
    public void bindPrivacy() {
        if (privacy == UserVisibility.none) {
            privacyText.setText(R.string.psstrankprivacy);
        } else {
            privacyText.setText(getString(R.string.your_rank));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }
}
