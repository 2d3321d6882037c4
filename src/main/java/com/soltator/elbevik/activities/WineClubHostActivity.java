package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.soltator.activities.BaseActivity;

/**
 * Base of the wine-club screens that open the club's sub-screens (box preview, selection
 * changes...) and reload when one of them reports a change: those screens are started through
 * {@link #resultLauncher}, and an OK result calls {@link #onWineClubChanged(Intent)}.
 */
public abstract class WineClubHostActivity extends BaseActivity {

    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onWineClubResult);

    public void onWineClubResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onWineClubChanged(result.getData());
        }
    }

    /** A sub-screen changed the subscription; data is its result intent (may be null). */
    public abstract void onWineClubChanged(Intent data);
}
