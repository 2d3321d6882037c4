// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): the pay button; clicks on its inner button view count as
// clicks on the pay button.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PayButton extends FrameLayout implements View.OnClickListener {
    /** The button's options. */
    public final ButtonOptions.Builder c = ButtonOptions.newBuilder();
    /** The inner button view, once made. */
    public View d;

    public PayButton(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (view == d) {
            performClick();
        }
    }
}
