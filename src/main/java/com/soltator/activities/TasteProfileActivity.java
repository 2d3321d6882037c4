package com.soltator.activities;

import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.profile.TasteProfileListActivity;

/** The signed-in user's own taste profile: the styles, regions or grapes they rated. */
public class TasteProfileActivity extends TasteProfileListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("arg_user_id")) {
            getIntent().putExtra("arg_user_id", CoreApplication.getCurrentUserId());
        }
        super.onCreate(savedInstanceState);
    }
}
