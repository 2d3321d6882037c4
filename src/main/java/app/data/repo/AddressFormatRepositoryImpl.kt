package app.data.repo

import app.util2.g_2
import app.util2.j1_2
import app.util2.p_2
import app.helpers.AppUtils
import com.soltator.helpers.Result
import com.soltator.jsonModels.ErrorResponse
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.retrofit.SoltatorGoRestInterface
import app.flags.q0_2
import xz.c0_2
import xz.v0_2

class AddressFormatRepositoryImpl(
    private val api: SoltatorGoRestInterface
) : AddressFormatRepository {

    private val dispatcher: c0_2 = v0_2.b

    override fun getAddressFormat(countryCode:String): g_2<Result<AddressFormat>> = q0_2.H(
        p_2(
            j1_2<Result<AddressFormat>> {
                val response = api.getAddressFormat(countryCode).a()
                val body = response.b

                // Success needs both response.d() and a non-null body; otherwise the error body is
                // parsed and ServerError may carry a null message.
                if(response.d() && body != null) {
                    emit(Result.Success(body))
                } else {
                    val errorModel: ErrorResponse? = AppUtils.parseErrorFromResponse(response)
                    val errorMessage = errorModel?.error?.message
                    emit(Result.ServerError(response.a.e, errorMessage, null))
                }
            }
        ) {
            // The throwable's message goes into the text, and the throwable itself is kept in the
            // Failure.
            emit(Result.Failure("Something went wrong while fetching get address format, error: ${it.message}", it))
        },
        dispatcher
    )
}
