package events

/**
 * Posted when a wine was added without a label scan.
 */
class LightWineAddedEvent
