/*
 * Reuses Place unchanged and adds nothing except the Serializable marker.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Place;
import java.io.Serializable;

public class PlaceBackend extends Place implements Serializable {

}
