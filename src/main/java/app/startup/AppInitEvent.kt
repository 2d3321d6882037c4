package app.startup

/** Posted on the event bus once the home screen has finished its start-up work. */
class AppInitEvent
