package events

/**
 * Posted when the user's adventures were fetched and stored in the repository.
 */
class AdventureLoadedEvent
