/*
 * Hosts AchievementsFragment in a container built in code. It passes on the user id from the
 * intent and fixes the object type to styles.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.AchievementsFragment;

/**
 * The wine styles in which another user ("arg_user_id") ranks among the best of their country.
 */
public class TasteProfileAchievementsListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the transaction can place the fragment and the fragment can
        // be restored into it after recreation.
        container.setId(soltator.web.app.R.id.fragment_container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // A missing extra reaches the fragment as 0.
            args.putLong("arg_user_id", getIntent().getLongExtra("arg_user_id", 0L));
            args.putSerializable("object_type_id", ObjectTypeId.STYLE);
            AchievementsFragment fragment = new AchievementsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
