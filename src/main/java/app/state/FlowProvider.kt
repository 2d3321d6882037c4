/*
 * Declares one method, getSource, that returns an OkHttp Request.
 */
package app.state

import okhttp3.Request

interface FlowProvider {
    fun getSource(): Request
}
