package app.services;

/** A service the app registers at start-up, found by the service iterators of app.helpers2. */
public interface Service {
}
