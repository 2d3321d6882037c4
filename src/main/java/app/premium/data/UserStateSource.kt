/*
 * Supplies instruct items as a Flow of Result values.
 */
package app.premium.data

import kotlinx.coroutines.flow.Flow
import app.wine.InstructItem
import com.soltator.helpers.Result

interface UserStateSource {
    fun getInstructs(): Flow<Result<InstructItem>>
}
