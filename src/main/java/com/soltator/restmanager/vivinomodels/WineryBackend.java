package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Winery;
import java.io.Serializable;

public class WineryBackend extends Winery implements Serializable {

}
