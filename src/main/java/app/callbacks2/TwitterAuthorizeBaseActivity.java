package app.callbacks2;

// Stand-in: the Twitter sign-in SDK is not served, so the screen answers "not authorized".

import android.app.Activity;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;

/**
 * The Twitter sign-in screen. Without the Twitter SDK it returns RESULT_CANCELED to the screen
 * that started it (ShareToTwitterActivity, request code 140) at once.
 */
public abstract class TwitterAuthorizeBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
