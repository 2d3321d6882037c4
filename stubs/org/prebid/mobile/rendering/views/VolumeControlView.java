// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the mute control of a video ad.
package org.prebid.mobile.rendering.views;

import android.content.Context;
import android.widget.ImageView;

import org.prebid.mobile.core.R;

public class VolumeControlView extends ImageView {
    public VolumeState b = VolumeState.UN_MUTED;

    public VolumeControlView(Context context) {
        super(context);
        a(VolumeState.UN_MUTED);
    }

    /** Sets the state and its icon. */
    public void a(VolumeState state) {
        b = state;
        setImageResource(state == VolumeState.MUTED ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
    }

    public enum VolumeState {
        MUTED,
        UN_MUTED
    }
}
