/*
 * Same fields as WineType, under a backend type that is Serializable.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineType;
import java.io.Serializable;

public class WineTypeBackend extends WineType implements Serializable {

}
