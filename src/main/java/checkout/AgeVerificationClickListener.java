/*
 * Handles a dialog button tap in one of two ways, chosen by kind. Kind 0 is the "yes" answer of
 * the age dialog built by GooglePayHelper.checkAgeVerification. It stores the verified flag in
 * local preferences, sends is_age_verified=true through updateUserSettings without waiting for the
 * reply, and, when a target is present, resumes add-to-cart with the target's c and d values. Any
 * other kind treats the target as an EditWineSearchActivity and runs its back navigation. The
 * target must match the kind, or the cast throws.
 */
package checkout;

import android.content.DialogInterface;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.soltator.CoreApplication;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.ralvatix.activities.EditWineSearchActivity;

public final class AgeVerificationClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public AgeVerificationClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0 :
                GooglePayHelper.GooglePayTag tag = (GooglePayHelper.GooglePayTag) target;
                JsonObject jsonObject = new JsonObject();
                Boolean bool = Boolean.TRUE;
                // The value is always TRUE, so the request body is always {"is_age_verified":
                // true}.
                jsonObject.add("is_age_verified", bool == null ? JsonNull.INSTANCE : new JsonPrimitive(bool));
                // The flag is saved before the request is sent, so checkAgeVerification skips the
                // dialog next time even if the server update fails.
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
                SoltatorGoRestInterface soltatorGoRestInterface = ApiClient.getService();
                soltatorGoRestInterface.updateUserSettings(ApiClient.getInstance().getUserId(), jsonObject).enqueue(new PremiumStoriesEvent());
                // A null target ends the tap after the flag is saved, with no add-to-cart.
                if (tag != null) {
                    com.google.firebase.messaging.j_2 result = (com.google.firebase.messaging.j_2) tag;
                    QuantityPickerBottomSheetDialogFragment2.ConfirmCallback callback = (QuantityPickerBottomSheetDialogFragment2.ConfirmCallback) result.c;
                    Boolean bool2 = (Boolean) result.d;
                    QuantityPickerBottomSheetDialogFragment2.startAddToCart(callback.outer.fragment, bool2);
                    return;
                }
                return;
            default :
                EditWineSearchActivity editWineSearchActivity = (EditWineSearchActivity) target;
                editWineSearchActivity.onBackPressed();
                return;
        }
    }
}
