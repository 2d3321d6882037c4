/*
 * Serializable type with no fields, so it holds no values.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Rates implements Serializable {

}
