/*
 * Hosts TriedFragment in a container built in code. It passes on the user id and object type from
 * the intent, with styles as the fallback type.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.TriedFragment;

/**
 * Another user's ("arg_user_id") rated styles, regions or grapes ("object_type").
 */
public class TasteProfileListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout container = new FrameLayout(this);
        // The id lets the transaction place the fragment and lets it be restored into this
        // container after recreation.
        container.setId(soltator.web.app.R.id.fragment_container);
        setContentView(container);
        // Added only on a fresh start, since the fragment manager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("arg_user_id", getIntent().getLongExtra("arg_user_id", 0L));
            // A missing extra reads as null, hence the fallback below; an extra of another type
            // fails this cast.
            ObjectTypeId type = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
            args.putSerializable("object_type_id", type != null ? type : ObjectTypeId.STYLE);
            TriedFragment fragment = new TriedFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
