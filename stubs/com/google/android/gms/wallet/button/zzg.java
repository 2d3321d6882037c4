// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): the locally built generic pay button.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class zzg extends FrameLayout {
    public zzg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
