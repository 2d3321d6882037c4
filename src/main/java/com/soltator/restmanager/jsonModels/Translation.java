package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class Translation implements Serializable {

}
