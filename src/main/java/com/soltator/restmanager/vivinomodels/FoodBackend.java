/*
 * Food as the backend sends it; adds only Serializable and no fields.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;
import java.io.Serializable;

public class FoodBackend extends Food implements Serializable {

}
