/*
 * Same fields as WineStyleLevel, under a backend type that is Serializable.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import java.io.Serializable;

public class WineStyleLevelBackend extends WineStyleLevel implements Serializable {

}
