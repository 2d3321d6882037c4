package com.soltator.jsonModels;

import java.io.Serializable;

public class NetPromoterScore implements Serializable {

}
