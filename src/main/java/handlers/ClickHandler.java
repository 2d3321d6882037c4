package handlers;

import android.content.Intent;
import android.view.View;

/**
 * One click listener for several cards. Kind 27: "register now" in the feed opens the guest
 * sign-up.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 27: {
                Intent intent = new Intent();
                intent.putExtra("IS_ANONYMOUS_USER_SISU", true);
                // Named by string, as the sign-in gate does.
                intent.setClassName(v.getContext(), "com.soltator.activities.GuestUserSiSuActivity");
                v.getContext().startActivity(intent);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
