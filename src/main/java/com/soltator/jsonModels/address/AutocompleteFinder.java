package com.soltator.jsonModels.address;

import java.io.Serializable;

public class AutocompleteFinder implements Serializable {

}
