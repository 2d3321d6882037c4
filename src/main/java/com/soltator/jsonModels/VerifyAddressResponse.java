/*
 * An empty serializable type, so parsing a response into it keeps none of its JSON fields.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class VerifyAddressResponse implements Serializable {

}
