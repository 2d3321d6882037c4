/*
 * Callback given the milliseconds left until a timer finishes, on each tick.
 */
package app.market;

public interface TimeListener {
  void onTick(long millisUntilFinished);
}
