/*
 * Callback that receives a WorkGenerationalId together with a boolean flag.
 */
package ads;

public interface StateListener {

    void onStateChanged(androidx.work.impl.model.WorkGenerationalId state, boolean value);
}
