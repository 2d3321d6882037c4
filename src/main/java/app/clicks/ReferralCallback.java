/*
 * Handles the referral request result for ReferralCodeActivity2. A complete referral is handed,
 * with the code it was requested for, to a task posted to the UI thread. Every other outcome
 * closes the screen.
 */
package app.clicks;

import android.text.TextUtils;

import com.soltator.jsonModels.Referral;
import com.soltator.elbevik.activities.ReferralCodeActivity2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReferralCallback implements Callback<Referral> {
    public final ReferralCodeActivity2 activity;
    public final String referralCode;

    public ReferralCallback(ReferralCodeActivity2 referralCodeActivity, String str) {
        this.activity = referralCodeActivity;
        this.referralCode = str;
    }

    @Override
    public final void onResponse(Call<Referral> call, Response<Referral> apiResponse) {
        // Nothing is done once the activity is already finishing.
        if (!this.activity.isFinishing()) {
            Referral referral = null;
            if (apiResponse.isSuccessful()) {
                referral = apiResponse.body();
            }
            // An unsuccessful status, a null body, or an empty claim_link or short_link_code all
            // close the screen.
            if (referral == null || TextUtils.isEmpty(referral.claim_link) || TextUtils.isEmpty(referral.short_link_code)) {
                this.activity.supportFinishAfterTransition();
            } else {
                this.activity.runOnUiThread(new androidx.room.o_2(this, referral, this.referralCode, 4));
            }
        }
    }

    @Override
    public final void onFailure(Call<Referral> call, Throwable th) {
        // Network or conversion errors also close the screen, unless it is already finishing.
        if (!this.activity.isFinishing()) {
            this.activity.supportFinishAfterTransition();
        }
    }
}
