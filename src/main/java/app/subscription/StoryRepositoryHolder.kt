/*
 * Holds one InstructRepositoryImpl and exposes it under a second name, dataSource, which returns
 * the same instance.
 */
package app.subscription

import app.repository.InstructRepositoryImpl

/**
 * Holder for the repository
 */
class StoryRepositoryHolder(
    val repository: InstructRepositoryImpl
) {
    val dataSource: InstructRepositoryImpl get() = repository
}
