package app.jobs;

/** Posted when a menu image upload succeeded; the menu scan is fetched right after it. */
public final class MenuImageUploadedEvent {
}
