package app.display

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/**
 * Tracks whether an HDMI display is connected, from the system's HDMI audio plug broadcasts;
 * while one is, the device screen is not the only place an ad can be seen.
 */
class HdmiPlugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_HDMI_AUDIO_PLUG) {
            plugged = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1
        }
    }

    companion object {
        @Volatile
        @JvmStatic
        var plugged = false
            private set
    }
}
