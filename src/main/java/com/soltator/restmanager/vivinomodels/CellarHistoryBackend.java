package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.CellarHistory;
import java.io.Serializable;

public class CellarHistoryBackend extends CellarHistory implements Serializable {

}
