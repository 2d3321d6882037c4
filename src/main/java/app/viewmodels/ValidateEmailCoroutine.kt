/*
 * Checks an email with a blocking call, so it must run off the main thread. A non-null body goes
 * to handleEmailValidation together with a failure action. Any other outcome, including
 * non-success responses, empty bodies and IO errors, posts loginSuccess true.
 */
package app.viewmodels

import com.soltator.restmanager.jsonModels.EmailValidityCheckModel
import java.io.IOException
import java.net.SocketTimeoutException

internal fun SiSuViewModel.validateEmailCoroutine(email: String, password: String) {
    try {
        val checkResponse = api.validateEmail(email)
        // execute blocks the calling thread until the response arrives or fails.
        val execute = checkResponse.execute()

        if (execute.isSuccessful) {
            val body = execute.body()
            if (body != null) {
                val emailValidityCheckModel: EmailValidityCheckModel = body
                handleEmailValidation(
                        emailValidityCheckModel,
                        email,
                        password,
                        ValidateEmailFailureAction(this)
                )
            } else
                loginSuccess.postValue(true)
        } else
            loginSuccess.postValue(true)
    } catch (e: SocketTimeoutException) {
        loginSuccess.postValue(true)
    } catch (e: IOException) {
        loginSuccess.postValue(true)
    }
}
