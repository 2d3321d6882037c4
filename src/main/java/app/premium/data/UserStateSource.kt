package app.premium.data

import app.util2.g_2
import app.wine.InstructItem
import com.soltator.helpers.Result

interface UserStateSource {
    val userState: g_2<Result<InstructItem>>
}
