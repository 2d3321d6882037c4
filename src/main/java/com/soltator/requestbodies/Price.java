package com.soltator.requestbodies;

import java.io.Serializable;

public class Price implements Serializable {

}
