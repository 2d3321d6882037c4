package volume

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import kotlin.jvm.internal.h0_2
import kotlinx.coroutines.CoroutineScope
import zk.RouterRegistry
import zk.ShareOptions

/**
 * [VolumeObserver] is a custom [ContentObserver] responsible for monitoring system volume changes.
 *
 * It listens to system settings updates and pushes a changed volume value
 * via the [pushVolume] method.
 *
 * @param handler The handler on which the observer callbacks are executed.
 * @param context The Android [Context].
 * @param scope The [CoroutineScope] instance held by this observer.
 * @param target The [ShareOptions] data object where the normalized volume level is stored.
 */
internal class VolumeObserver(
    handler: Handler?,
    val context: Context,
    val scope: CoroutineScope,
    val target: ShareOptions
) : ContentObserver(handler) {

    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Starting at 0, a first callback at zero volume pushes nothing.
     */
    var volume: Float = 0.0f

    /**
     * Reads the current system music volume and converts it to a normalized `0.0 - 1.0` float.
     */
    fun getNormalizedVolume(): Float {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Checking the maximum avoids dividing by zero, e.g. 7 of 15 gives about 0.467.
        return if (maxVolume > 0 && currentVolume > 0) {
           currentVolume.toFloat() / maxVolume
        } else {
            0f
        } .let {
            // Keeps the result at most 1 if the current level exceeds the maximum.
            if (it > 1f) 1f else it
        }
    }

    /**
     * Stores the volume in [target] and sends it as "setDeviceVolume" to every registered router.
     */
    fun pushVolume() {
        val currentVolume = volume

        target.a = currentVolume

        // The router source is filled in once and reused on later pushes.
        if (target.e == null) {
            target.e = RouterRegistry.c
        }
        target.e?.a()?.forEach { router ->
            val session = router.h
            h0_2.d(session.f(), "setDeviceVolume", currentVolume)
        }
    }

    /**
     * Callback executed when the system settings change. Compares the new volume with the cached [volume]
     * and calls [pushVolume] on differences.
     */
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        val currentVolume = getNormalizedVolume()
        // Only a changed level is pushed, so repeated callbacks at the same level send nothing.
        if (currentVolume != volume) {
            // The cache must be updated first because pushVolume reads volume.
            volume = currentVolume
            pushVolume()
        }
    }


}
