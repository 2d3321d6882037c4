package evvarix

import kotlinx.coroutines.CoroutineDispatcher
import app.premium.data.CellarsRepository

/**
 * Holds the repository and dispatcher shared by the cellar list functions.
 */
class CellarsUseCaseDeps(
    val repository: CellarsRepository,
    val dispatcher: CoroutineDispatcher
)
