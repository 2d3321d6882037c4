package com.soltator.jsonModels;

import java.io.Serializable;

public class Instruct implements Serializable {

}
