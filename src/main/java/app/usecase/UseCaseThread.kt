package app.usecase

/** Where a use case runs: on the IO pool, the default (CPU) pool, or the main thread. */
enum class UseCaseThread {
    IO,
    DEFAULT,
    MAIN
}
