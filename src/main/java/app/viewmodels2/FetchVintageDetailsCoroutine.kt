/*
 * Starts an asynchronous vintage details request for the id with the given etag and returns at
 * once; VintageDetailsCallback handles the reply.
 */
package app.viewmodels2

import com.soltator.retrofit.TopListInclude

 fun ReactionsViewModel.fetchVintageDetails(
        id: Long?,
        etag: String?
    ) {
        // A null id is sent as the string "null", since toString on a null Long gives that.
        api.getVintageDetails(
            id.toString(),
            true,
            TopListInclude.reference,
            true,
            null,
            null,
            etag
        ).enqueue(VintageDetailsCallback())
    }
