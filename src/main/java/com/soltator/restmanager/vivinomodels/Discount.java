package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Discount implements Serializable {

}
