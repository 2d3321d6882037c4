/*
 * Relays an incoming link to the right screen. With no intent or no link URI it opens the home
 * launcher on tab 1. A path of exactly /adventures/<digits> opens SelneNiaActivity with that id
 * and an intro flag. Any other path opens the adventure library. Every branch starts the next
 * screen and then finishes this activity, so it only passes the user on.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.helpers.HomeLauncherIntentBuilder;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import soltator.web.app.R;

public class SelneNiaIntermediateActivity extends BaseActivity {
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure_intermediate);

        if (getIntent() == null || getIntent().getData() == null) {
            HomeLauncherIntentBuilder builder = new HomeLauncherIntentBuilder(this);
            builder.setShowTab(1);
            Intent intent = builder.build();
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        Uri data = getIntent().getData();
        // matches() must cover the whole path, so "/adventures/42" gives id 42. Paths such as
        // "/adventures/42/intro" or "/en/adventures/42" fall through to the library branch
        // instead.
        Pattern pattern = Pattern.compile("\\/adventures\\/(\\d+)");
        Matcher matcher = pattern.matcher(data.getPath());
        if (matcher.matches() && matcher.groupCount() == 1) {
            long adventureId = Long.valueOf(matcher.group(1));
            // The flag stays false when the "intro" query parameter is missing or empty.
            boolean isIntro = false;
            try {
                String introParameter = data.getQueryParameter("intro");
                if (!TextUtils.isEmpty(introParameter)) {
                    // Boolean.valueOf returns true only for "true", ignoring case, so "1" or "yes"
                    // leave the flag false.
                    isIntro = Boolean.valueOf(introParameter);
                }
            } catch (Exception e) {
                // Ignore
            }

            Intent selneNiaIntent = new Intent(this, SelneNiaActivity.class);
            selneNiaIntent.putExtra("ARG_ADVENTURE_ID", adventureId);
            selneNiaIntent.putExtra("ARG_ADVENTURE_INTRO", isIntro);
            startActivity(selneNiaIntent);
            supportFinishAfterTransition();
        } else {
            Intent selneNiaLibraryIntent = new Intent(this, SelneNiaLibraryActivity.class);
            startActivity(selneNiaLibraryIntent);
            supportFinishAfterTransition();
        }
    }
}
