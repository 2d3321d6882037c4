package registry

import services.RequiredService

object ServiceRegistry {
    /** A registered component: the service it was built on. */
    class Entry(val service: RequiredService)
}
