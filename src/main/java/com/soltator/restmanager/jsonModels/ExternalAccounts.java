/*
 * Serializable type with no fields, so parsing it keeps no data.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class ExternalAccounts implements Serializable {

}
