package com.stripe.android.paymentsheet;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.soltator.elbevik.activities.BoxedContentActivity;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

/**
 * The app's own result callback kept under this name (not a Stripe class). kind 2: the boxed
 * content screen passes an accepted result on to the screen that opened it. kind 4: back from
 * the premium screen with a purchase, the chapter reads its state again.
 */
public final class a_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (kind == 2) {
            BoxedContentActivity activity = (BoxedContentActivity) target;
            activity.setResult(Activity.RESULT_OK);
            activity.supportFinishAfterTransition();
        } else if (kind == 4) {
            ((SelneNiaChapterFragment) target).refreshUi();
        }
    }
}
