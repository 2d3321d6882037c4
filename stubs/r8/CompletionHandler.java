// Stand-in for the Algolia Android client's CompletionHandler (the client is not served).
package r8;

import org.json.JSONObject;

/**
 * Receives the outcome of one request: the response content, or the error that ended it.
 */
public interface CompletionHandler {
	void requestCompleted(JSONObject content, Exception error);
}
