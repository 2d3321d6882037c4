/*
 * Forwards readings from the one sensor chosen at construction to HomeActivity3's orientation
 * update.
 */
package app.callbacks2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.soltator.activities.HomeActivity3;

public final class SensorValuesListener implements SensorEventListener {
  public final HomeActivity3 activity;
  
  public final Sensor sensor;
  
  public SensorValuesListener(HomeActivity3 paramHomeActivity3, Sensor paramSensor) {
    this.activity = paramHomeActivity3;
    this.sensor = paramSensor;
  }
  
  @Override
  public final void onAccuracyChanged(Sensor paramSensor, int paramInt) {}
  
  @Override
  public final void onSensorChanged(SensorEvent paramSensorEvent) {
    // Events from any other sensor are ignored by this reference comparison, and accuracy changes
    // do nothing.
    if (paramSensorEvent.sensor == this.sensor) {
      float[] arrayOfFloat = paramSensorEvent.values;
      // Only the first four values are passed on
      if (arrayOfFloat.length > 4) {
        // A new four-element copy is made, e.g. a five-value event yields only values 0 to 3.
        // Arrays of four or fewer values are passed as they are.
        float[] arrayOfFloat1 = new float[4];
        System.arraycopy(arrayOfFloat, 0, arrayOfFloat1, 0, 4);
        HomeActivity3.updateOrientation(this.activity, arrayOfFloat1);
      } else {
        HomeActivity3.updateOrientation(this.activity, arrayOfFloat);
      } 
    } 
  }
}
