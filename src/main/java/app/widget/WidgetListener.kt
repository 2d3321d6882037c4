package app.widget

/**
 * Listener of a widget's events, as registered with an EventDispatcher.
 */
interface WidgetListener
