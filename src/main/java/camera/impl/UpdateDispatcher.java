package camera.impl;

/** Delivers updates to whoever listens, on the thread that runs the dispatch. */
public interface UpdateDispatcher {
    void dispatch(UpdateEvent event);
}
