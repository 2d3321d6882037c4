package app.registry

/** A library that reports its name and version for the user agent of backend calls. */
interface Injectable {
    val libraryName: String
    val version: String
}
