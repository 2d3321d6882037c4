package camera.impl;

/** An update handed to an {@link UpdateDispatcher}. */
public interface UpdateEvent {
}
