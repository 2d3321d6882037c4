package api

/**
 * Hands a screen the data service it was built with (for the premium stories, the stories
 * repository); callers cast it to the service type they expect.
 */
class ApiService(val service: Any)
