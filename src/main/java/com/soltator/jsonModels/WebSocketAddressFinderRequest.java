/*
 * An empty serializable type; Gson serializes it as an empty JSON object.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketAddressFinderRequest implements Serializable {

}
