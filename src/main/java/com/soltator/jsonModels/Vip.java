/*
 * An empty serializable type with no fields, so parsing into it keeps no data.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Vip implements Serializable {

}
