package rx.event

/**
 * Where [EventMapper.MappingCache] looks up the message mapper of each stream type it caches.
 */
interface MapperRegistry
