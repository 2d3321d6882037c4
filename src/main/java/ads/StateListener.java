package ads;

public interface StateListener {

    /**
     * Receives a work identity together with a boolean value.
     */
    void onStateChanged(work.WorkIdentity state, boolean value);
}
