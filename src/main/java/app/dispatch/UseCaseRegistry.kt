package app.dispatch

/**
 * The camera's use cases by id: each entry keeps the latest request and config and whether the
 * use case is attached and active; the session is rebuilt from the active ones.
 */
class UseCaseRegistry {
    class UseCaseEntry(var request: UseCaseRequest, var response: UseCaseResponse) {
        var attached = false
        var active = false
    }

    val entries = LinkedHashMap<String, UseCaseEntry>()

    fun updateUseCase(id: String, request: UseCaseRequest, response: UseCaseResponse) {
        val entry = entries[id] ?: return
        entry.request = request
        entry.response = response
    }
}
