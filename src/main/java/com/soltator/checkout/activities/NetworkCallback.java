package com.soltator.checkout.activities;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;

/** The answer of one cart change: the updated value, or a failure that shows the generic error. */
public abstract class NetworkCallback<T> {

    public abstract void onSuccess(T value);

    public void onFailure(Throwable error) {
        CoreApplication.showToast(R.string.something_went_wrong_please_try_again_later);
    }
}
