/*
 * Hosts a tilt-controlled logo game. The gravity sensor's readings are fed to the game view while
 * the fragment is resumed, and the retry button and gravity switch reset the game or toggle
 * gravity. The frame rate comes from the FPS argument, and showing the screen is tracked as an
 * easter egg event.
 */
package com.soltator.fragments

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Context.SENSOR_SERVICE
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bindings.FragmentVivinoLogoGameBinding

class SoltatorLogoGameFragment : Fragment(), SensorEventListener {

    private lateinit var binding: FragmentVivinoLogoGameBinding

    /**
     * Throws if called before onCreateView has set the binding, because the property is lateinit.
     */
    fun getBinding(): FragmentVivinoLogoGameBinding = binding

    private var sensorManager: SensorManager? = null

    private var sensor: Sensor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sensorManager = requireContext().getSystemService(SENSOR_SERVICE) as SensorManager
        // Null when the device has no gravity sensor.
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVivinoLogoGameBinding.inflate(inflater, container, false)

        arguments?.let {
            // getInt returns 0 when FPS is absent from a non-null bundle.
            val fps = it.getInt("FPS")
            binding.game.setFrameRate(fps)
        }

        binding.retry.setOnClickListener {
            binding.game.reset()
        }

        binding.gravity.setOnCheckedChangeListener { _, isChecked ->
            binding.game.setGravityEnabled(isChecked)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "soltator logo")
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The x component is negated and the y component is passed as is.
        binding.game.setGravity(-event.values[0], event.values[1])
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so readings arrive only while the fragment is
        // resumed.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
