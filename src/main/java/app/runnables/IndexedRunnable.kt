package app.runnables

import android.hardware.Sensor
import android.hardware.SensorManager
import com.soltator.activities.HomeActivity3
import com.soltator.jsonModels.BasicUser
import fragments.`UserSearchFragment$SearchListener`

/**
 * Kind 6: starts feeding the rotation sensor to the wine page's sensor listener, which moves the
 * bottle image with the phone. A device without the sensor gets nothing.
 */
class IndexedRunnable(private val kind: Int, private val target: Any, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val activity = target as HomeActivity3
                val sensor = payload as Sensor? ?: return
                activity.sensorManager.registerListener(activity.sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
            }
            // Kind 14: the users a background user search found, handed to its listener.
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val users = payload as List<BasicUser>
                (target as `UserSearchFragment$SearchListener`).onUsersFound(users)
            }
            else -> throw IllegalArgumentException("Unknown runnable kind $kind")
        }
    }
}
